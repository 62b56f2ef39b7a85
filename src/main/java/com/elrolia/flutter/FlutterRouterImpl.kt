/*
 * Registers a router entry at /flutter/router that opens MyFlutterActivity from the activity the
 * caller passes in, while its init hook does nothing.
 */
package com.elrolia.flutter

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.evvozo.facee.router.IFlutterRouterMgr

import io.flutter.embedding.android.FlutterActivity

@Route(path = "/flutter/router")
class FlutterRouterImpl : IFlutterRouterMgr {
    override fun goSetting(ctx: Activity?) {
        FlutterActivity.withCachedEngine("flutterEngine").build(ctx)
        val myFlutterIntent = Intent(ctx, MyFlutterActivity::class.java)
        // A null activity throws here instead of being skipped.
        ctx!!.startActivity(myFlutterIntent)
    }

    override fun init(context: Context?) {}
}

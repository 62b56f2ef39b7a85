/*
 * Registers a router service at /push/router that forwards each push call to the shared PushConfig
 * singleton, which holds the actual push state.
 */
package com.elrolia.push

import android.content.Context
import app.push.PushConfig
import com.evvozo.facee.router.IPushRouterMgr
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/push/router")
class PushRouterImpl : IPushRouterMgr {

    /**
     * Left empty, so push setup happens only when initPush is called.
     */
    override fun init(context: Context?) {
    }

    override fun initPush(context: Context) {
        PushConfig.getInstance().initPush(context)
    }

    override fun getPushTitle(): String {
      return  PushConfig.getInstance().pushTitle
    }

    override fun updatePushTags(context: Context?, duid: String?, userId: String) {
        PushConfig.getInstance().updatePushTags(context, duid, userId)
    }

}

/*
 * Registered with ARouter under "/init/router", it does nothing in init and, in load, passes the
 * Application to ApplicationBootstrap and then to SdkInitHelper, in that order.
 */
package com.evvozo.facee.ini

import android.app.Application
import android.content.Context
import app.route.ApplicationBootstrap
import app.route.SdkInitHelper
import com.evvozo.facee.router.InitRouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/init/router")
class InitRouterImpl : InitRouter {
    override fun init(context: Context?) { }

    override fun load(app: Application) {
        ApplicationBootstrap.init(app)
        SdkInitHelper.init(app)
    }

}

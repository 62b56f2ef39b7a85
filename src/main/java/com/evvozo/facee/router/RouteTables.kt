package com.evvozo.facee.router

import android.app.Application
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Starts ARouter and registers the generated route tables of com.alibaba.android.arouter.routes.
 * ARouter finds them by scanning the dex files, or by the calls the arouter-register plugin writes
 * into LogisticsCenter.loadRouterMap: each is LogisticsCenter.register(className). This does the
 * same calls, by name, after init. A table whose class is not in the build is logged and skipped
 * by ARouter itself, so its routes stay unknown (navigation gives null).
 */
object RouteTables {

    private const val PACKAGE = "com.alibaba.android.arouter.routes.ARouter\$\$"

    private val TABLES = arrayOf(
        "Root\$\$arouterapi", "Providers\$\$arouterapi",
        "Root\$\$biz_app", "Providers\$\$biz_app",
        "Root\$\$biz_ads", "Providers\$\$biz_ads",
        "Root\$\$biz_init", "Providers\$\$biz_init",
        "Root\$\$biz_device", "Providers\$\$biz_device",
        "Root\$\$biz_detail", "Providers\$\$biz_detail",
        "Root\$\$biz_generate", "Providers\$\$biz_generate",
        "Root\$\$iap", "Providers\$\$iap",
        "Root\$\$push", "Providers\$\$push",
        "Root\$\$flutter", "Providers\$\$flutter"
    )

    @JvmStatic
    fun init(app: Application) {
        ARouter.init(app)
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (table in TABLES) {
            register.invoke(null, PACKAGE + table)
        }
    }
}

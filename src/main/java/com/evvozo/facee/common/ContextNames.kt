package com.evvozo.facee.common

import android.app.Application
import android.content.Context

// The Application that BaseApp sets (AppContext.app), under the holder names callers use.

object AppContextHolder {
    @JvmStatic
    fun getAppContext(): Application = AppContext.app

    @JvmStatic
    fun getContext(): Context = AppContext.app

    @JvmStatic
    fun getIns(): Application = AppContext.app

    @JvmStatic
    fun initAppContext(app: Application) {
        AppContext.app = app
    }
}

object AppContextProvider {
    @JvmStatic
    fun getContext(): Context = AppContext.app
}

package app.iap2

import android.app.Application
import com.evvozo.facee.router.PasProxy

/**
 * Starts the app's billing client (route /iap/router) once the app may go online. init() without
 * an argument starts it again with the Application given before; before any init(app) it does
 * nothing.
 */
object IapManager {

    @Volatile
    private var app: Application? = null

    @JvmStatic
    fun init(application: Application?) {
        if (application != null) {
            app = application
        }
        init()
    }

    @JvmStatic
    fun init() {
        val application = app ?: return
        PasProxy.getInstance().initIap(application)
    }
}

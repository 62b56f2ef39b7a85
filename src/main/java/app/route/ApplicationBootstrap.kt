package app.route

import android.app.Application
import com.evvozo.facee.tools.AppContextHolder
import com.evvozo.facee.tools.ApplicationHolder

/**
 * First step of the /init/router load: hands the Application to the holders the http, device and
 * network layers read it from (AppContextHolder also sets the component ApplicationHolder;
 * ApplicationHolder also sets ApplicationUtils), before SdkInitHelper configures them.
 */
object ApplicationBootstrap {

    @JvmStatic
    fun init(app: Application) {
        AppContextHolder.initAppContext(app)
        ApplicationHolder.setApplication(app)
    }
}

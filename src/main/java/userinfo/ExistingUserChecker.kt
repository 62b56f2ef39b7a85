package userinfo

import android.content.pm.PackageManager
import com.evvozo.facee.common.AppContext

/**
 * An existing user is one who updated the app rather than installing this version fresh: the
 * package's first install time differs from its last update time.
 */
object ExistingUserChecker {

    @JvmStatic
    fun isExistingUser(): Boolean {
        val app = AppContext.getApp() ?: return false
        return try {
            val info = app.packageManager.getPackageInfo(app.packageName, 0)
            info.firstInstallTime != info.lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}

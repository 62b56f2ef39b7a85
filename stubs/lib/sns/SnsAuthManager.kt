// Stand-in for the third-party sign-in SDK (WeChat/QQ/Weibo auth module): not the real SDK.
// No sign-in service is reached: an authorisation answers "not signed in" unless a test's own
// call has set an account with signInForTest.
package sns

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.evvozo.facee.app.login.api.SnsAuthTransData

object SnsAuthManager {
    /** The "not signed in" answer of the stand-in. */
    const val ERROR_NOT_SIGNED_IN = -2

    private var listener: SnsAuthListener? = null
    private var account: Pair<String, String>? = null

    /** Package of the app each SNS type authorises through (7: WeChat, 10/11: QQ, 1: Weibo). */
    private fun packageOf(snsType: Int): String? = when (snsType) {
        7 -> "com.tencent.mm"
        10, 11 -> "com.tencent.mobileqq"
        1 -> "com.sina.weibo"
        else -> null
    }

    /** True when the app of this SNS type is installed (a type with no app counts as installed). */
    fun isAppInstalled(context: Context, snsType: Int, showToast: Boolean): Boolean {
        val pkg = packageOf(snsType) ?: return true
        return try {
            context.packageManager.getPackageInfo(pkg, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun startAuth(activity: Activity, data: SnsAuthTransData) {
        listener = data.listener
        val signedIn = account
        if (signedIn == null) {
            data.listener?.onError(data.snsType, ERROR_NOT_SIGNED_IN, "not signed in")
            return
        }
        data.listener?.onSuccess(data.snsType, Bundle().apply {
            putString("uid", signedIn.first)
            putString("accesstoken", signedIn.second)
        })
    }

    /** The real SDK reads its auth screen's result here; the stand-in opens no screen. */
    fun onActivityResult(activity: Activity, snsType: Int, requestCode: Int, resultCode: Int, data: Intent?) {
    }

    fun clearListener() {
        listener = null
    }

    /** Test hook: the account the next authorisation answers with (null: not signed in). */
    fun signInForTest(uid: String?, accessToken: String?) {
        account = if (uid == null || accessToken == null) null else uid to accessToken
    }
}

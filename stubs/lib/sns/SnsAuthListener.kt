// Stand-in for the third-party sign-in SDK (WeChat/QQ/Weibo auth module): not the real SDK.
package sns

import android.os.Bundle

/** Outcome of a third-party authorisation; onSuccess's bundle holds "uid" and "accesstoken". */
interface SnsAuthListener {
    fun onSuccess(snsType: Int, bundleParams: Bundle)
    fun onCancel(snsType: Int)
    fun onError(snsType: Int, errorCode: Int, errorMsg: String)
}

/*
 * login builds a JSON body for the phone-code or third-party path, posts it through a Service made
 * for that path, and then either stores the account and passes the response data on, or reports a
 * code and message. Only one request is tracked at a time, and logout disposes it and clears the
 * account.
 */
package auth

import app.account.ThirdPartyAccount
import com.dordeno.mobile.platform.ucenter.api.model.LoginResponse
import http.AppHttp
import http.JsonBodies
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The user-center sign-in: a phone number with its code, or a third-party account's uid and token,
 * is exchanged for the user's uid and token (handed to onSuccess). Callbacks run on the main thread.
 */
object CrashReporter {
    private const val LOGIN_BY_CODE = "api/rest/uc/login/code"
    private const val LOGIN_BY_SNS = "api/rest/uc/login/sns"
    private const val SEND_CODE = "api/rest/uc/sms/sendCode"

    private interface Service {
        @POST(LOGIN_BY_CODE)
        fun loginByCode(@Body body: RequestBody): Single<LoginResponse>

        @POST(LOGIN_BY_SNS)
        fun loginBySns(@Body body: RequestBody): Single<LoginResponse>

        @POST(SEND_CODE)
        fun sendCode(@Body body: RequestBody): Observable<LoginResponse?>
    }

    private fun service(path: String): Service = AppHttp.createService(Service::class.java, path)

    /** The signed-in account, null when signed out. */
    var account: ThirdPartyAccount? = null
        private set

    private var request: Disposable? = null

    fun login(account: ThirdPartyAccount, onSuccess: (LoginResponse.Data?) -> Unit, onError: (Long, String?) -> Unit) {
        val type = account.type
        // Any type other than PHONE_CN, including null, takes the third-party branch; a null type
        // sends type=-1.
        val call = if (type == ThirdPartyAccount.AccountType.PHONE_CN) {
            val body = JSONObject().put("type", type.code).put("phone", account.phone ?: "").put("code", account.code ?: "")
            service(LOGIN_BY_CODE).loginByCode(JsonBodies.createBody(LOGIN_BY_CODE, body))
        } else {
            val body = JSONObject().put("type", type?.code ?: -1).put("uid", account.uid ?: "").put("token", account.accessToken ?: "")
            service(LOGIN_BY_SNS).loginBySns(JsonBodies.createBody(LOGIN_BY_SNS, body))
        }
        request = call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // account changes only on a successful response; a failed one leaves the previous
                // account in place.
                if (it.success) {
                    this.account = account
                    onSuccess(it.data)
                } else {
                    onError(it.code.toLong(), it.message)
                }
            }, {
                // Transport or parse failures report -1, kept apart from the server codes passed
                // on above.
                onError(-1L, it.message)
            })
    }

    fun logout() {
        // Disposing stops a pending login's callbacks, so a late success cannot set the account
        // again after sign-out.
        request?.dispose()
        account = null
    }

    /** Sends a verification code to the number (with its country code). */
    fun phoneLogin(phone: String): Observable<LoginResponse?>? =
        service(SEND_CODE).sendCode(JsonBodies.createBody(SEND_CODE, JSONObject().put("phone", phone)))
}

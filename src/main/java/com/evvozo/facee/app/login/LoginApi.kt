package com.evvozo.facee.app.login

import app.account.ThirdPartyAccount
import com.dordeno.mobile.platform.ucenter.api.model.LoginResponse
import com.evvozo.facee.api.ApiResponse
import http.AppHttp
import http.JsonBodies
import io.reactivex.Single
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import state.LoginStateEvent

/**
 * Phone sign-in calls of the user center: send a verification code to a number, then sign in with
 * number and code. The sign-in outcome is posted (sticky) as a LoginStateEvent; a success keeps the
 * answer's uid and token as LoginManager's login params.
 */
class LoginApi private constructor() {
    companion object {
        private const val SEND_CODE = "api/rest/uc/sms/sendCode"
        private const val LOGIN_BY_CODE = "api/rest/uc/login/code"

        @JvmStatic
        val instance: LoginApi by lazy { LoginApi() }
    }

    private interface Service {
        @POST(SEND_CODE)
        fun sendVerifyCode(@Body body: RequestBody): Single<ApiResponse<Any?>>

        @POST(LOGIN_BY_CODE)
        suspend fun loginByCode(@Body body: RequestBody): LoginResponse
    }

    private fun service(path: String): Service = AppHttp.createService(Service::class.java, path)

    /** phone is the full number with its country code (e.g. 8613812345678). */
    fun sendVerifyCode(phone: String): Single<ApiResponse<Any?>> =
        service(SEND_CODE).sendVerifyCode(JsonBodies.createBody(SEND_CODE, JSONObject().put("phone", phone)))

    /** type is the account type (3: phone number in China). */
    suspend fun loginByCode(type: Int, phone: String?, code: String?) {
        val body = JSONObject().put("type", type).put("phone", phone ?: "").put("code", code ?: "")
        val state = try {
            val response = service(LOGIN_BY_CODE).loginByCode(JsonBodies.createBody(LOGIN_BY_CODE, body))
            if (response.success) response.data?.let {
                LoginManager.saveLoginParams(
                    ThirdPartyAccount.Builder(ThirdPartyAccount.AccountType.PHONE_CN, it.uid.toString(), it.token).build()
                )
            }
            LoginStateEvent(response.success, response.code.toLong(), response.message)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoginStateEvent(false, -1L, e.toString())
        }
        EventBus.getDefault().postSticky(state)
    }
}

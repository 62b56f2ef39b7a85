/*
 * Holds login state in a singleton and drives third-party and phone sign-in through SnsAuthManager
 * and CrashReporter. loginWithSnsType checks the network and the installed app, startSnsLogin
 * records loginType and starts authorization, and a successful authorization feeds uid and token
 * into loginWithSns. loginWithSns builds a ThirdPartyAccount and calls CrashReporter.login; either
 * outcome posts a LoginStateEvent, and on success the returned account is also stored in
 * loginParams.
 */
package com.evvozo.facee.app.login

import app.account.ThirdPartyAccount
import android.app.Activity
import android.os.Bundle
import auth.CrashReporter
import com.evvozo.facee.app.R
import com.evvozo.facee.app.login.api.SnsAuthTransData
import com.evvozo.facee.tools.ToastUtils
import com.dordeno.mobile.component.utils.NetworkUtils
import com.dordeno.mobile.platform.ucenter.api.model.LoginResponse
import org.greenrobot.eventbus.EventBus
import io.reactivex.Observable
import sns.SnsAuthListener
import sns.SnsAuthManager
import state.LoginStateEvent

object LoginManager {
    /**
     * LoginActivity.onActivityResult reads this to route authorization results; it stays 0 until
     * startSnsLogin runs.
     */
    var loginType: Int = 0
        private set
    private var lastTelephone = ""
    /** The signed-in account (null while nobody is signed in); the ticket check reads it. */
    var loginParams: ThirdPartyAccount? = null
        private set
    internal fun handleLoginResult(
        loginWay: String,
        result: Boolean,
        errorMsg: String
    ) {
    }

    fun clearState() {
    }

    private fun startSnsLogin(activity: Activity, phoneNumber: String?) {
        // This is set before startAuth so that an activity result arriving afterwards already sees
        // the type.
        loginType = 7
        val data = SnsAuthTransData.Builder()
            .snsType(7)
            .listener(object : SnsAuthListener {
                override fun onSuccess(snsType: Int, bundleParams: Bundle) {
                    // Missing keys become empty strings rather than null before they reach the
                    // account builder.
                    val uid: String = bundleParams.getString("uid") ?: ""
                    val accessToken: String = bundleParams.getString("accesstoken") ?: ""
                    loginWithSns(snsType, uid, accessToken, phoneNumber)
                }

                override fun onCancel(snsType: Int) {}
                override fun onError(snsType: Int, errorCode: Int, errorMsg: String) {
                    handleLoginResult(
                        if (phoneNumber.isNullOrEmpty()) "wechat" else "telephone", false, errorMsg
                    )
                    EventBus.getDefault()
                        .post(LoginStateEvent(false, errorCode.toLong(), errorMsg))
                }
            })
            .build()
        SnsAuthManager.startAuth(activity, data)
    }

    fun loginWithSns(
        snsType: Int,
        uid: String? = null,
        accessToken: String? = null,
        phoneNumber: String? = null,
        code: String? = null
    ) {
        // Each number maps to an account type, for example 10 and 11 both give QQ; any other
        // number yields a null type.
        val type: ThirdPartyAccount.AccountType? = when (snsType) {
            7 -> ThirdPartyAccount.AccountType.WECHAT_FRIEND
            1 -> ThirdPartyAccount.AccountType.WEIBO
            10, 11 -> ThirdPartyAccount.AccountType.QQ
            3 -> ThirdPartyAccount.AccountType.PHONE_CN
            else -> null
        }

        // Only PHONE_CN builds from phone number and code; every other type, including a null one,
        // builds from uid and token. For example, loginWithSns(3, phoneNumber = p, code = c) logs
        // in with p and c.
        val account = if (type == ThirdPartyAccount.AccountType.PHONE_CN) {
            ThirdPartyAccount.Builder(phoneNumber, code).build()
        } else {
            ThirdPartyAccount.Builder(type, uid, accessToken).build()
        }
        // The label passed to handleLoginResult is "telephone" whenever phoneNumber is non-empty
        // and "wechat" otherwise, whatever snsType was.
        CrashReporter.login(account,{ data ->
            handleLoginResult(
                if (phoneNumber.isNullOrEmpty()) ("wechat") else "telephone",
                true,
                ""
            )
            // The account is kept with the user centre's uid and token, which the ticket service reads.
            saveLoginParams(ThirdPartyAccount.Builder(account.type, data?.uid?.toString(), data?.token).build())
            EventBus.getDefault().post(LoginStateEvent(true))
            // The auth listener is cleared only on this success path; the failure callback leaves
            // it in place.
            SnsAuthManager.clearListener()
        }, { code, msg ->
                handleLoginResult(
                    if (phoneNumber.isNullOrEmpty()) ("wechat") else "telephone",
                    false,
                    msg ?: ""
                )
                EventBus.getDefault().post(LoginStateEvent(false, code, msg))
        })
    }

    fun logout() {
        CrashReporter.logout()
        EventBus.getDefault().post(LoginStateEvent(false))
        clearState()
    }

    fun requestPhoneLogin(phone: String): Observable<LoginResponse?>? {
        return CrashReporter.phoneLogin(phone)
    }

    fun saveLoginParams(params: ThirdPartyAccount?) {
        loginParams = params
    }

    /**
     * 跳转 SNS 授权
     */
    fun loginWithSnsType(activity: Activity, snsType: Int, phoneNumber: String? = null) {
        // The network check runs first and shows a toast; if the app is not installed, this method
        // returns without a toast of its own.
        if (!NetworkUtils.isNetworkAvailable(true)) {
            ToastUtils.showResToast(activity, R.string.txt_network_error)
            return
        }
        if (!SnsAuthManager.isAppInstalled(activity, snsType, true)) return
        startSnsLogin(activity, phoneNumber)
    }
}

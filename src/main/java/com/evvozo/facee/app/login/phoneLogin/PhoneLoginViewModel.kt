/*
 * Holds the phone login form as LiveData and drives the verification-code flow. A code-button
 * click checks the number and starts a 60-second countdown that rewrites the button text. It also
 * requests a code over an Rx call whose result becomes a toast. Finishing code entry switches
 * loading on and sends a login request with the "86"-prefixed number from a coroutine; the
 * activity switches loading off on failure.
 */
package com.evvozo.facee.app.login.phoneLogin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evvozo.facee.app.R
import com.evvozo.facee.app.login.LoginApi
import com.evvozo.facee.common.AppContext
import com.evvozo.facee.tools.ToastUtils
import resource.ResourceUtils
import io.reactivex.disposables.Disposable
import java.util.regex.Pattern
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import io.reactivex.schedulers.Schedulers

class PhoneLoginViewModel : ViewModel() {
    // 最近发送验证码时间
    private var mLastCodeSendTime: Long = 0
    private var mNeedRecordSendTime: Boolean = false
    private var mLastSendTime: Long = 0

    /**
     * Kept so onCleared can dispose a pending code request; each click overwrites it.
     */
    var sendCodeDisposable: Disposable? = null

    private var mLastSendType: Int = 1
    var from: String = ""

    private var mNeedRecordPhoneNumInput = true

    // 电话号码
    private val _phoneNumber = MutableLiveData("")
    val phoneNumber: LiveData<String> = _phoneNumber

    // 验证码
    private val _verificationCode = MutableLiveData("")
    val verificationCode: LiveData<String> = _verificationCode

    // 按钮状态
    private val _btnStatus = MutableLiveData(BTN_DISABLE)
    val btnStatus: LiveData<Int> = _btnStatus

    // 按钮文本
    private val _btnText = MutableLiveData(ResourceUtils.getString(R.string.txt_get_verify_code))
    val btnText: LiveData<String> = _btnText

    private val _showLoading = MutableLiveData(false)
    val showLoading: LiveData<Boolean> = _showLoading

    // 提示相关 LiveData
    private val _showTip = MutableLiveData(false)
    val showTip: LiveData<Boolean> = _showTip

    private val _tipText = MutableLiveData("")
    val tipText: LiveData<String> = _tipText

    private val _tipType = MutableLiveData(TIP_COMMON)
    val tipType: LiveData<Int> = _tipType

    companion object {
        // 按钮禁用
        const val BTN_DISABLE = 0
        // 可以点击验证码
        const val BTN_ENABLE = 1
        // 倒计时
        const val BTN_COUNTDOWN = 2
        // 重新获取
        const val BTN_RE_GET = 3

        // 提示文本格式
        const val TIP_COMMON = 0
        const val TIP_WARNING = 1

        // 验证码长度
        const val MAX_VERIFICATION_CODE = 6
        // 倒数时间
        const val COUNTDOWN_TIME = 60
    }

    private fun isPhoneNumber(phoneNumber: String?): Boolean {
        phoneNumber ?: run {
            return false
        }
        if (phoneNumber.isEmpty()) {
            return false
        }
        // Accepts exactly 11 digits whose first two are 13 through 19: "13812345678" matches,
        // "12812345678" and "1381234567" do not.
        val pattern = Pattern.compile("^(13|14|15|16|17|18|19)\\d{9}$")
        val matcher = pattern.matcher(phoneNumber)
        return matcher.matches()
    }

    private fun startCountdown() {
        _btnStatus.value = BTN_COUNTDOWN
        flow {
            // Counts 60 down to 0 inclusive, so the button shows "60s" through "0s", 61 ticks
            // about one second apart, before switching to the resend state.
            for (i in COUNTDOWN_TIME downTo 0) {
                emit(i)
                delay(1000)
            }
        }
            .flowOn(Dispatchers.IO)
            .onCompletion {
                _btnStatus.value = BTN_RE_GET
                _btnText.value = ResourceUtils.getString(R.string.txt_resend)
            }
            .onEach {
                _btnText.value = "${it}s"
            }
            .flowOn(Dispatchers.Main)
            .launchIn(viewModelScope)
    }

    /**
     * Null or empty counts as a number; otherwise it must parse as an Int, so "3000000000" (past
     * Int range) or "12a" returns false.
     */
    fun isNumber(number: String?): Boolean {
        number ?: run {
            return true
        }
        if (number.isEmpty()) {
            return true
        }
        return try {
            Integer.parseInt(number)
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun onCleared() {
        // Cancels an in-flight code request so its callbacks don't run after the view model is
        // gone; the countdown stops with viewModelScope.
        sendCodeDisposable?.dispose()
        super.onCleared()
    }

    fun onGetVerificationCodeClick(btnStatus: Int) {
        val phone = phoneNumber.value ?: return
        if (!isPhoneNumber(phoneNumber.value)) {
            showTip(ResourceUtils.getString(R.string.txt_wrong_phone_number), TIP_WARNING)
            return
        }

        // The countdown starts before the request result arrives, so the button locks even if
        // sending later fails.
        startCountdown()
        sendCodeDisposable = LoginApi.instance.sendVerifyCode("86$phone")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.success) {
                        showTip(ResourceUtils.getString(R.string.txt_verification_code_set_success), TIP_COMMON)
                    } else {
                        showTip(ResourceUtils.getStringOr(it.message, ResourceUtils.getString(R.string.txt_get_verify_code_fail)), TIP_WARNING)
                    }
                },
                {
                    showTip(ResourceUtils.getString(R.string.txt_get_verify_code_fail), TIP_WARNING)
                }
            )

        mLastSendType = btnStatus
        mLastSendTime = System.currentTimeMillis()
        mNeedRecordSendTime = true
    }

    fun onPhoneNumberChange(phoneNumber: String) {
        if (mNeedRecordPhoneNumInput) {
            mNeedRecordPhoneNumInput = false
        }
        _phoneNumber.value = phoneNumber
        // Shorter input leaves the status as it is, and a running countdown is never replaced by
        // BTN_ENABLE.
        if (phoneNumber.length >= 11) {
            if (btnStatus.value != BTN_COUNTDOWN) {
                _btnStatus.value = BTN_ENABLE
            }
        }
    }

    fun onVerificationCodeChange(verificationCode: String) {
        _verificationCode.value = verificationCode
        // Clears the send flag on the first typed character after a code was requested.
        if (verificationCode.length == 1 && mNeedRecordSendTime) {
            mNeedRecordSendTime = false
        }
    }

    fun onVerificationInputComplete() {
        val elapsed = System.currentTimeMillis() - mLastCodeSendTime
        // Drops calls within 500 ms of the last accepted one, e.g. a second call 300 ms later; the
        // initial 0 lets the first call through.
        if (elapsed < 500) {
            return
        }
        mLastCodeSendTime = System.currentTimeMillis()

        // Validation comes after the timestamp update, so an invalid attempt still opens a new 500
        // ms window.
        if (!isPhoneNumber(phoneNumber.value)) {
            showTip(ResourceUtils.getString(R.string.txt_wrong_phone_number), TIP_WARNING)
            return
        }
        val phone = phoneNumber.value
        viewModelScope.launch {
            showLoading(true)
            // The login result is not read here; the activity's loginEvent reports the outcome.
            LoginApi.instance.loginByCode(3, phone = "86$phone", code = verificationCode.value)
        }
    }

    fun showLoading(show: Boolean) {
        _showLoading.value = show
    }

    fun showTip(text: String, type: Int = TIP_COMMON) {
        // Shown as a toast through the application context, so no activity reference is needed.
        ToastUtils.showText(AppContext.getContext(), text)
    }

}

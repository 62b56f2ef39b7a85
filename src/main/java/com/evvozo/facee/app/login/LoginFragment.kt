/*
 * Shows the login options and blocks both of them until the user ticks the agreement checkbox. The
 * agreement text gets clickable spans that post an OpenWebEvent with one of two page addresses.
 * The phone option opens PhoneLoginActivity, and the other option hands off to
 * LoginManager.loginWithSnsType. The fragment listens on the EventBus from onViewCreated to
 * onDestroy, and the LoginStateEvent that LoginManager posts decides whether the host activity
 * closes.
 */
package com.evvozo.facee.app.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evvozo.facee.app.R
import com.evvozo.facee.app.databinding.HomeFragmentLoginLayoutBinding
import com.evvozo.facee.app.login.phoneLogin.PhoneLoginActivity
import com.evvozo.facee.tools.SpanBuilder
import com.evvozo.facee.tools.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import privacy.OpenWebEvent
import state.LoginStateEvent

class LoginFragment : Fragment() {

    private lateinit var binding: HomeFragmentLoginLayoutBinding

    /**
     * 用户协议和隐私政策是否勾选
     */
    private var privacyAgreed: Boolean = false

    private val userAgreementUrl =
        "https://hybrid.app.example/web/h5template/7f20f77c-b44f-436d-8d00-0082e65f4335-language=zh/dist/index.html"

    private val privacyPolicyUrl =
        "https://hybrid.app.example/web/h5template/c2608f4a-a107-4154-ae45-3604aa52a063-language=zh/dist/index.html"

    /**
     * 用户协议和隐私政策是否勾选
     */
    private fun checkPrivacyAgreed(): Boolean {
        // This only warns; callers still branch on the returned value, so a false result means the
        // tap does nothing beyond the toast.
        if (!privacyAgreed) {
            ToastUtils.showText(activity, "请同意并勾选下方协议")
        }
        return privacyAgreed
    }

    /**
     * 初始化隐私政策文本
     */
    private fun initPrivacyText() {
        val spanBuilder = SpanBuilder("登陆即表明您同意用户协议 & 隐私政策")
        // runCatching swallows any exception from the span calls, so the text is still set below
        // with whatever spans were applied before the failure.
        runCatching {
            spanBuilder.clickable(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    EventBus.getDefault().post(OpenWebEvent(userAgreementUrl))
                }
            }, "用户协议")

            spanBuilder.clickable(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    EventBus.getDefault().post(OpenWebEvent(privacyPolicyUrl))
                }
            }, "隐私政策")

            spanBuilder.color(Color.parseColor("#2D76FF"), "用户协议")
                .bold("用户协议")

            spanBuilder.color(Color.parseColor("#2D76FF"), "隐私政策")
                .bold("隐私政策")
        }
        binding.tvPrivacy.text = spanBuilder.build()
        // LinkMovementMethod routes taps on the TextView to the ClickableSpan onClick handlers;
        // without it the spans are drawn but never respond.
        binding.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()

        binding.llPrivacyContainer.setOnClickListener {
            // The icon is chosen from the old value and the flag is flipped afterwards, so tapping
            // an unchecked box shows the checked icon and sets the flag to true.
            if (privacyAgreed) {
                binding.ivCheck.setImageResource(R.drawable.ic_login_privacy_uncheck)
            } else {
                binding.ivCheck.setImageResource(R.drawable.ic_login_privacy_check)
            }
            privacyAgreed = !privacyAgreed
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(event: LoginStateEvent) {
        // Runs on the main thread; on success the host activity is finished, which closes the
        // login screen, while a failure only shows a toast and leaves the screen open.
        if (event.isSuccess()) {
            ToastUtils.showText(activity, getString(R.string.txt_login_successly))
            activity?.finish()
        } else {
            ToastUtils.showText(activity, getString(R.string.txt_login_failed))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HomeFragmentLoginLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering here pairs with unregister in onDestroy; it must happen before any login can
        // post its LoginStateEvent, or that result is never delivered to this fragment.
        EventBus.getDefault().register(this)
        initPrivacyText()
        binding.ivClose.setOnClickListener {
            activity?.finish()
        }

        // 手机登录
        binding.llPhoneLogin.setOnClickListener {
            if(checkPrivacyAgreed()) {
                val intent = Intent(requireActivity(), PhoneLoginActivity::class.java)
                startActivity(intent)
            }
        }

        //微信登录
        binding.llLogin.setOnClickListener {
            // Passes 7, which LoginManager.loginWithSns maps to WECHAT_FRIEND; the network and
            // installed-app checks happen inside loginWithSnsType.
            if(checkPrivacyAgreed()) {
                LoginManager.loginWithSnsType(
                    requireActivity(),
                    7
                )
            }
        }
    }

}

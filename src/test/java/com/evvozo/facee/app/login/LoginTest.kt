package com.evvozo.facee.app.login

import android.app.Application
import android.os.Looper
import android.view.View
import com.evvozo.facee.app.R
import com.evvozo.facee.app.login.phoneLogin.PhoneLoginActivity
import com.evvozo.facee.app.login.phoneLogin.PhoneLoginViewModel
import event.LoginState
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend
import java.time.Duration

/** J19: the login screen and the phone sign-in rules, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            Backend.startForApp()
        }
    }

    private lateinit var app: Application

    @Before
    fun connect() {
        app = RuntimeEnvironment.getApplication()
        EventBus.getDefault().removeStickyEvent(LoginState::class.java)
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun loginScreenAsksForTheAgreementBeforePhoneSignIn() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The fragment is added 100 ms after the activity is created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val phone = activity.findViewById<View>(R.id.ll_phone_login)!!
        assertNotNull(phone)

        phone.performClick()
        assertEquals("请同意并勾选下方协议", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.findViewById<View>(R.id.ll_privacy_container)!!.performClick()
        phone.performClick()
        assertEquals(PhoneLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun anEmptyOrMalformedNumberIsRefusedWithoutARequest() {
        val vm = PhoneLoginViewModel()
        vm.onPhoneNumberChange("")
        vm.onGetVerificationCodeClick(PhoneLoginViewModel.BTN_ENABLE)
        assertEquals(app.getString(R.string.txt_wrong_phone_number), ShadowToast.getTextOfLatestToast())
        assertEquals(PhoneLoginViewModel.BTN_DISABLE, vm.btnStatus.value)

        // 11 digits, but not starting 13-19.
        vm.onPhoneNumberChange("12345678901")
        vm.onGetVerificationCodeClick(PhoneLoginViewModel.BTN_ENABLE)
        assertNull(Backend.sentCode("8612345678901"))
        assertEquals(PhoneLoginViewModel.BTN_ENABLE, vm.btnStatus.value)
    }

    @Test
    fun aValidNumberGetsACodeAndSignsInWithIt() {
        val vm = PhoneLoginViewModel()
        vm.onPhoneNumberChange("13812345678")
        vm.onGetVerificationCodeClick(PhoneLoginViewModel.BTN_ENABLE)
        assertEquals(PhoneLoginViewModel.BTN_COUNTDOWN, vm.btnStatus.value)
        waitFor("the code to be sent") { Backend.sentCode("8613812345678") != null }

        // A wrong code is refused with the server's code.
        vm.onVerificationCodeChange("000000".takeIf { it != Backend.sentCode("8613812345678") } ?: "111111")
        vm.onVerificationInputComplete()
        waitFor("the refusal") { EventBus.getDefault().getStickyEvent(LoginState::class.java) != null }
        val refused = EventBus.getDefault().removeStickyEvent(LoginState::class.java)
        assertFalse(refused.isSuccess)
        assertEquals(10103004L, refused.code())

        // The real code signs in (completion events within 500 ms are dropped).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        Thread.sleep(600)
        vm.onVerificationCodeChange(Backend.sentCode("8613812345678")!!)
        vm.onVerificationInputComplete()
        waitFor("the sign-in") { EventBus.getDefault().getStickyEvent(LoginState::class.java) != null }
        assertTrue(EventBus.getDefault().getStickyEvent(LoginState::class.java).isSuccess)
    }

    @Test
    fun phoneScreenOpensAndClosesOnASuccessfulSignIn() {
        val controller = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(controller.get().isFinishing)
        // A wrong code keeps the screen open with its message.
        EventBus.getDefault().post(LoginState(false, 10103004L))
        assertEquals(app.getString(R.string.verify_code_invalid), ShadowToast.getTextOfLatestToast())
        assertFalse(controller.get().isFinishing)
        EventBus.getDefault().post(LoginState(true))
        assertTrue(controller.get().isFinishing)
        controller.destroy()
    }
}

package com.evvozo.facee.app.login

import android.app.Application
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.account.ThirdPartyAccount
import com.evvozo.facee.app.R
import com.evvozo.facee.app.login.phoneLogin.PhoneLoginActivity
import com.evvozo.facee.app.login.phoneLogin.PhoneLoginViewModel
import com.evvozo.facee.generate.comic.TemplateComicActivity
import com.huantansheng.easyphotos.EasyPhotosActivityTest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Robolectric
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import privacy.OpenWebEvent
import state.LoginStateEvent
import stubs.backend.Backend
import java.time.Duration

/** The login screen, reached from the picker's ticket check, and the phone sign-in rules, against the backend stand-in. */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        EventBus.getDefault().removeStickyEvent(LoginStateEvent::class.java)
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

    /** Where the privacy text's links send the web view. */
    class OpenedPages {
        val urls = mutableListOf<String>()

        @Subscribe
        fun onOpenWeb(event: OpenWebEvent) {
            urls.add(event.url)
        }
    }

    @Test
    fun eachAgreementLinkOpensItsOwnPage() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The fragment is added 100 ms after the activity is created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val privacy = activity.findViewById<TextView>(R.id.tv_privacy)!!
        val text = privacy.text as Spanned
        val opened = OpenedPages()
        EventBus.getDefault().register(opened)
        for (link in listOf("用户协议", "隐私政策")) {
            val at = text.indexOf(link)
            text.getSpans(at, at + link.length, ClickableSpan::class.java).single().onClick(privacy)
        }
        EventBus.getDefault().unregister(opened)

        // The user agreement's page, then the privacy policy's.
        assertEquals(2, opened.urls.size)
        assertTrue(opened.urls[0].contains("/7f20f77c-b44f-436d-8d00-0082e65f4335-"))
        assertTrue(opened.urls[1].contains("/c2608f4a-a107-4154-ae45-3604aa52a063-"))
    }

    /** A refused sign-in stays posted (sticky); the phone screen opened after it tells it and stays open. */
    @Test
    fun aRefusedSignInFromBeforeIsToldWhenThePhoneScreenOpens() {
        EventBus.getDefault().postSticky(LoginStateEvent(false, 10103004L, "wrong verification code"))
        ShadowChoreographer.setPaused(true)
        val phone = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.verify_code_invalid), ShadowToast.getTextOfLatestToast())
        assertFalse(phone.isFinishing)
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

    /**
     * The login from its entry: with today's free use spent by a first make, a signed-out pick in the
     * picker is sent to login; a phone sign-in (a wrong code first) closes it and is kept (the
     * ticket check that follows: TicketsFromStartTest).
     */
    @Test
    fun aSpentFreeUseLeadsThroughLoginToAKeptSignIn() {
        // A first make of a plain template (the server's "Cloud comic") spends today's free use.
        val plain = EasyPhotosActivityTest.template(group = "cartoon", code = "0x4B00000000000103")
        val picker = EasyPhotosActivityTest.pickPhoto(plain, "selfie.jpg", 1)
        waitFor("the comic screen") { shadowOf(picker).peekNextStartedActivity() != null }
        val comic = Robolectric.buildActivity(TemplateComicActivity::class.java, shadowOf(picker).nextStartedActivity).setup().get()
        waitFor("the made comic's share screen") { shadowOf(comic).nextStartedActivity != null }
        picker.findViewById<RecyclerView>(com.huantansheng.easyphotos.R.id.rvPhotos)!!
            .findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor("the sign-in toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(picker).nextStartedActivity).setup().get()
        // The fragment is added 100 ms after the activity is created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        login.findViewById<View>(R.id.ll_privacy_container)!!.performClick()
        login.findViewById<View>(R.id.ll_phone_login)!!.performClick()
        // Frames come only with the clock, so the phone screen's endless loading animation lets the
        // looper rest.
        ShadowChoreographer.setPaused(true)
        val phone = Robolectric.buildActivity(PhoneLoginActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val vm = ViewModelProvider(phone)[PhoneLoginViewModel::class.java]

        vm.onPhoneNumberChange("13812345678")
        vm.onGetVerificationCodeClick(PhoneLoginViewModel.BTN_ENABLE)
        assertEquals(PhoneLoginViewModel.BTN_COUNTDOWN, vm.btnStatus.value)
        waitFor("the code to be sent") { Backend.sentCode("8613812345678") != null }
        val code = Backend.sentCode("8613812345678")!!

        // A wrong code keeps both screens open, with the server's reason.
        vm.onVerificationCodeChange(if (code == "000000") "111111" else "000000")
        vm.onVerificationInputComplete()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.verify_code_invalid) }
        assertFalse(phone.isFinishing || login.isFinishing)
        assertNull(LoginManager.loginParams)

        // The real code signs in (completion events within 500 ms are dropped).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        Thread.sleep(600)
        vm.onVerificationCodeChange(code)
        vm.onVerificationInputComplete()
        waitFor("both sign-in screens to close") { phone.isFinishing && login.isFinishing }
        val account = LoginManager.loginParams!!
        assertEquals(ThirdPartyAccount.AccountType.PHONE_CN, account.type)
        assertFalse(account.uid.isNullOrEmpty() || account.accessToken.isNullOrEmpty())
    }
}

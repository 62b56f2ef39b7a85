package com.evvozo.facee.app.tickets

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.ads.AdsUser
import com.evvozo.facee.ads.core.RewardAdManager
import com.evvozo.facee.app.MainActivity
import com.evvozo.facee.app.R
import com.evvozo.facee.app.home.TemplateAdapter
import com.evvozo.facee.app.login.LoginActivity
import com.evvozo.facee.app.login.LoginManager
import com.evvozo.facee.app.login.phoneLogin.PhoneLoginActivity
import com.evvozo.facee.app.login.phoneLogin.PhoneLoginViewModel
import com.evvozo.facee.generate.comic.TemplateComicActivity
import com.evvozo.palette.bean.TemplateInfo
import com.huantansheng.easyphotos.FaceLandmarkDetectorTest
import com.huantansheng.easyphotos.TestMediaStore
import com.huantansheng.easyphotos.ui.EasyPhotosActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend
import stubs.junit.HostRunner
import java.io.File
import java.time.Duration

/**
 * Tickets from the app's start: a card on the home → picker → a one-face selfie. Signed out, the
 * ticket check opens the login, where the user signs in a new account by phone (the backend gives it
 * one ticket) and picks again.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TicketsFromStartTest {
    private val user = AdsUser()
    private lateinit var picker: ActivityController<EasyPhotosActivity>

    @Before
    fun newProcess() {
        LoginManager.saveLoginParams(null) // a new process: nobody is signed in
        user.startHome()
    }

    /** Taps the template's card on the home tab and opens the picker the app starts; the album holds a selfie. */
    private fun openPicker(tab: Int, templateCode: String) {
        val list = user.listWith(tab, templateCode)
        val p = (list.adapter as TemplateAdapter).items.indexOfFirst { it is TemplateInfo && it.templateCode == templateCode }
        list.scrollToPosition(p)
        user.waitFor("the card") { list.findViewHolderForAdapterPosition(p) != null }
        list.findViewHolderForAdapterPosition(p)!!.itemView.performClick()
        TestMediaStore.install()
        val dir = File(user.app.cacheDir, "DCIM")
        TestMediaStore.addPhoto(user.app, dir, "selfie.jpg", 100, "Camera")
        FaceLandmarkDetectorTest.photoWithFaces(1).copyTo(File(dir, "selfie.jpg"), overwrite = true)
        shadowOf(user.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        user.home.pause()
        picker = Robolectric.buildActivity(EasyPhotosActivity::class.java, started(EasyPhotosActivity::class.java)).setup()
        user.home.stop()
        user.waitFor("the album lists the photo") { photo() != null }
        photo()!!.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** The login the ticket check opened: a new account signs in by phone with the code the backend sent. */
    private fun signIn() {
        user.waitFor("the sign-in toast") { ShadowToast.getTextOfLatestToast() == "请先登录" }
        picker.pause()
        val login = Robolectric.buildActivity(LoginActivity::class.java, started(LoginActivity::class.java)).setup()
        picker.stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        login.get().findViewById<View>(R.id.ll_privacy_container)!!.performClick()
        login.get().findViewById<View>(R.id.ll_phone_login)!!.performClick()
        // frames come only with the clock while the phone screen's endless loading animation runs
        ShadowChoreographer.setPaused(true)
        login.pause()
        val phone = Robolectric.buildActivity(PhoneLoginActivity::class.java, started(PhoneLoginActivity::class.java)).setup()
        login.stop()
        val vm = ViewModelProvider(phone.get())[PhoneLoginViewModel::class.java]
        val number = "1391234567" + accounts++
        vm.onPhoneNumberChange(number)
        vm.onGetVerificationCodeClick(PhoneLoginViewModel.BTN_ENABLE)
        user.waitFor("the code") { Backend.sentCode("86$number") != null }
        vm.onVerificationCodeChange(Backend.sentCode("86$number")!!)
        vm.onVerificationInputComplete()
        user.waitFor("both sign-in screens to close") { phone.get().isFinishing && login.get().isFinishing }
        phone.pause()
        picker.restart().resume()
        phone.stop().destroy()
        login.destroy()
        ShadowChoreographer.setPaused(false)
    }

    private fun photo(): View? = picker.get().findViewById<RecyclerView>(com.huantansheng.easyphotos.R.id.rvPhotos)!!
        .findViewHolderForAdapterPosition(1)?.itemView

    private fun balance() = Backend.ticketBalance(LoginManager.loginParams!!.uid!!)

    /** The start of [type]; other screens started meanwhile (the home's paywall popup on a second start) are passed over. */
    private fun started(type: Class<out Activity>): Intent {
        var intent: Intent? = null
        user.waitFor(type.simpleName) {
            while (intent == null) intent = (shadowOf(user.app).nextStartedActivity ?: break).takeIf { it.component!!.className == type.name }
            intent != null
        }
        return intent!!
    }

    /** The comic screen the picker started makes the comic; back in the picker. */
    private fun makeComic(templateCode: String) {
        val make = started(TemplateComicActivity::class.java)
        assertEquals(templateCode, make.getStringExtra("templateCode"))
        picker.pause()
        val screen = Robolectric.buildActivity(TemplateComicActivity::class.java, make).setup()
        picker.stop()
        val progress = screen.get().findViewById<View>(com.evvozo.facee.generate.R.id.generateProgressView)!!
        user.waitFor("the make to start") { progress.visibility == View.VISIBLE }
        user.waitFor("the make to finish") { progress.visibility == View.GONE }
        screen.pause()
        picker.restart().resume()
        screen.stop().destroy()
    }

    @Test
    fun theTicketAndTheRewardAdMakeThePopArtComic() {
        openPicker(1, POP_ART)
        signIn()
        user.waitFor("the reward ad") { RewardAdManager.isAdLoaded(6) }
        photo()!!.performClick()
        user.waitFor("the reward ad to show") { user.closeButton(picker.get()) != null }
        assertEquals(0L, balance())

        // watched to its end: its reward opens the comic screen, which makes the comic
        user.closeButton(picker.get())!!.performClick()
        makeComic(POP_ART)
    }

    /** A plain template: the first make spends the day's free use; then a ticket unlocks; with none left, home. */
    @Test
    fun aSpentFreeUseIsUnlockedByATicketUntilNoneAreLeft() {
        openPicker(0, CLOUD_COMIC)
        makeComic(CLOUD_COMIC)
        photo()!!.performClick()
        signIn()

        photo()!!.performClick()
        user.waitFor("the unlock dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ll_use_ticket) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_use_ticket)!!.performClick()
        makeComic(CLOUD_COMIC)
        assertEquals(0L, balance())

        photo()!!.performClick()
        user.waitFor("the no-tickets dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_back_home) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_back_home)!!.performClick()
        started(MainActivity::class.java)
    }

    companion object {
        const val POP_ART = "0x4B00000000000201"
        const val CLOUD_COMIC = "0x4B00000000000103"
        private var accounts = 0

        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.startForApp()
        }
    }
}

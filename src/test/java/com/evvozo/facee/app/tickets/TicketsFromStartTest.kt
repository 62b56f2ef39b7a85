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
import com.evvozo.facee.generate.comic.share.CommonShareActivity
import com.evvozo.facee.tools.MmkvUtils
import com.evvozo.palette.bean.TemplateInfo
import com.huantansheng.easyphotos.FaceLandmarkDetectorTest
import com.huantansheng.easyphotos.TestMediaStore
import com.huantansheng.easyphotos.ui.EasyPhotosActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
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
 * Tickets from the app's start: home → template tab → trending → "Pop art" (adFlag 1) → picker → a
 * one-face selfie; signed out, the ticket check opens the login, where the user signs in by phone
 * and picks again. The spent balance runs first: a reward watched for Pop art unlocks it for the
 * rest of the process (RewardAdManager), as tests of one class share their process.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class TicketsFromStartTest {
    private val user = AdsUser()
    private lateinit var picker: ActivityController<EasyPhotosActivity>

    @Before
    fun signedInInThePicker() {
        LoginManager.saveLoginParams(null) // a new process: nobody is signed in
        MmkvUtils.putLong("tickets_num", 1) // TEMP until backend tickets land
        user.startHome()
        val list = user.trendingList()
        val p = (list.adapter as TemplateAdapter).items.indexOfFirst { it is TemplateInfo && it.templateCode == POP_ART }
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

        // signed out: the login, then the phone sign-in with the code the backend sent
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
        // a new account each test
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

    /** The start of [type]; other screens started meanwhile (the home's paywall popup on a second start) are passed over. */
    private fun started(type: Class<out Activity>): Intent {
        var intent: Intent? = null
        user.waitFor(type.simpleName) {
            while (intent == null) intent = (shadowOf(user.app).nextStartedActivity ?: break).takeIf { it.component!!.className == type.name }
            intent != null
        }
        return intent!!
    }

    @Test
    fun aSpentBalanceShowsTheNoTicketsDialogWhoseBackHomeReturnsHome() {
        MmkvUtils.putLong("tickets_num", 0) // TEMP: the account's balance spent, on the backend once tickets land
        photo()!!.performClick()
        user.waitFor("the no-tickets dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_back_home) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog.findViewById<View>(R.id.view_btn))
        dialog.findViewById<View>(R.id.tv_back_home)!!.performClick()
        started(MainActivity::class.java)
    }

    @Test
    fun theTicketAndTheRewardAdMakeThePopArtComic() {
        user.waitFor("the reward ad") { RewardAdManager.isAdLoaded(6) }
        photo()!!.performClick()
        user.waitFor("the reward ad to show") { user.closeButton(picker.get()) != null }
        assertEquals(0L, MmkvUtils.getLong("tickets_num")) // TEMP: the backend's balance once tickets land

        // watched to its end: its reward opens the comic screen, which makes the comic
        user.closeButton(picker.get())!!.performClick()
        val make = started(TemplateComicActivity::class.java)
        assertEquals(POP_ART, make.getStringExtra("templateCode"))
        val screen = Robolectric.buildActivity(TemplateComicActivity::class.java, make).setup().get()
        val progress = screen.findViewById<View>(com.evvozo.facee.generate.R.id.generateProgressView)!!
        user.waitFor("the make to start") { progress.visibility == View.VISIBLE }
        user.waitFor("the make to finish") { progress.visibility == View.GONE }
        screen.findViewById<View>(com.evvozo.facee.generate.R.id.ivShare)!!.performClick()
        started(CommonShareActivity::class.java)
    }

    companion object {
        const val POP_ART = "0x4B00000000000201"
        private var accounts = 0

        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.startForApp()
        }
    }
}

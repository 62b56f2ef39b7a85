package com.evvozo.facee.did

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInStore
import com.evvozo.facee.did.guide.DIDIntroActivity
import com.evvozo.facee.did.pay.DIDPayDialog
import com.evvozo.facee.did.ui.DIDActivity
import com.evvozo.facee.did.ui.DIDLoadingActivity
import com.evvozo.facee.router.PasProxy
import com.evvozo.palette.bean.DIDPhotoSelect
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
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

/**
 * J17: the digital-human page from DidManager's start to the make call on the backend stand-in.
 * The pay-per-use pack is unpaid unless the test's own call puts it in the store.
 */
@RunWith(RobolectricTestRunner::class)
class DIDFlowTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            Backend.startForApp()
        }
    }

    private lateinit var app: Application

    @Before
    fun setUp() {
        StandInStore.resetForTest()
        app = RuntimeEnvironment.getApplication()
        PasProxy.getInstance().initIap(app)
        waitFor("the store's goods") { PasProxy.getInstance().skuDetailList.isNotEmpty() }
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private val pages = ArrayList<org.robolectric.android.controller.ActivityController<*>>()

    /** Pages observe DidManager's shared results; each test's pages are closed after it. */
    @org.junit.After
    fun closePages() {
        pages.forEach { runCatching { it.pause().stop().destroy() } }
    }

    private fun <T : android.app.Activity> open(type: Class<T>, intent: android.content.Intent? = null): T {
        val controller = Robolectric.buildActivity(type, intent).setup()
        pages += controller
        return controller.get()
    }

    private fun payDialog(activity: DIDActivity) =
        activity.supportFragmentManager.findFragmentByTag("DID_PAY_DIALOG") as DIDPayDialog?

    @Test
    fun makeIsSentOnlyAfterThePackIsPaid() {
        // The home card opens the page through DidManager.
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DidManager.openDidActivity(home, null, "home")
        val start = shadowOf(home).nextStartedActivity
        assertEquals(DIDActivity::class.java.name, start.component?.className)
        val activity = open(DIDActivity::class.java, start)

        // A photo is picked (as the photo list posts it); the photo review runs on the backend.
        EventBus.getDefault().post(DIDPhotoSelect(Uri.EMPTY, "https://cdn.example/face.jpg", 512, 512, false, false))
        waitFor("the photo to pass its review") { activity.viewModel.img?.imgUrl == "https://cdn.example/face.jpg" }
        activity.findViewById<EditText>(R.id.et_prompt)!!.setText("hello world")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.view_btn_mask)!!.visibility)

        // Create: the text review passes, then the pay dialog asks for the pack.
        activity.findViewById<View>(R.id.tv_create)!!.performClick()
        waitFor("the pay dialog") { payDialog(activity)?.view != null }
        payDialog(activity)!!.requireView().findViewById<View>(R.id.tv_generate)!!.performClick()
        waitFor("the unpaid answer") { payDialog(activity) == null }
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast())
        assertNull("no make without payment", shadowOf(activity).nextStartedActivity)

        // The test buys the pack in the store stand-in; the next create makes the video.
        StandInStore.setPurchasedForTest("facee_consumable1", BillingClient.SkuType.INAPP)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        activity.findViewById<View>(R.id.tv_create)!!.performClick()
        waitFor("the pay dialog") { payDialog(activity)?.view != null }
        payDialog(activity)!!.requireView().findViewById<View>(R.id.tv_generate)!!.performClick()
        var loading: android.content.Intent? = null
        waitFor("the loading page") {
            loading = shadowOf(activity).nextStartedActivity
            loading != null
        }
        assertEquals(DIDLoadingActivity::class.java.name, loading!!.component?.className)
        assertTrue(loading!!.getStringExtra("businessId")!!.startsWith("did"))
    }

    @Test
    fun aTooShortTextIsRefusedBeforeAnyPayment() {
        val activity = open(DIDActivity::class.java)
        EventBus.getDefault().post(DIDPhotoSelect(Uri.EMPTY, "https://cdn.example/face2.jpg", 512, 512, false, false))
        waitFor("the photo to pass its review") { activity.viewModel.img != null }
        activity.findViewById<EditText>(R.id.et_prompt)!!.setText("hi")
        activity.findViewById<View>(R.id.tv_create)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.txt_prompt_length_short), ShadowToast.getTextOfLatestToast())
        assertNull(payDialog(activity))
    }

    @Test
    fun introStartsThePageOnlyWhenAskedTo() {
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DidManager.openDidIntroActivity(home, false, "tutorials")
        val tutorial = open(DIDIntroActivity::class.java, shadowOf(home).nextStartedActivity)
        assertEquals(View.GONE, tutorial.findViewById<View>(R.id.tv_start_now)!!.visibility)

        DidManager.openDidIntroActivity(home, true, "banner")
        val intro = open(DIDIntroActivity::class.java, shadowOf(home).nextStartedActivity)
        intro.findViewById<View>(R.id.tv_start_now)!!.performClick()
        val page = shadowOf(intro).nextStartedActivity
        assertEquals(DIDActivity::class.java.name, page.component?.className)
        assertEquals("banner", page.getStringExtra("from"))
        assertTrue(intro.isFinishing)
    }

    @Test
    fun switchingToAnotherLanguageWithTextTypedAsksAndThenClearsTheText() {
        val activity = open(DIDActivity::class.java)
        waitFor("the voice catalogue") { activity.viewModel.languageName.value != null }
        assertEquals("en-US", activity.viewModel.languageName.value!!.first)
        activity.findViewById<EditText>(R.id.et_prompt)!!.setText("hello world")

        activity.findViewById<View>(R.id.tv_language)!!.performClick()
        waitFor("the language list") {
            (activity.supportFragmentManager.findFragmentByTag("LanguageDialog")?.view
                ?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_language)?.childCount ?: 0) > 1
        }
        val list = activity.supportFragmentManager.findFragmentByTag("LanguageDialog")!!.requireView()
            .findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_language)!!
        // The second row is zh-CN: another language family, so the user is asked first.
        list.getChildAt(1).performClick()
        val ask = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(ask.isShowing)
        assertEquals("hello world", activity.viewModel.promptInput)
        ask.findViewById<View>(R.id.tv_pos)!!.performClick()
        waitFor("the new language") { activity.viewModel.languageName.value?.first == "zh-CN" }
        assertEquals("", activity.findViewById<EditText>(R.id.et_prompt)!!.text.toString())
    }

    @Test
    fun theLoadingPageWaitsForTheVideoAndOpensTheSharePage() {
        // A make as DidManager sends it; its row is stored and polled.
        DidManager.createDid(com.evvozo.facee.did.bean.CollectData("en-US", "https://cdn.example/face3.jpg", 512, 512, "hello world", "Aria", "chat"))
        var businessId = ""
        waitFor("the make") {
            businessId = DidManager.makeResultLive.value?.data?.businessId ?: ""
            businessId.isNotEmpty()
        }
        DidManager.resetMakeResult()
        val intent = android.content.Intent(app, DIDLoadingActivity::class.java).putExtra("businessId", businessId)
        val loading = open(DIDLoadingActivity::class.java, intent)
        DidManager.pollDidResult(businessId)
        // The first answer is "processing", the next one the video (the poll waits 5 s each time).
        waitFor("the share page") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            loading.isFinishing
        }
        val share = shadowOf(loading).nextStartedActivity
        assertEquals(com.evvozo.facee.generate.comic.share.CommonShareActivity::class.java.name, share.component?.className)
    }
}

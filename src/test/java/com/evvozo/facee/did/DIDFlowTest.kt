package com.evvozo.facee.did

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.view.View
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import android.app.AlertDialog
import android.content.DialogInterface
import android.Manifest
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.did.view.DIDPhotoAdapter
import com.evvozo.facee.generate.comic.share.CommonShareActivity
import com.huantansheng.easyphotos.FaceLandmarkDetectorTest
import com.huantansheng.easyphotos.TestMediaStore
import com.huantansheng.easyphotos.ui.EasyPhotosActivity
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInStore
import com.evvozo.facee.did.guide.DIDIntroActivity
import com.evvozo.facee.did.pay.DIDPayDialog
import com.evvozo.facee.did.ui.DIDActivity
import com.evvozo.facee.did.ui.DIDLoadingActivity
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.tools.MmkvUtils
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
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend
import java.time.Duration

/**
 * The digital-human page from DidManager's start: a photo from the picker comes back to it,
 * the pack is paid (the test's own purchase in the store stand-in), the video is made on the
 * backend stand-in and the share page gets it. Unpaid, nothing is made.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        TestMediaStore.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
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

    /**
     * Opens the page and waits until it has applied its first demo photo. The photo is set
     * (viewModel.img) before the page's follow-up for it: DIDActivity.applyPhotoResult reads the
     * saved works on the IO dispatcher and only then, back on the main thread, either writes the
     * demo's prompt into the text field (no saved work) or marks the demo as done (a saved work).
     * Text typed before that write would be replaced by it.
     */
    private fun openWithDemoPhoto(intent: android.content.Intent? = null): DIDActivity {
        val controller = Robolectric.buildActivity(DIDActivity::class.java, intent).create()
        pages += controller
        val activity = controller.get()
        // Watched before the page is shown: the first demo photo is selected only after that.
        var promptWritten = false
        activity.findViewById<EditText>(R.id.et_prompt)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                promptWritten = true
            }
        })
        controller.start().postCreate(null).resume().visible().topActivityResumed(true)
        waitFor("the first demo photo and its prompt") {
            activity.viewModel.img != null && (promptWritten || MmkvUtils.getBoolean("did_pay_success_once"))
        }
        return activity
    }

    private fun payDialog(activity: DIDActivity) =
        activity.supportFragmentManager.findFragmentByTag("DID_PAY_DIALOG") as DIDPayDialog?

    @Test
    fun aGalleryPhotoAndAPaidPackMakeTheVideoThatTheSharePageShows() {
        // The home card opens the page through DidManager.
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DidManager.openDidActivity(home, null, "home")
        val start = shadowOf(home).nextStartedActivity
        assertEquals(DIDActivity::class.java.name, start.component?.className)
        // The page selects its first demo photo on opening.
        val activity = openWithDemoPhoto(start)
        val demo = activity.viewModel.img!!.imgUrl

        // The photo area opens the picker; the user picks a selfie from the device's photos.
        val dir = File(app.cacheDir, "DCIM")
        TestMediaStore.addPhoto(app, dir, "selfie.jpg", 100, "Camera")
        FaceLandmarkDetectorTest.photoWithFaces(1).copyTo(File(dir, "selfie.jpg"), overwrite = true)
        activity.findViewById<View>(R.id.ll_add_face)!!.performClick()
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals(EasyPhotosActivity::class.java.name, pick.component?.className)
        val picker = open(EasyPhotosActivity::class.java, pick)
        val photos = picker.findViewById<RecyclerView>(com.huantansheng.easyphotos.R.id.rvPhotos)!!
        waitFor("the album lists the photo") { photos.findViewHolderForAdapterPosition(1) != null }
        photos.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The photo comes back to the page (not on to the comic screen): kept first in its photo
        // list, uploaded and reviewed on the backend.
        waitFor("the picker to hand the photo back") { picker.isFinishing }
        assertNull(shadowOf(picker).nextStartedActivity)
        waitFor("the photo to pass its review") { activity.viewModel.img?.imgUrl.let { it != demo && it?.startsWith("http") == true } }
        val list = activity.findViewById<RecyclerView>(R.id.rv_photo)!!.adapter as DIDPhotoAdapter
        assertEquals("selfie.jpg", File(list.photos.first().path).name)
        val uploaded = activity.viewModel.img!!.imgUrl
        activity.findViewById<EditText>(R.id.et_prompt)!!.setText("hello world")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.view_btn_mask)!!.visibility)

        // Create: the text review passes, then the pay dialog sells the pack at the store's price.
        activity.findViewById<View>(R.id.tv_create)!!.performClick()
        waitFor("the pay dialog") { payDialog(activity)?.view != null }
        val total = payDialog(activity)!!.requireView().findViewById<TextView>(R.id.tv_total)!!.text.toString()
        assertEquals(app.getString(R.string.txt_totally) + " $0.99", total)

        // The test buys the pack in the store stand-in; paid, the video is made.
        StandInStore.setPurchasedForTest("facee_consumable1", BillingClient.SkuType.INAPP)
        payDialog(activity)!!.requireView().findViewById<View>(R.id.tv_generate)!!.performClick()
        var loading: android.content.Intent? = null
        waitFor("the loading page") {
            loading = shadowOf(activity).nextStartedActivity
            loading != null
        }
        assertEquals(DIDLoadingActivity::class.java.name, loading!!.component?.className)
        val businessId = loading!!.getStringExtra("businessId")!!
        val loadingPage = open(DIDLoadingActivity::class.java, loading)

        // The first answer is "processing", the next one the video (the poll waits 5 s each time).
        waitFor("the share page") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            loadingPage.isFinishing
        }
        val share = shadowOf(loadingPage).nextStartedActivity
        assertEquals(CommonShareActivity::class.java.name, share.component?.className)
        assertEquals(uploaded, share.getStringExtra("originImageUrl"))
        assertTrue(share.getStringExtra("comicImageUrl")!!.endsWith("/cdn/video/$businessId.mp4"))
        assertEquals(businessId, share.getStringExtra("fileId"))
        assertEquals(false, share.getBooleanExtra("typePic", true))
    }

    @Test
    fun anUnpaidPackMakesNothing() {
        val activity = openWithDemoPhoto()
        // A photo is picked from the page's own photo list (which posts it); its review runs on the backend.
        EventBus.getDefault().post(DIDPhotoSelect(Uri.EMPTY, "https://cdn.example/face.jpg", 512, 512, false, false))
        waitFor("the photo to pass its review") { activity.viewModel.img?.imgUrl == "https://cdn.example/face.jpg" }
        activity.findViewById<EditText>(R.id.et_prompt)!!.setText("hello world")

        activity.findViewById<View>(R.id.tv_create)!!.performClick()
        waitFor("the pay dialog") { payDialog(activity)?.view != null }
        payDialog(activity)!!.requireView().findViewById<View>(R.id.tv_generate)!!.performClick()
        waitFor("the unpaid answer") { payDialog(activity) == null }
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast())
        assertNull("no make without payment", shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aTooShortTextIsRefusedBeforeAnyPayment() {
        val activity = openWithDemoPhoto()
        EventBus.getDefault().post(DIDPhotoSelect(Uri.EMPTY, "https://cdn.example/face2.jpg", 512, 512, false, false))
        waitFor("the photo to pass its review") { activity.viewModel.img?.imgUrl == "https://cdn.example/face2.jpg" }
        activity.findViewById<EditText>(R.id.et_prompt)!!.setText("hi")
        activity.findViewById<View>(R.id.tv_create)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.txt_prompt_length_short), ShadowToast.getTextOfLatestToast())
        assertNull(payDialog(activity))
    }

    @Test
    fun aRemotePhotoWhosePictureFailsToLoadIsStillReviewed() {
        val activity = openWithDemoPhoto()
        // No size is known and the link is broken (the backend has no such file).
        val broken = System.getProperty(Backend.SERVER_URL_PROPERTY) + "/cdn/gone"
        EventBus.getDefault().post(DIDPhotoSelect(Uri.EMPTY, broken, 0, 0, false, false))
        waitFor("the photo to pass its review") { activity.viewModel.img?.imgUrl == broken }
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
        val activity = openWithDemoPhoto()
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
}

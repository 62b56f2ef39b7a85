/*
 * Drives the share screen under Robolectric against a backend started once for the class. Each
 * screen test launches from a plain host activity and rebuilds the screen from the intent the host
 * recorded. It then presses back, clicks the dialog's positive button and waits for the screen to
 * finish. waitFor pumps the main looper between checks so that queued work can run. The download
 * test calls FileDownloader directly to check how a 404 ends.
 */
package com.evvozo.facee.generate.comic.share

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.evvozo.facee.generate.R
import com.evvozo.facee.retrofit.downloader.DownloadState
import com.evvozo.facee.retrofit.downloader.FileDownloader
import com.jallarix.iap.NewUserPaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

/**
 * The share screen as the make screens open it (CommonShareActivity.launch with the result
 * url). Leaving it asks to save; saving downloads the made video into the gallery, and the daily
 * paywall opens after.
 */
@RunWith(HostRunner::class)
class CommonShareActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // This runs once before any test, and every test builds its urls from
            // System.getProperty(Backend.SERVER_URL_PROPERTY).
            Backend.startForApp()
        }
    }

    private lateinit var app: Application

    @Before
    fun connect() {
        app = RuntimeEnvironment.getApplication()
    }

    /**
     * Polls about every 20 ms for up to 20 s, so at most about 1000 rounds. The final assert
     * checks the condition once more, so a timeout fails with "timed out" instead of returning
     * quietly.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < end) {
            // Idling the main looper runs whatever has been posted to it; without this, work
            // posted to the main thread never runs while the test waits.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun leavingSavesTheVideoToTheGalleryThenOpensThePaywall() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val video = System.getProperty(Backend.SERVER_URL_PROPERTY) + "/cdn/video/b1.mp4"
        // launch only records an intent on the host, so the next line reads it back with
        // nextStartedActivity.
        CommonShareActivity.launch(host, "", video, false, null, "b1", false)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(CommonShareActivity::class.java.name, intent.component?.className)
        // Building from that intent gives the share activity exactly the extras launch put in.
        val share = Robolectric.buildActivity(CommonShareActivity::class.java, intent).setup().get()

        share.onBackPressed()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The positive button of the back dialog starts the save.
        ShadowDialog.getLatestDialog().findViewById<TextView>(com.evvozo.facee.tools.R.id.tvPositive)!!.performClick()

        // The save finishes asynchronously, so the test waits for isFinishing before checking the
        // toast and the next activity.
        waitFor { share.isFinishing }
        assertEquals(app.getString(R.string.txt_saved), ShadowToast.getTextOfLatestToast())
        // The paywall is started by the share activity itself, so it is read from the share
        // screen's shadow, not the host's.
        val paywall = shadowOf(share).nextStartedActivity
        assertEquals(NewUserPaymentActivity::class.java.name, paywall.component?.className)
    }

    @Test
    fun aResultTheServerNoLongerHasIsReportedFailedNotSaved() {
        // the save's download of a result url the server answers with 404
        val gone = System.getProperty(Backend.SERVER_URL_PROPERTY) + "/files/gone.mp4"
        var state: DownloadState? = null
        // subscribe keeps only the latest state, which is written from the download's emissions.
        FileDownloader.download(gone, "Palettegone.mp4").subscribe { state = it.state }
        // Both terminal states end the wait, so a wrong COMPLETE fails on the next assert instead
        // of timing out.
        waitFor { state == DownloadState.FAIL || state == DownloadState.COMPLETE }
        assertEquals(DownloadState.FAIL, state)
        // isCached must stay false, so the body of the 404 answer is not kept under the url.
        assertFalse("the error page was kept as the download", FileDownloader.isCached(gone))
    }

    @Test
    fun aRecreatedImageShareScreenKeepsOneShareFragmentAndStillSaves() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val base = System.getProperty(Backend.SERVER_URL_PROPERTY)
        CommonShareActivity.launch(host, "$base/cdn/img/ori.png?w=100&h=150", "$base/cdn/img/made.png?w=100&h=150", true, null, "b1", false)
        val screen = Robolectric.buildActivity(CommonShareActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // The pager's adapter is only set after the screen has loaded, so the test waits for it
        // before recreating.
        waitFor { screen.get().findViewById<ViewPager2>(R.id.view_pager)!!.adapter != null }

        // a rotation: the restored share fragment stays the only one, and the back dialog's Save
        // still goes through it and leaves the screen
        screen.recreate()
        // After recreate, screen.get() returns the new instance; the earlier reference would point
        // at the destroyed one.
        val share = screen.get()
        waitFor { share.findViewById<ViewPager2>(R.id.view_pager)!!.adapter != null }
        // A restored ComicShareFragment plus a freshly added one would make this count 2.
        assertEquals(1, share.supportFragmentManager.fragments.filterIsInstance<ComicShareFragment>().size)
        share.onBackPressed()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<TextView>(com.evvozo.facee.tools.R.id.tvPositive)!!.performClick()
        waitFor { share.isFinishing }
    }
}

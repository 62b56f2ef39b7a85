package com.evvozo.facee.ads

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.app.MainActivity
import com.evvozo.facee.app.R
import com.evvozo.facee.app.home.TemplateAdapter
import com.evvozo.facee.app.privacy.ProtocolDialog2
import com.evvozo.facee.app.splash.SplashActivity
import com.evvozo.facee.tools.FlagPrefs
import com.evvozo.palette.bean.TemplateInfo
import com.google.android.material.tabs.TabLayout
import com.huantansheng.easyphotos.TestMediaStore
import com.huantansheng.easyphotos.ui.EasyPhotosActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The user of the ads tests on the app as it starts: launcher, consent, home, a template card,
 * the picker and back, the app sent to the background and brought back. Activities move through
 * their lifecycle as Android moves them.
 */
class AdsUser {
    val app = RuntimeEnvironment.getApplication()
    lateinit var home: ActivityController<MainActivity>

    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Time for an ad that would come to come (the stand-in answers within milliseconds). */
    fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Launcher, the splash's animation, consent agreed: the home screen. */
    fun startHome(): MainActivity {
        FlagPrefs.setFlag("key_agree_new_privacy", false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        repeat(12) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
        val consent = ShadowDialog.getLatestDialog() as ProtocolDialog2
        consent.findViewById<View>(R.id.iv_argee)!!.performClick()
        consent.findViewById<View>(R.id.btn_agree)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        home = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        splash.pause().stop().destroy()
        return home.get()
    }

    private fun <T : View> collect(v: View, type: Class<T>, out: MutableList<T>) {
        if (type.isInstance(v)) out.add(type.cast(v)!!)
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), type, out)
    }

    /** The list of the trending group (the template tab's first group). */
    fun trendingList(): RecyclerView = listOf(1) { it.groupCode == "trending" && it.itemCount >= 5 }

    /** The list of the home tab that shows the template's card. */
    fun listWith(tab: Int, templateCode: String): RecyclerView =
        listOf(tab) { a -> a.items.any { it is TemplateInfo && it.templateCode == templateCode } }

    private fun listOf(tab: Int, shows: (TemplateAdapter) -> Boolean): RecyclerView {
        home.get().findViewById<TabLayout>(R.id.homeTable)!!.getTabAt(tab)!!.select()
        var list: RecyclerView? = null
        waitFor("the list") {
            val lists = ArrayList<RecyclerView>()
            collect(home.get().window.decorView, RecyclerView::class.java, lists)
            list = lists.firstOrNull { (it.adapter as? TemplateAdapter)?.let(shows) == true }
            list != null
        }
        return list!!
    }

    /** Whether the view shows a native ad (the stand-in's "Sponsored" title). */
    fun showsNativeAd(root: View): Boolean {
        val texts = ArrayList<TextView>()
        collect(root, TextView::class.java, texts)
        return texts.any { it.id == R.id.nativeAdTitle && it.text.toString() == "Sponsored" }
    }

    /** Taps the card of the template; the picker opens over the home. */
    fun openPicker(list: RecyclerView, templateCode: String): ActivityController<EasyPhotosActivity> {
        val p = (list.adapter as TemplateAdapter).items.indexOfFirst { it is TemplateInfo && it.templateCode == templateCode }
        list.scrollToPosition(p)
        waitFor("the card") { list.findViewHolderForAdapterPosition(p) != null }
        list.findViewHolderForAdapterPosition(p)!!.itemView.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(EasyPhotosActivity::class.java.name, intent.component!!.className)
        TestMediaStore.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        home.pause()
        val picker = Robolectric.buildActivity(EasyPhotosActivity::class.java, intent).setup()
        home.stop()
        return picker
    }

    /** The user's first touch in the picker; its banner slot. */
    fun touch(picker: Activity): FrameLayout {
        val now = SystemClock.uptimeMillis()
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 10f, 0))
        return picker.findViewById(R.id.fl_ad_root)!!
    }

    /** Back from the picker to the home. */
    fun back(picker: ActivityController<EasyPhotosActivity>) {
        picker.get().finish()
        picker.pause()
        home.restart().resume()
        picker.stop().destroy()
        settle()
    }

    /** The home screen to the background (the last started activity stops). */
    fun toBackground() {
        home.pause().stop()
        settle()
    }

    /** Back from the background, more than the app's 5 seconds later. */
    fun fromBackground() {
        Thread.sleep(5_100)
        home.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The ad client's record of the user's first use, moved the given hours back. */
    fun firstUsedHoursAgo(hours: Long) {
        val prefs = app.getSharedPreferences("Ad_Client", Context.MODE_PRIVATE)
        waitFor("the first use recorded") { prefs.getLong("active_time", 0) > 0 }
        prefs.edit().putLong("active_time", System.currentTimeMillis() - hours * 3600_000).commit()
    }

    fun closeButton(activity: Activity): View? =
        activity.window.decorView.findViewWithTag("stand_in_ad_close")
}

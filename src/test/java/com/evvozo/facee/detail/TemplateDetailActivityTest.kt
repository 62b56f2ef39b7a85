package com.evvozo.facee.detail

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.evvozo.facee.app.home.BannerView
import com.evvozo.facee.router.DetailRouterMgr
import android.content.Intent
import com.huantansheng.easyphotos.ui.EasyPhotosActivity
import com.evvozo.palette.bean.TemplateInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.junit.HostRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/**
 * The template detail on the real App: the home banner's click goes through /detail/router (DetailRouterImpl via
 * ARouter), which finds the template in its group and opens TemplateDetailActivity on it; the page
 * shows the template's preview and title, and "make" starts the picker for that template.
 */
@RunWith(HostRunner::class)
class TemplateDetailActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = Backend.startForApp()
    }

    /**
     * Tries up to 1000 times, idling the main looper and sleeping 20 ms each round, so it gives up
     * after a little over 20 s; the final assert checks the condition once more.
     */
    private fun await(done: () -> Boolean) {
        for (i in 0 until 1000) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun bannerOpensTheTemplateAndMakeStartsThePicker() {
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val root = FrameLayout(home)
        home.setContentView(root)
        val banners = BannerView(home, Robolectric.buildAttributeSet().build())
        root.addView(banners)
        // The banner children come from the backend's banner list, so the click can only happen
        // after both have loaded.
        await { banners.childCount == 2 }
        // highest index first: the last child is the first banner (cartoon, 0x4B00000000000102)
        banners.getChildAt(banners.childCount - 1).performClick()
        // Peeking leaves the intent queued, so the next line still takes it off the queue.
        await { shadowOf(home).peekNextStartedActivity() != null }
        val open = shadowOf(home).nextStartedActivity
        assertEquals(TemplateDetailActivity::class.java.name, open.component?.className)
        assertEquals("cartoon", open.getStringExtra("groupCode"))
        // Index 1 is the banner template's position inside the cartoon group, which the router
        // looked up.
        assertEquals(1, open.getIntExtra("index", -1))

        val detail = Robolectric.buildActivity(TemplateDetailActivity::class.java, open).setup().get()
        val pager = detail.findViewById<TemplateViewPager>(R.id.vvpPager)!!
        val title = detail.findViewById<TextView>(R.id.tvTemplateTitle)!!
        var page: TemplateHolder? = null
        await {
            // Each pager child carries its TemplateHolder under tag_view_attach; the holder whose
            // pagePosition equals currentItem is the visible page, and the loop keeps waiting
            // until its preview has a drawable.
            page = (0 until pager.childCount).map { pager.getChildAt(it).getTag(R.id.tag_view_attach) as TemplateHolder }
                .firstOrNull { it.pagePosition == pager.currentItem }
            page?.preview?.drawable != null
        }
        assertEquals(1, pager.currentItem)
        assertEquals("Anime", title.text.toString())
        assertEquals(View.VISIBLE, page!!.preview.visibility)

        page!!.continueButton.performClick()
        // The picker start is read right away with no await, because the click starts it at once.
        val picker = shadowOf(detail).nextStartedActivity
        assertEquals(EasyPhotosActivity::class.java.name, picker.component?.className)
        assertEquals("0x4B00000000000102", (picker.getSerializableExtra("template") as TemplateInfo).templateCode)
    }

    @Test
    fun aTemplateNotInItsGroupOpensNothing() {
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Comes before the valid call: if this code were found in the group, its start would be
        // queued first and the index check below would fail.
        DetailRouterMgr.getInstance().goDetail(home, "cartoon", "0x4B00000000000201") // a trending one
        DetailRouterMgr.getInstance().goDetail(home, "cartoon", "0x4B00000000000101")
        await { shadowOf(home).peekNextStartedActivity() != null }
        // Extra idle rounds, about 0.5 s, give a late start from either call time to reach the
        // queue before the starts are counted.
        for (i in 0 until 25) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // only the template of the group was opened
        assertEquals(0, shadowOf(home).nextStartedActivity.getIntExtra("index", -1))
        // A second start left in the queue would mean the template from outside the group had
        // opened too.
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun backClosesTheDetail() {
        // Skips the router and gives the detail screen its extras directly, with index 0 in the
        // cartoon group.
        val open = Intent().putExtra("groupCode", "cartoon").putExtra("index", 0)
        open.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), TemplateDetailActivity::class.java.name)
        val detail = Robolectric.buildActivity(TemplateDetailActivity::class.java, open).setup().get()
        detail.findViewById<View>(R.id.ivBack)!!.performClick()
        // The assertion runs right after the click with no idling, so the back button must finish
        // the screen synchronously.
        assertTrue(detail.isFinishing)
    }
}

/*
 * Shows a swipeable pager of templates for the group passed in the arguments, which newInstance
 * builds and the lazy properties read back. When the view is created, it loads the items through
 * the presenter, wires the listeners, attaches the adapter, jumps to the requested index and may
 * show a scroll tip. The adapter reuses page views, and DetailLoader binds each page through the
 * display manager. A touch flag separates flips the user made from selections the code made, and
 * the analytics calls use that flag.
 */
package com.evvozo.facee.detail

import app.analytics4.EventTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evvozo.facee.tools.FlagPrefs
import com.velnonex.rxlifehelper.launchUntilEvent
import java.util.LinkedList

class TemplateDetailFragment : Fragment() {
    /**
     * Set by the pager's touch listener and never reset, so any selection before the first touch,
     * such as the jump to the initial index, is not reported as a flip.
     */
    private var userTouched = false
    private val closeAct: Boolean by lazy { arguments?.getBoolean("closeAct") ?: true }
    private val groupCode: String? by lazy { arguments?.getString("groupCode") }
    private val index: Int by lazy { arguments?.getInt("index") ?: 0 }
    private val presenter by lazy { DetailLoader().apply { url = groupCode } }
    /**
     * Calls requireView, so its first access must come after onCreateView; that first access
     * happens when a page is bound.
     */
    private val displayManager by lazy {
        val vvpPager = requireView().findViewById<TemplateViewPager>(R.id.vvpPager)!!
        TemplateDisplayManager(this, vvpPager, presenter, groupCode)
    }

    private fun createAdapter(): PagerAdapter = object : PagerAdapter() {
        // Pages removed from the pager, reused by instantiateItem
        private val recycledViews = LinkedList<View>()

        // The detached page is queued for reuse instead of being discarded.
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val view = obj as View
            container.removeView(view)
            recycledViews.offer(view)
        }

        override fun getCount(): Int = itemCount()

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A new page stores its holder in a view tag, so a reused view can get its holder back
            // without being inflated again.
            val view = recycledViews.poll() ?: TemplateHolder(container).apply {
                itemView.setTag(R.id.tag_view_attach, this)
            }.itemView
            val holder = view.getTag(R.id.tag_view_attach) as TemplateHolder
            // A reused view may still belong to another parent, and adding it to the container
            // while attached there would throw.
            if (view.parent != container) {
                (view.parent as? ViewGroup)?.removeView(view)
                container.addView(view)
            }
            // Set again on every bind because a reused holder may have shown another page before.
            holder.pagePosition = position
            bindHolder(holder, position)
            return view
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

        private fun bindHolder(holder: TemplateHolder, position: Int) {
            // Each bind starts its own job in the fragment's scope, and the display manager loads
            // the item for this position into the holder.
            this@TemplateDetailFragment.launchUntilEvent {
                displayManager.loadAndBindItem(holder, position)
            }
        }

        // Returns 0 while the presenter has no cached list, so the pager shows no pages until
        // items are cached.
        private fun itemCount(): Int = presenter.getCachedItems()?.size ?: 0
    }

    private fun setupListeners() {
        val vvpPager = requireView().findViewById<TemplateViewPager>(R.id.vvpPager)!!
        vvpPager.setOnTouchListener { view, event -> onTemplateTouch(view, event) }
        vvpPager.registerPageListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
            override fun onPageSelected(position: Int) {
                // A position with no item leaves the title unchanged and reports nothing.
                val item = presenter.getItem(position) ?: return
                requireView().findViewById<TextView>(R.id.tvTemplateTitle)!!.text = item.titleFromTemplate
                // Exposure is reported on every selection, but a flip is reported only after the
                // user has touched the pager.
                if (userTouched) {
                    EventTracker.ready = true
                    EventTracker.reportMaterialDetailsFlip(item.titleFromTemplate, item.templateCode, "自然")
                } else {
                    EventTracker.ready = false
                }
                EventTracker.reportMaterialDetailsExposure(item.titleFromTemplate, item.templateCode, "自然")
            }
            override fun onPageScrollStateChanged(state: Int) = Unit
        })
    }

    private fun onTemplateTouch(view: View?, event: MotionEvent?): Boolean {
        userTouched = true
        // Returns false so the touch still reaches the pager's own swipe handling; the listener
        // only records that a touch happened.
        return false
    }

    private fun onBackClick(view: View) {
        // When closeAct is false, the back button does nothing at all.
        if (closeAct) {
            val item = presenter.getItem(requireView().findViewById<TemplateViewPager>(R.id.vvpPager)!!.currentItem)
            EventTracker.reportMaterialDetailsBack(item?.titleFromTemplate, item?.templateCode, "自然")
            try {
                activity?.onBackPressed()
            } catch (th: Throwable) {
                activity?.finish()
            }
        }
    }

    private fun showScrollTip() {
        val activity = activity ?: return
        // The flag is stored after the tip is shown, so the tip appears at most once while the
        // preference persists.
        val isTerminated = FlagPrefs.getFlag("showScrollTipInDetail", false)
        if (isTerminated) return
        ScrollTipView.show(activity)
        FlagPrefs.setFlag("showScrollTipInDetail", true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bd_fragment_template_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tvTemplateTitle)!!.paint.isFakeBoldText = true
        requireView().findViewById<ImageView>(R.id.ivBack)!!.setOnClickListener { onBackClick(it) }
        launchUntilEvent {
            // Items are loaded before the adapter is created because getCount reads the
            // presenter's cached list.
            presenter.loadItems()
            setupListeners()
            with(requireView().findViewById<TemplateViewPager>(R.id.vvpPager)!!) {
                adapter = createAdapter()
                // Jumps without animation; userTouched is still false here, so a selection caused
                // by this call counts only as an exposure.
                setCurrentItem(index, false)
            }
            showScrollTip()
        }
    }

    companion object {
        /**
         * Stores the values under the same keys that the fragment's lazy properties read, with
         * matching defaults of index 0 and closeAct true.
         */
        fun newInstance(
            groupCode: String?,
            index: Int = 0,
            closeAct: Boolean = true,
        ): Fragment = TemplateDetailFragment().apply {
            arguments = Bundle().apply {
                putBoolean("closeAct", closeAct)
                putInt("index", index)
                putString("groupCode", groupCode)
            }
        }
    }
}

/*
 * Hosts a swipeable pager of one group's templates and reports navigation events for it. Fragment
 * arguments pick the group, the starting page and whether the back button closes the screen. Once
 * the view exists, the data source loads its templates, then the pager gets listeners, an adapter
 * and its starting page, in that order. The adapter reuses page views and hands each page to the
 * presenter to load its preview. A single touch flag, set by any touch on the pager, decides
 * whether later page changes are reported as user flips.
 */
package com.evvozo.facee.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evvozo.facee.event.EventReporter
import com.evvozo.facee.tools.FlagPrefs
import com.velnonex.rxlifehelper.a
import java.util.LinkedList

class DetailFragment : Fragment() {

    /**
     * Falls back to true only when there are no arguments; newInstance always stores a value.
     */
    private val isCloseActFlag: Boolean by lazy {
        arguments?.getBoolean("closeAct") ?: true
    }
    private val groupCode: String? by lazy {
        arguments?.getString("groupCode")
    }
    private val indexValue: Int by lazy {
        arguments?.getInt("index") ?: 0
    }
    /**
     * The group code is set before anything reads templates, because the first access goes through
     * this initializer.
     */
    private val adapterInstance: DetailDataSource by lazy {
        DetailDataSource().apply {
            setGroupCode(groupCode)
        }
    }
    /**
     * Calls requireView, so the first access must come after onCreateView; the first use is from
     * instantiateItem, which runs once the pager has an adapter.
     */
    private val presenterInstance: DetailPagePresenter by lazy {
        val pager = requireView().findViewById<TemplateViewPager>(R.id.vvpPager)
        DetailPagePresenter(this, pager, adapterInstance, groupCode)
    }

    companion object {

        /**
         * Keys must match the ones read by the lazy properties above. For example,
         * newInstance(code, 3) opens the pager on page 3 without animation.
         */
        fun newInstance(groupCode: String?, index: Int = 0, closeAct: Boolean = true): Fragment {
            val bundle = Bundle().apply {
                putBoolean("closeAct", closeAct)
                putInt("index", index)
                putString("groupCode", groupCode)
            }

            return DetailFragment().also { it.arguments = bundle }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bd_fragment_template_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tvTemplateTitle).paint.isFakeBoldText = true
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            // When closeAct is false the back icon does nothing.
            if (isCloseActFlag) {
                val pager = requireView().findViewById<TemplateViewPager>(R.id.vvpPager)
                val template = adapterInstance.getTemplate(pager.currentItem)
                EventReporter.reportMaterialDetailsBack(template?.titleFromTemplate, template?.templateCode, "自然")
                // If onBackPressed throws, the activity is finished directly instead.
                runCatching { activity?.onBackPressed() }.onFailure {
                    activity?.finish()
                }
            }
        }
        // Coroutine bound to this fragment's lifecycle
        a {
            // Templates load before the adapter is attached so getCount sees them, and listeners
            // are bound before setCurrentItem so a selection caused by that call reaches the
            // listener while userTouched is still false.
            adapterInstance.loadTemplates()
            bindListeners()
            requireView().findViewById<TemplateViewPager>(R.id.vvpPager)
                .adapter = createPagerAdapter()
            requireView().findViewById<TemplateViewPager>(R.id.vvpPager).setCurrentItem(indexValue, false)
            showScrollTip()
        }
    }

    private fun showScrollTip() {
        // Returning on a missing activity leaves the flag unset, so the tip can still show on a
        // later visit.
        val activity = activity ?: return
        if (FlagPrefs.getFlag("showScrollTipInDetail", false)) {
            return
        }
        ScrollTipView.show(activity)
        FlagPrefs.setFlag("showScrollTipInDetail", true)
    }

    /**
     * Never reset: after the first touch, every later selection is reported as a flip.
     */
    private var userTouched = false
    private fun bindListeners() {
        requireView().findViewById<TemplateViewPager>(R.id.vvpPager).setOnTouchListener { _, _ ->
            userTouched = true
            // Returning false leaves the touch to the pager, so swiping still works.
            false
        }
        requireView().findViewById<TemplateViewPager>(R.id.vvpPager).addPageListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                val template = adapterInstance.getTemplate(position)
                if (template != null) {
                    requireView().findViewById<TextView>(R.id.tvTemplateTitle).text = template.titleFromTemplate
                    if (userTouched) {
                        EventReporter.setEnabled(true)
                        EventReporter.reportMaterialDetailsFlip(
                            template.titleFromTemplate,
                            template.templateCode,
                            "自然"
                        )
                    } else {
                        // The enabled state is global and is set before the exposure call, so that
                        // report goes out under whatever state this branch chose.
                        EventReporter.setEnabled(false)
                    }
                    EventReporter.reportMaterialDetailsExposure(
                        template.titleFromTemplate,
                        template.templateCode,
                        "自然"
                    )
                }
            }
        })
    }

    private fun createPagerAdapter() = TemplatePagerAdapter()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Keeps removed page views in a FIFO queue and reuses them. Each view carries its holder in a
     * tag, so reuse needs no new holder.
     */
    private inner class TemplatePagerAdapter : PagerAdapter() {

        private val recycledViews = LinkedList<View>()

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Matches by identity because instantiateItem returns the page view itself as the key.
            return view == obj
        }

        override fun getCount(): Int {
            return getTemplateCount()
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Poll returns null on an empty queue; only then is a new holder built and tagged, so
            // every reused view already has its tag.
            val view = recycledViews.poll() ?: TemplateHolder(container)
                .also {
                    it.itemView.setTag(R.id.tag_view_attach, it)
                }
                .itemView

            val holder = view.getTag(R.id.tag_view_attach) as TemplateHolder
            // A view can still have another parent, and adding it without removing it first would
            // throw.
            if (view.parent != container) {
                (view.parent as? ViewGroup)?.removeView(view)
                container.addView(view)
            }
            // Example: after page 0's view is destroyed and queued, page 3 may reuse it, so the
            // holder is repositioned to 3 before loading.
            holder.setPosition(position)
            loadTemplate(holder, position)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
            recycledViews.offer(obj)
        }

        private fun getTemplateCount(): Int {
            // A null template list yields zero pages.
            return adapterInstance.templates?.size ?: 0
        }

        fun loadTemplate(holder: TemplateHolder, position: Int) {
            // The first call here also creates the presenter.
            this@DetailFragment.a {
                presenterInstance.loadPreview(holder, position)
            }
        }

    }

}

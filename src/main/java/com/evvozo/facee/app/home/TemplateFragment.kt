/*
 * Shows one template group as a two-column staggered grid, with the group and page index read from
 * the arguments that newInstance sets. When the view is created, a cache-only load runs and its
 * result is posted when the app is idle. Each resume may start a network load, depending on a flag
 * kept in SavedState and carried across recreation. Pull-to-refresh skips the cache and scrolls
 * back to the top. Every result goes through buildDisplayList, which adds slot items, and is
 * handed to the adapter from the list's message queue.
 */
package com.evvozo.facee.app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.evvozo.facee.api.FaceApi
import com.evvozo.facee.app.R
import com.evvozo.facee.tools.AppLogger
import com.evvozo.facee.tools.LottieLoadingDialog
import com.evvozo.facee.tools.addSpacingDecoration
import com.evvozo.palette.bean.SlotItem
import com.evvozo.palette.bean.GroupInfo
import com.evvozo.palette.bean.TemplateInfo
import ads.manager.NativeAdManager
import app.analytics4.EventTracker
import app.idle.IdleTasks
import com.velnonex.rxlifehelper.awaitUntilEvent
import com.velnonex.rxlifehelper.launchUntilEvent
import kotlinx.android.synthetic.main.fragment_template.*
import java.util.ArrayList

class TemplateFragment : Fragment() {

    private var slideReported = false

    /**
     * When this is null, loadData only calls notifyDataSetChanged and never queries.
     */
    private val templateGroup by lazy { arguments?.getSerializable("templateGroup") as? GroupInfo }
    /**
     * Falls back to -1 only when there are no arguments; it is passed to the adapter as pagePos
     * and sent as the slide event's label.
     */
    val position by lazy { arguments?.getInt("pos") ?: -1 }
    private val parameters by lazy { SavedState() }
    private val adapter by lazy {
        TemplateAdapter(this, templateGroup?.groupCode, pagePos = position).apply {
            // A clicked position is stored so the next onResume can redraw that single item.
            setOnItemClick { pos ->
                onPositionChanged(pos)
            }
        }
    }

    /**
     * A value of -1 means no item is waiting to be redrawn.
     */
    private var onDataPosChanged = -1

    private fun onPositionChanged(pos: Int) {
        onDataPosChanged = pos
    }


    companion object {
        fun newInstance(
            templateGroup: GroupInfo?,
            position: Int
        ): TemplateFragment {

            val args = Bundle()
            args.putSerializable("templateGroup", templateGroup)
            args.putInt("pos", position)

            val fragment = TemplateFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before inflation so the resume flag is already restored when onResume reads it.
        parameters.restoreState(savedInstanceState)
        return inflater.inflate(R.layout.fragment_template, container, false)
    }

    override fun onPause() {
        super.onPause()
        templateRefreshLayout!!.finishRefresh()
    }

    override fun onResume() {
        super.onResume()
        val noItems = adapter.items.isNullOrEmpty()
        // The first call on an empty Bundle returns false, so the first resume always loads from
        // the network. Later resumes, including those of a restored instance, reload only when the
        // adapter is empty.
        val isRealLoadInResume = parameters.getAndSetIsRealLoadInResume()
        AppLogger.log("requestData in onResume ------- ${!isRealLoadInResume} $noItems")
        if (!isRealLoadInResume || noItems) {
            loadData(isCacheOnly = false)
        }
        // Redraws the item clicked before leaving, so changes made elsewhere show, then clears the
        // marker.
        if (onDataPosChanged != -1) {
            adapter.notifyItemChanged(onDataPosChanged)
            onDataPosChanged = -1
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        parameters.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Two columns, vertical scrolling.
        rvTemplate!!.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // If the dimension lookup throws, the margin is 0 and items have no side spacing.
        val margin = try {
            view.context.resources.getDimensionPixelSize(R.dimen.home_list_item_margin)
        } catch (e: Exception) {
            0
        }
        rvTemplate!!.addSpacingDecoration(margin, 0, margin, 0)
        rvTemplate!!.adapter = adapter
        rvTemplate!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Image loading is paused only during a fling and resumed on idle or drag.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with(this@TemplateFragment).pauseRequests()
                } else {
                    Glide.with(this@TemplateFragment).resumeRequests()
                }
                NativeAdManager.setPaused(1, newState == RecyclerView.SCROLL_STATE_SETTLING)

                // slideReported is never reset here, so the slide event is reported at most once per
                // fragment instance.
                if (!slideReported) {
                    slideReported = true
                    EventTracker.reportHomeThemeSlide(position.toString())
                }
            }
        })
        templateRefreshLayout!!.setOnRefreshListener {
            // The arguments are isCacheOnly = false and isRefresh = true.
            loadData(true, true)
        }
        // The first fill comes from the cache only, so onResume is left to fetch fresh data.
        loadData(isCacheOnly = true)
    }

    inner class SavedState {
        private val parametersKey = "parameters"
        private var parameters = Bundle()

        fun getAndSetIsRealLoadInResume(): Boolean {
            val value = parameters.getBoolean("isRealLoadInResume")
            parameters.putBoolean("isRealLoadInResume", true)
            return value
        }

        fun restoreState(savedInstanceState: Bundle?) {
            // With no saved bundle the elvis returns early, keeping the fresh empty Bundle.
            parameters = savedInstanceState?.getBundle(parametersKey) ?: return
        }

        fun saveState(outState: Bundle) {
            outState.putBundle(parametersKey, parameters)
        }
    }

    // Inserts a slot item before the 4th template and before every 8th one after it.
    private fun buildDisplayList(templates: List<TemplateInfo>): List<Any> =
        ArrayList<Any>().also { out ->
            val step = 8
            val offset = 4
            // Example: with 12 templates, slots go before i = 3 and i = 11, since (11 - 3) % 8 ==
            // 0. That gives 14 entries. For i below 3 the remainder is not 0, so no slot is added
            // there.
            templates.forEachIndexed { i, item ->
                if (i == offset - 1 || (i - (offset - 1)) % step == 0) {
                    out.add(SlotItem())
                }
                out.add(item)
            }
        }


    private fun loadData(isCacheOnly: Boolean, isRefresh: Boolean = false) {
        if (templateGroup == null) {
            adapter.notifyDataSetChanged()
            return
        }
        launchUntilEvent {
            // The elapsed time covers only the query and is reported with the group code.
            val startTime = System.currentTimeMillis()
            val result = FaceApi.queryTemplateGroup(
                groupCode = templateGroup?.groupCode,
                isCacheOnly = isCacheOnly,
                disableCache = isRefresh
            )
            val loadTime = System.currentTimeMillis() - startTime
            EventTracker.reportListObtained(templateGroup?.groupCode, loadTime)

            val templates = result.data!!
            LottieLoadingDialog.dismissCurrent()
            // The spinner is stopped only for a pull-to-refresh. onPause stops it in every case.
            if (isRefresh) templateRefreshLayout!!.finishRefresh()

            // Cache results are queued for idle time and the coroutine returns early, so they skip
            // awaitUntilEvent.
            if (isCacheOnly) {
                IdleTasks.whenIdle {
                    postTemplates(templates, isRefresh)
                }
                return@launchUntilEvent
            }
            // Network results are posted only after awaitUntilEvent returns.
            awaitUntilEvent()
            postTemplates(templates, isRefresh)
        }
    }

    private fun postTemplates(templates: List<TemplateInfo>, isRefresh: Boolean) {
        // The `?.` skips posting when the view is already gone. The posted block runs later on the
        // view's queue.
        rvTemplate?.post {
            adapter.setTemplates(buildDisplayList(templates))
            // Only a refresh jumps back to the first item.
            if (isRefresh) rvTemplate!!.scrollToPosition(0)

        }
    }
}

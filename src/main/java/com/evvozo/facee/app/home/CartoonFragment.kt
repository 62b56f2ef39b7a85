/*
 * Shows the templates of the "cartoon_home" group in a two-column grid below a title bar, with a
 * lifecycle-bound voice-config prefetch started in onCreate. Loading happens in refreshContent,
 * which runs from onViewCreated and again on resume while the adapter has no items. It shows a
 * loading animation, then resolves the group code, fetches that group's templates and passes them
 * to the adapter with a trailing "FOOTER" entry. It then checks whether the group has new items
 * since the stored request time. groupCode starts as "-1", and while it stays "-1" both the
 * template fetch and the new-count check are skipped.
 */
package com.evvozo.facee.app.home

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evvozo.facee.api.FaceApi
import com.evvozo.facee.app.R
import com.evvozo.facee.app.home.mainhome.SourceInfo
import com.evvozo.facee.did.DigitalHumanConfig
import com.evvozo.facee.did.util.DidConfigRepository
import com.evvozo.facee.tools.FlagPrefs
import com.evvozo.facee.tools.LottieLoadingDialog
import com.evvozo.facee.tools.dpToPx
import com.evvozo.facee.tools.dpToPxFloat
import com.evvozo.palette.bean.GroupNewCount
import app.home.holder.AigcCoverHolder
import app.home.holder.CartoonViewHolder
import kotlinx.android.synthetic.main.fragment_cartoon.*
import kotlinx.coroutines.launch
import com.velnonex.rxlifehelper.awaitUntilEvent
import com.velnonex.rxlifehelper.launchUntilEvent
import kotlinx.coroutines.yield
import org.greenrobot.eventbus.EventBus
import statusbar.StatusBarHelper
import app.analytics4.EventTracker

class CartoonFragment : Fragment() {

    /**
     * In pixels, status bar height plus the extra title dimension; it is the title background
     * height and the list's top margin, so the list starts just below the title.
     */
    private var headerHeight: Int = 0
    /**
     * Only ever grows by each scroll's dy, so it is a running total of vertical scroll.
     */
    private var scrollOffset: Int = 0

    /**
     * The lazy adapter reads this once, at its first access in onViewCreated, which is before
     * loadGroupCode has run, so on first show it receives "-1".
     */
    val groupCode2: String
        get() = groupCode

    private var groupCode: String = "-1"

    private val adapter by lazy {
        TemplateAdapter(this@CartoonFragment, groupCode2, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in lifecycleScope and is cancelled with the fragment; the config is fetched only
        // when it is non-empty and ends in ".json".
        lifecycleScope.launch {
            val voiceConfigInfo = DigitalHumanConfig.getVoiceConfigInfo()
            if (voiceConfigInfo.isNotEmpty() && voiceConfigInfo.endsWith(".json")) {
                DidConfigRepository.fetchUrlContent(voiceConfigInfo)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cartoon, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when the adapter's items are null or empty, so a list that is already
        // filled is kept as it is.
        if (adapter.items.isNullOrEmpty()) {
            refreshContent()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = view.findViewById<View>(R.id.view_title_bar_bg)!!
        val lp = title.layoutParams as FrameLayout.LayoutParams
        // For example, a 72 px status bar plus a 48 px extra gives 120 px.
        headerHeight =
            StatusBarHelper.getInstance().getStatusBarHeight(context) + resources.getDimensionPixelSize(R.dimen.home_title_bar_height_extra)
        lp.height = headerHeight
        title.layoutParams = lp
        val rvTemplate = view.findViewById<RecyclerView>(R.id.rvTemplate)!!
        val mlp = rvTemplate.layoutParams as FrameLayout.LayoutParams
        mlp.setMargins(0, headerHeight, 0, 0)
        rvTemplate.layoutParams = mlp

        // Two spans, so an ordinary item is half a row and types 3 and 4 (span 2) fill a row.
        val gridLayoutManager = GridLayoutManager(context, 2)
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = adapter.getItemViewType(position)
                // View types 3 and 4 take the whole row
                if (viewType == 3 || viewType == 4) {
                    return 2
                }
                return 1
            }
        })

        requireView().findViewById<RecyclerView>(R.id.rvTemplate)!!.layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rvTemplate)!!.addItemDecoration(GridSpacingDecoration(requireContext()))
        requireView().findViewById<RecyclerView>(R.id.rvTemplate)!!.adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvTemplate)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Glide loading is paused during a fling (settling) and resumed as soon as the
                // state becomes dragging or idle.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with(this@CartoonFragment).pauseRequests()
                } else {
                    Glide.with(this@CartoonFragment).resumeRequests()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dy
                applyScrollState()
            }
        })

        refreshContent()
    }

    private fun refreshContent() {
        // The steps run one after another, and the order matters, because loadTemplates and
        // checkNewCount both read the groupCode that loadGroupCode sets.
        launchUntilEvent {
            lavLoading!!.setVisibility(View.VISIBLE)
            lavLoading!!.playAnimation()
            loadGroupCode()
            loadTemplates()
            lavLoading!!.setVisibility(View.GONE)
            lavLoading!!.cancelAnimation()
            checkNewCount()
        }
    }

    // Scroll hook; currently has no effect.
    private fun applyScrollState() {
    }


    private suspend fun loadGroupCode() {
        // Gives other queued work a turn and lets a cancelled coroutine stop before the network
        // call.
        yield()
        val result = FaceApi.queryTemplateGroupList("cartoon_home")
        val data = result.data
        // A null or empty list throws here and is caught, so groupCode keeps its previous value
        // ("-1" on first load).
        try {
            groupCode = data!![0].groupCode
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun loadTemplates() {
        // With no resolved group there is nothing to fetch, and the adapter is left unchanged.
        if (groupCode == "-1") return
        val tsStart = System.currentTimeMillis()
        val result = FaceApi.queryTemplateGroup(groupCode)
        val tsEnd = System.currentTimeMillis()
        // Reports the fetch time in milliseconds, e.g. a start of 1000 and an end of 1350 reports
        // 350.
        EventTracker.reportListObtained(groupCode, tsEnd - tsStart)

        LottieLoadingDialog.dismissCurrent()
        val templates = result.data as Collection<Any>
        val filterList = ArrayList<Any>()
        filterList.addAll(templates)
        // A plain string marker added after every template, so the adapter can render a closing
        // row.
        filterList.add("FOOTER")
        awaitUntilEvent()
        submitTemplates(filterList)
    }

    private fun submitTemplates(templates: ArrayList<Any>) {
        // Posted to the RecyclerView so the update runs on its UI queue; if the view is already
        // gone, the safe call submits nothing.
        rvTemplate?.post {
            adapter.setTemplates(templates)
        }
    }

    private suspend fun checkNewCount() {
        yield()
        if (groupCode == "-1") {
            return
        }
        try {
            // The time of the previous request, sent with the group code to the new-count query.
            val ts = FlagPrefs.getLong("cartoon_last_request_time")
            val requestTime = System.currentTimeMillis()
            val response = FaceApi.queryGroupNewCount(groupCode, ts)
            // The stored time is overwritten only after the query returns, so it stays put when
            // the query throws.
            FlagPrefs.setLong("cartoon_last_request_time", requestTime)
            // Null data or a null count is treated as 0, and no event is posted.
            val newCount = (response.data as GroupNewCount?)?.newCount ?: 0
            if (newCount > 0) {
                // Signals listeners on the default EventBus that the cartoon source has new items.
                EventBus.getDefault().post(SourceInfo("CARTOON"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds gaps around grid cells by holder type; any other holder type gets no offsets.
     */
    class GridSpacingDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
        private val edgeSpacing = context.dpToPx(20)
        private val bottomSpacing = context.dpToPx(12)
        private val innerSpacing = context.dpToPxFloat(7.5f).toInt()
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val holder = parent.getChildViewHolder(view)
            // A full-width cover gets only a 12 dp bottom gap.
            if (holder is AigcCoverHolder) {
                outRect.set(0, 0, 0, bottomSpacing)
            } else if (holder is CartoonViewHolder) {
                val position = parent.getChildAdapterPosition(view)
                // Alternates the gaps by adapter position: position 4 gets 20 dp on the left and
                // 7.5 dp on the right, and position 5 gets the reverse.
                if (position % 2 == 0) {
                    outRect.set(edgeSpacing, 0, innerSpacing, bottomSpacing)
                } else {
                    outRect.set(innerSpacing, 0, edgeSpacing, bottomSpacing)
                }
            }

        }

    }
}

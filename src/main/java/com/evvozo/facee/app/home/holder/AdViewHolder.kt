/*
 * Shows a native ad in one slot of the staggered template list and keeps re-requesting while the
 * slot is visible and empty. Bind stores the position, a failure counter, the callback and a
 * scroll listener as view tags, then requests an ad and registers for close events. Scrolling
 * reruns the visibility check. Recycle undoes each step: it clears views and tags, drops the
 * consumer, detaches the listener and unregisters from the event bus.
 */
package com.evvozo.facee.app.home.holder

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import android.view.View
import com.evvozo.ad.model.NativeListAdCloseEvent
import com.evvozo.facee.app.R
import com.evvozo.facee.app.home.TemplateAdapter
import com.evvozo.facee.tools.AppLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ads.listener.AdLoader2
import ads.manager.NativeAdManager
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections

class AdViewHolder constructor(parent: RecyclerView, adapter: TemplateAdapter) : TemplateAdapter.TemplateViewHolder<TemplateAdapter>(R.layout.layout_ad, adapter, parent) {
    val adLayout: CardView = itemView.findViewById<CardView>(R.id.layout_ad)!!
    /**
     * Vertical padding added only when an ad is attached; it stays zero if the dimension lookup
     * throws.
     */
    internal val margin: Int

    companion object {
        /**
         * Static bridge that lets ScrollCheckRunnable and the scroll listener reach the private
         * visibility check.
         */
        internal fun checkAdVisibility(holder: AdViewHolder, view: RecyclerView, adViewListener: AdLoadCallback) {
            holder.updateAdVisibility(view, adViewListener)
        }
    }

    init {
        var itemMargin = 0
        try {
            itemMargin = adapter.fragment.activity!!.resources.getDimensionPixelSize(R.dimen.home_list_item_margin)
        } catch (e: Exception) {
        }
        margin = itemMargin
    }

    override fun bind(position: Int) {
        // Paired with unregister in recycle; registering the same object twice without recycling
        // makes EventBus throw.
        EventBus.getDefault().register(this)
        AppLogger.log("onBindViewHolder")
        adLayout.tag = position
        // The counter must exist before any request, because load (the failure callback) casts it to Int and adds
        // one.
        adLayout.setTag(R.id.failedCount, 0)
        val adLoadCallback = AdLoadCallback(this, position)
        requestAd(adLoadCallback)
        // When a true selection value arrives, it reruns the visibility check for this slot.
        val adSelectListener = Observer<Boolean> { selected ->
            if (selected == true) {
                checkAdVisibility(this@AdViewHolder, mRecyclerView, adLoadCallback)
            }
        }
        // The adapter keeps each live callback, and recycle removes this one again.
        adapter.templates.add(adLoadCallback)
        adLayout.setTag(R.id.adViewConsumer, adLoadCallback)
        adLayout.setTag(R.id.adSelectListener, adSelectListener)
        val adScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Posted so the check runs on a later main-thread pass, after the current
                    // scroll-state dispatch has finished.
                    adLayout.post(ScrollCheckRunnable(this@AdViewHolder, recyclerView, adLoadCallback))
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                checkAdVisibility(this@AdViewHolder, recyclerView, adLoadCallback)
            }
        }
        mRecyclerView.addOnScrollListener(adScrollListener)
        adLayout.setTag(R.id.layoutAdListener, adScrollListener)
    }

    /**
     * Re-requests an ad when the slot's position lies among the visible items and the card has no
     * ad view yet.
     */
    private fun updateAdVisibility(recyclerView: RecyclerView, adViewListener: AdLoadCallback) {
        // 2.判断广告是否在屏幕内
        val lm = recyclerView.layoutManager as StaggeredGridLayoutManager
        // With two spans, first visible [4, 5] and last visible [9, 10] give the range 4..10, so a
        // slot tagged 7 is on screen; a null tag after recycle never matches.
        val firstPos = lm.findFirstVisibleItemPositions(null)
        val firstValue = Collections.min(firstPos.toList())
        val lastPos = lm.findLastVisibleItemPositions(null)
        val lastValue = Collections.max(lastPos.toList())
        val range = IntRange(firstValue, lastValue)
        // 3.如果在屏幕内，并且容器里没有广告
        // 4.去请求广告
        if (range.contains(adLayout.tag) && adLayout.childCount == 0) {
            // Relies on bind having set the counter; values 0 through 3 still request, so retries
            // stop once four failures are recorded.
            val failedCount = adLayout.getTag(R.id.failedCount) as Int
            if (failedCount <= 3) { //失败次数不超过三次时才重新请求
                requestAd(adViewListener)
            }
        }
    }

    private fun requestAd(adViewConsumer: AdLoader2) {
        val fragment: Fragment = adapter.fragment
        val activity: FragmentActivity = fragment.requireActivity()
        NativeAdManager.requestAd(1, activity, adViewConsumer)
    }

    override fun recycle() {
        AppLogger.log("unbindViewHolder")
        itemView.setPadding(0, 0, 0, 0)
        // Removing the ad brings childCount back to zero, so the next bind can request again.
        adLayout.removeAllViews()
        // Clearing the position makes AdLoadCallback refuse any result that arrives after
        // recycling.
        adLayout.tag = null
        if (adLayout.getTag(R.id.adViewConsumer) != null) {
            // Unhooks the callback from both the adapter list and the ad manager's consumers.
            val consumer = adLayout.getTag(R.id.adViewConsumer) as AdLoader2
            adapter.templates.remove(consumer)
            NativeAdManager.removeConsumer(1, consumer)
            adLayout.setTag(R.id.adViewConsumer, null)
        }
        if (adLayout.getTag(R.id.adSelectListener) != null) {
            adLayout.setTag(R.id.adSelectListener, null)
        }
        if (adLayout.getTag(R.id.layoutAdListener) != null) {
            val listener = adLayout.getTag(R.id.layoutAdListener) as RecyclerView.OnScrollListener
            // Without this, the old listener would keep running checks against a holder bound
            // elsewhere.
            mRecyclerView.removeOnScrollListener(listener)
            adLayout.setTag(R.id.layoutAdListener, null)
        }
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNativeListAdCloseEvent(event: NativeListAdCloseEvent) {
        itemView.setPadding(0, 0, 0, 0)
        adLayout.visibility = View.GONE
    }

}

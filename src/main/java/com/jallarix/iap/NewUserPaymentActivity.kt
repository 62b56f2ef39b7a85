/*
 * Shows a subscription page with a looping background video, a horizontally auto-scrolling card
 * strip and two plan rows, and its companion decides whether the page should open itself.
 * initContentView wires every clickable view to the single onClick, counts today's showings in
 * MMKV and reports the page view. refreshPriceViews fills the row labels once SKUs are known. A
 * tap on a plan row sets period, restyles both rows and passes a SKU to viewModel, and the
 * continue and restore buttons call pay and restorePurchase. The companion LAUNCHER reads remote
 * config for the test-group flag and the daily popup cap, and compares that cap with the count and
 * last-show time stored by initContentView.
 */
package com.jallarix.iap

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics4.EventTracker
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.evvozo.facee.router.AppRouterMgr
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.tools.MmkvUtils
import com.dordeno.jallarix.vivaiap.payment.PayResult
import h5.H5Navigator
import remote.AppConfigFetcher

/**
 * period, fromSource, the SKU and price fields, viewModel and restoring come from
 * CommonPaymentActivity; this class only reads or sets them.
 */
class NewUserPaymentActivity : CommonPaymentActivity(), View.OnClickListener {

    /**
     * Built on first access from initContentView, which needs the router context to be non-null.
     * REPEAT_MODE_ALL keeps the background video looping.
     */
    private val player: SimpleExoPlayer by lazy {
        val builder = SimpleExoPlayer.Builder(AppRouterMgr.getInstance().getContext()!!).build()
        builder.repeatMode = Player.REPEAT_MODE_ALL
        return@lazy builder
    }
    /**
     * Null if the layout has no rv_auto_poll. Every use goes through ?., so the page still opens
     * without the card strip.
     */
    private var pollRecyclerView: AutoPollRecyclerView? = null
    /**
     * True means the next tap on the month row is a user tap and is reported. refreshPriceViews sets it to
     * false just before its own performClick so that synthetic click sends no merch-click event.
     * The click handler then sets it back to true.
     */
    private var suppressSkuSelect = true

    /**
     * The empty body means a purchase result changes nothing on this page itself.
     */
    override fun onPurchaseResult(payResult: PayResult?, extraJsonStr: String?) {
    }

    /**
     * Runs on every onResume, so playUri is called again each time the page comes back. Any
     * failure, including a missing vv_view, is printed and the page carries on without video.
     */
    private fun playBackgroundVideo() {
        try {
            // An android.resource URI built from the package name and a raw resource id is how
            // Android addresses a file bundled in res/raw.
            val videoUri = Uri.parse(
                "android.resource://$packageName/${R.raw.facee_store_bg}"
            )
            findViewById<VidSimplePlayerView>(R.id.vv_view)!!.playUri(videoUri)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only sets period and swaps the selected and unselected backgrounds so that just the month
     * row looks chosen. The SKU is picked in onClick.
     */
    private fun selectMonthPlan() {
        period = "month"
        findViewById<RelativeLayout>(R.id.rl_iap_mouth)!!.setBackgroundResource(R.drawable.iap_item_selected_bg)
        findViewById<ImageView>(R.id.iv_iap_mouth)!!.setBackgroundResource(R.drawable.iap_item_select)
        findViewById<RelativeLayout>(R.id.rl_iap_year)!!.setBackgroundResource(R.drawable.iap_item_unselected_bg)
        findViewById<ImageView>(R.id.iv_iap_year)!!.setBackgroundResource(R.drawable.iap_item_unselect)
    }

    /**
     * Mirror of selectMonthPlan for the year row. The period it sets is sent with each later click
     * event.
     */
    private fun selectYearPlan() {
        period = "year"
        findViewById<RelativeLayout>(R.id.rl_iap_year)!!.setBackgroundResource(R.drawable.iap_item_selected_bg)
        findViewById<ImageView>(R.id.iv_iap_year)!!.setBackgroundResource(R.drawable.iap_item_select)
        findViewById<RelativeLayout>(R.id.rl_iap_mouth)!!.setBackgroundResource(R.drawable.iap_item_unselected_bg)
        findViewById<ImageView>(R.id.iv_iap_mouth)!!.setBackgroundResource(R.drawable.iap_item_unselect)
    }

    /**
     * Each !! throws if the layout lacks that view. Every call also counts one showing toward
     * today's popup cap.
     */
    override fun initContentView() {
        findViewById<TextView>(R.id.tv_continue)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_private_policy)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_user_agreement)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_vip_privacy)!!.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_iap_mouth)!!.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_iap_year)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_restore)!!.setOnClickListener(this)
        findViewById<VidSimplePlayerView>(R.id.vv_view)!!.disablePauseIcon()
        findViewById<VidSimplePlayerView>(R.id.vv_view)!!.disableClickToggle()
        // This is the first access to player, so the lazy ExoPlayer is built here.
        findViewById<VidSimplePlayerView>(R.id.vv_view)!!.setPlayer(player)
        pollRecyclerView = findViewById<AutoPollRecyclerView>(R.id.rv_auto_poll)
            ?.apply { layoutManager = LinearLayoutManager(this@NewUserPaymentActivity, LinearLayoutManager.HORIZONTAL, false) }

        val adapter = PayCardAdapter(this)
        pollRecyclerView?.addItemDecoration(ItemSpacingDecoration())
        pollRecyclerView?.adapter = adapter
        pollRecyclerView?.startPolling()
        // Increments today's counter and stamps the time. LAUNCHER.shouldShowPopup reads both keys
        // and resets the counter on a new day. Example: a third showing today leaves the count at
        // 3, which with the default cap of 3 blocks further popups until the date changes.
        val currentCount = MmkvUtils.getInt("PAYMENT_ACTIVITY_SHOW_COUNT_TODAY")
        MmkvUtils.putInt("PAYMENT_ACTIVITY_SHOW_COUNT_TODAY", currentCount + 1)
        MmkvUtils.putLong("PAYMENT_ACTIVITY_LAST_SHOW_TIME", System.currentTimeMillis())
        // getSourceTag reads the remote config again, so the s1 or s2 tag follows the current
        // test-group flag.
        EventTracker.reportSubscribePageShow(fromSource, LAUNCHER.getSourceTag())
    }

    /**
     * Labels are filled only for SKUs that are loaded; a null SKU leaves that row's text as it
     * was.
     */
    override fun refreshPriceViews() {
        if (yearlySku != null) {
            // India and the test group hide the free label and reuse the India year string, with
            // monthlyPrice and newUserPrice respectively.
            if (isIndia()) {
                findViewById<TextView>(R.id.tv_free)!!.visibility = View.GONE
                findViewById<TextView>(R.id.tv_iap_year)!!.text =
                    getString(R.string.iap_year_for_india, monthlyPrice)
            } else if (LAUNCHER.isTestGroup()) {
                findViewById<TextView>(R.id.tv_free)!!.visibility = View.GONE
                findViewById<TextView>(R.id.tv_iap_year)!!.text =
                    getString(R.string.iap_year_for_india, newUserPrice)
            } else {
                findViewById<TextView>(R.id.tv_iap_year)!!.text =
                    getString(R.string.iap_year, yearlyPrice)
            }
        }
        // The month row shows weeklyPrice, and onClick selects weeklySku for it.
        if (weeklySku != null) {
            findViewById<TextView>(R.id.tv_iap_mouth)!!.text =
                getString(R.string.iap_mouth, weeklyPrice)
        }
        // In the test group the month row is preselected by a real performClick. That runs
        // onClick, selects weeklySku and sets period to month, and it happens again each time
        // refreshPriceViews runs.
        if (LAUNCHER.isTestGroup()) {
            suppressSkuSelect = false
            findViewById<RelativeLayout>(R.id.rl_iap_mouth)!!.performClick()
        }
    }

    /**
     * The clicked view is matched by identity against fresh findViewById lookups. A view not
     * listed here falls through with no effect.
     */
    override fun onClick(v: View) {
        when (v) {
            findViewById<TextView>(R.id.tv_continue) -> {
                viewModel.pay()
                // The reported period is the plan row last selected on this page.
                EventTracker.reportSubscribePageClick(fromSource, period, LAUNCHER.getSourceTag())
            }
            findViewById<ImageView>(R.id.iv_back) -> {
                onBackPressed()
                EventTracker.reportSubscribePageClose(fromSource, LAUNCHER.getSourceTag())
            }
            // Each legal link opens a fixed page in the in-app H5 view.
            findViewById<TextView>(R.id.tv_private_policy) -> {
                H5Navigator.openInternalPage("https://hybrid.vendor.example/web/h5template/106bc409-2108-4094-9974-2a19ed58aed0-language=en/dist/index.html")
            }
            findViewById<TextView>(R.id.tv_user_agreement) -> {
                H5Navigator.openInternalPage("https://hybrid.vendor.example/web/h5template/ef82db76-7769-4181-9ff7-4d61603fdeca-language=en/dist/index.html")
            }
            findViewById<TextView>(R.id.tv_vip_privacy) -> {
                H5Navigator.openInternalPage("https://hybrid.vendor.example/web/h5template/f95bda4a-5203-44d9-8025-054872fef8b5-language=en/dist/index.html")
            }
            findViewById<RelativeLayout>(R.id.rl_iap_mouth) -> {
                selectMonthPlan()
                // If weeklySku is not loaded yet, only the styling and period change and no SKU is
                // selected.
                weeklySku?.let { viewModel.onSkuSelected(it) }
                if (suppressSkuSelect) {
                    EventTracker.reportSubscribeMerchClick(fromSource, period, LAUNCHER.getSourceTag())
                } else {
                    suppressSkuSelect = true
                }
            }
            findViewById<RelativeLayout>(R.id.rl_iap_year) -> {
                selectYearPlan()
                // When yearlySku is null, no SKU changes, but the click event below is still sent.
                if (yearlySku != null) {
                    // The year row maps to a different SKU per audience: monthlySku for India,
                    // newUserSku in the test group, otherwise yearlySku. This must stay in step with
                    // the labels set in refreshPriceViews.
                    if (isIndia()) {
                        viewModel.onSkuSelected(monthlySku)
                    } else if (LAUNCHER.isTestGroup()) {
                        viewModel.onSkuSelected(newUserSku)
                    } else {
                        viewModel.onSkuSelected(yearlySku)
                    }
                }
                // Unlike the month row, every tap on the year row is reported, because
                // refreshPriceViews never clicks this row.
                EventTracker.reportSubscribeMerchClick(fromSource, period, LAUNCHER.getSourceTag())
            }
            findViewById<TextView>(R.id.tv_restore) -> {
                // The flag is raised before restorePurchase starts, so it is already set whenever
                // that call reports back.
                restoring = true
                viewModel.restorePurchase()
            }
        }
    }

    override fun onDestroy() {
        // The player view is released before super.onDestroy while the view can still be looked
        // up.
        findViewById<VidSimplePlayerView>(R.id.vv_view)!!.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the replay in onResume, so the video stops while the page is hidden.
        findViewById<VidSimplePlayerView>(R.id.vv_view)!!.pause()
    }

    override fun onResume() {
        super.onResume()
        playBackgroundVideo()
    }

    /**
     * Adds 15dp, converted to pixels on each call, to the left of every card, the first one
     * included.
     */
    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.left = DimenUtils.dpToPx(15f)
        }
    }

    /**
     * A named companion. Outside callers use it to launch the page, and the page itself calls it
     * for the test-group flag and the source tag.
     */
    companion object LAUNCHER {
        /**
         * Reads the Subscribe_launch_popup entry of the remote config. A missing config, data,
         * list or key, or any exception such as a non-numeric value, gives the default of 3.
         */
        private fun getPopupMaxCount(): Int {
            return try {
                val value = AppConfigFetcher.getConfig()
                if (value?.data != null && value.data.efficacyList != null
                    && value.data.efficacyList.has("Subscribe_launch_popup")
                ) {
                    value.data.efficacyList.get("Subscribe_launch_popup").asInt
                } else {
                    3
                }
            } catch (e: Exception) {
                e.printStackTrace()
                3
            }
        }

        private fun shouldShowPopup(): Boolean {
            val maxCount = getPopupMaxCount()
            // A cap of 0 turns the popup off before any stored state is read.
            if (maxCount == 0) return false
            val lastShowTime =
                MmkvUtils.getLong("PAYMENT_ACTIVITY_LAST_SHOW_TIME")
            val todayCount =
                MmkvUtils.getInt("PAYMENT_ACTIVITY_SHOW_COUNT_TODAY")
            // No stored time, or a time from another day, starts a new day: the counter is reset
            // to 0 and the popup is allowed. Otherwise, with a cap of 3, two showings today give 2
            // < 3, which is true, and three give 3 < 3, which is false.
            if (lastShowTime == 0L || !DateUtils2.isSameDay(
                    lastShowTime,
                    System.currentTimeMillis()
                )
            ) {
                MmkvUtils.putInt("PAYMENT_ACTIVITY_SHOW_COUNT_TODAY", 0)
                return true
            }
            return todayCount < maxCount
        }

        /**
         * True only when the config's subscription_page_test1 entry reads as 1. An absent config
         * or key, any other number, or an exception gives false. getConfig is queried on every
         * call, with no caching here.
         */
        fun isTestGroup(): Boolean {
            return try {
                val value = AppConfigFetcher.getConfig()
                if (value?.data?.efficacyList?.get("subscription_page_test1")?.asInt == 1) {
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        /**
         * Returns s2 for the test group and s1 otherwise. The tag is sent with every
         * subscribe-page event.
         */
        fun getSourceTag(): String {
            return if (isTestGroup()) "s2" else "s1"
        }

        /**
         * Opens the page with no purchase or daily-cap check. A null activity does nothing. The
         * source is put in the iap_from extra.
         */
        fun start(activity: Activity?, from: String?) {
            if (activity == null) return
            val intent = Intent(activity, NewUserPaymentActivity::class.java)
            intent.putExtra("iap_from", from)
            activity?.startActivity(intent)
        }

        /**
         * Returns true only when it launched the page; purchased users and users over today's cap
         * get false. It does not count the showing itself, since initContentView does that once
         * the page opens.
         */
        fun startIfNeeded(activity: Activity, from: String?): Boolean {
            if (PasProxy.getInstance().isPurchased()) return false
            return if (shouldShowPopup()) {
                val intent = Intent(activity, NewUserPaymentActivity::class.java)
                intent.putExtra("iap_from", from)
                activity.startActivity(intent)
                true
            } else {
                false
            }
        }
    }
}

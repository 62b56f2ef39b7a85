/*
 * Shows the home screen's template groups as a tab strip over a ViewPager2, with one
 * TemplateFragment per group, after loading the groups from FaceApi behind a loading animation.
 * The shared templateGroups list feeds the pager adapter, the custom tab views and the push
 * lookup, so it is refilled before setupViewPager and updateTabs run. A groupCode/templateCode
 * pair selects the matching tab and opens PushPreviewActivity. The pair comes from the fragment
 * arguments or from an attribution deep link relayed over EventBus. After loading, per-group
 * new-item counts are fetched and the tabs are redrawn with their badges.
 */
package com.evvozo.facee.app.home

import statusbar.StatusBarHelper
import ads.manager.NativeAdManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.analytics2.AttributionHelper
import app.analytics4.EventTracker
import app.ext.loadResource
import app.ext.loadString
import com.velnonex.rxlifehelper.launchUntilEvent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evvozo.facee.api.FaceApi
import com.evvozo.facee.app.R
import com.evvozo.facee.app.StringPair
import com.evvozo.facee.app.databinding.FragmentHomeBinding
import com.evvozo.facee.app.home.mainhome.SourceInfo
import com.evvozo.facee.generate.comic.PushPreviewActivity
import com.evvozo.facee.router.DeviceRouterMgr
import com.evvozo.facee.router.PushRouterMgr
import com.evvozo.facee.tools.AppLogger
import com.evvozo.facee.tools.FlagPrefs
import com.evvozo.palette.bean.GroupInfo
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.report.api.model.DeepLinkConfigVO
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class HomeTemplateFragment : Fragment() {
    /**
     * Refilled in place, so the adapter created in setupViewPager keeps reading the current
     * contents; tab i is taken to show element i.
     */
    private val templateGroups = mutableListOf<GroupInfo>()
    private lateinit var viewBinding: FragmentHomeBinding

    companion object {
        fun newInstance(groupCode: String?,
                        templateCode: String?): Fragment {
            val fragment = HomeTemplateFragment()
            // 创建一个Bundle对象，用于传递参数给Fragment
            val args = Bundle()
            // Both codes are stored only when both are non-empty; a half-filled pair leaves the
            // arguments empty, so selectTabForPush later gets nulls and returns false.
            if (!groupCode.isNullOrEmpty() && !templateCode.isNullOrEmpty()) {
                args.putString("groupCode", groupCode)
                args.putString("templateCode", templateCode)
            }
            // 将参数设置到Fragment中
            fragment.arguments = args
            return fragment
        }

        /**
         * Being in the companion, it reaches fragments only through the default EventBus, so every
         * registered pushHandleEvent gets the pair. The attribution is reported first and is
         * cleared afterwards whether or not a deep link was present.
         */
        private fun handleAttributionResult(result: AttributionResult) {
            // 处理 media source 拉起结果
            AttributionHelper.reportAttribution(result)
            val vo: DeepLinkConfigVO? = result.deepLinkConfigVO
            if (vo != null) {
                Log.d("registerMediaSource ", "vo.todocontent " + vo.todocontent)
                // optString yields an empty string for a missing key, so a partial payload posts
                // empty codes that match no group unless a group's code is empty.
                if (("11000" == vo.todocode)) {
                    val event = StringPair()
                    event.firstValue = JSONObject(vo.todocontent).optString("groupCode")
                    event.secondValue = JSONObject(vo.todocontent).optString("templateCode")
                    EventBus.getDefault().post(event)
                    Log.d("registerMediaSource ", "pushHandleEvent" + vo.todocontent)
                }
            }

            // 清除媒体来源
            AttributionHelper.clearAttribution()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentHomeBinding.inflate(inflater, container, false)
        val containerLayout = viewBinding.llContainer
        val layoutParams = containerLayout.layoutParams as FrameLayout.LayoutParams
        // For example, a 72 px status bar plus a 144 px title bar dimension give a 216 px top
        // margin, placing the container below both.
        val topMargin = StatusBarHelper.getInstance().getStatusBarHeight(context) + resources.getDimensionPixelSize(R.dimen.home_title_bar_height)
        layoutParams.setMargins(0, topMargin, 0, 0)
        containerLayout.layoutParams = layoutParams
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The guard avoids a second registration if the view is recreated on the same instance;
        // onDestroy holds the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // 拉取模板，和隐藏 loading 条
        launchUntilEvent {
            showLoadingView()
            val start = System.currentTimeMillis()
            val data = FaceApi.queryTemplateGroupList().data
            EventTracker.reportGroupObtained(System.currentTimeMillis() - start)
            templateGroups.clear()
            templateGroups.addAll(data!!)
            // Order matters: the adapter and mediator must exist before updateTabs, which walks
            // only existing tabs, and before selectTabForPush looks up tab indexes.
            setupViewPager()
            updateTabs()
            startPollingTask()
            PushRouterMgr.getInstance()
                    .updatePushTags(activity, DeviceRouterMgr.getInstance().getDuid().toString(), "")
            try {
                val groupCode: String? = arguments?.getString("groupCode")
                val templateCode: String? = arguments?.getString("templateCode")
                // A push pair from the arguments wins; the attribution listener is registered only
                // when there is no pair or its group is not in the loaded list.
                if (!selectTabForPush(groupCode, templateCode)) {
                    registerAttributionListener()
                }
            } catch (e: java.lang.Exception) {
            }
            hideLoadingView()
            // The second updateTabs redraws the tabs whose newCount object was replaced by this
            // fetch.
            refreshGroupNewCounts(templateGroups)
            updateTabs()
        }
    }

    private suspend fun refreshGroupNewCounts(groupList: List<GroupInfo>) {
        yield()
        // The previous time is read before being overwritten, so each call asks for items added
        // since the last call that had no failed query.
        val lastRequestTime = FlagPrefs.getLong("last_request_time")
        val requestTime = System.currentTimeMillis()
        var failed = false
        // Only groups with showUpdate are queried; a failing group is logged and the loop goes on,
        // and each group with a positive count posts its own SourceInfo.
        for (groupInfo in groupList) {
            try {
                if (groupInfo.showUpdate) {
                    val response = FaceApi.queryGroupNewCount(groupInfo.groupCode, lastRequestTime)
                    groupInfo.newCount = response.data
                    if (response.data.newCount > 0) {
                        EventBus.getDefault().post(SourceInfo("TEMPLATE"))
                    }
                }

            } catch (e: Exception) {
                failed = true
                AppLogger.error("getGroupNewCount 失败", e)
            }
        }
        // The stored time stays put when a query failed, so its new items are asked for again.
        if (!failed) FlagPrefs.setLong("last_request_time", requestTime)
    }

    override fun onDestroy() {
        NativeAdManager.release(1)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Returns true as soon as the group is found, before the tab is selected; returns false for a
     * null code or an unknown group, which lets onViewCreated fall back to the attribution
     * listener.
     */
    private fun selectTabForPush(groupCode: String?, templateCode: String?): Boolean {
        if (groupCode == null) return false
        if (templateCode == null) return false
        Log.d("registerMediaSource ", "checkPushEventVali templateGroupList" + templateGroups)
        for (i in templateGroups.indices) {
            Log.d("registerMediaSource ", "checkPushEventValid")
            if (templateGroups[i].groupCode == groupCode) {
                // The selection and the preview request run 100 ms later through the tab layout's
                // message queue, not within this call.
                viewBinding.tbTabs.postDelayed({
                    val tab = viewBinding.tbTabs.getTabAt(i)
                    tab?.select()
                    requestPushPreview(groupCode, templateCode)
                }, 100)
                return true
            }
        }
        return false
    }

    private fun requestPushPreview(groupCode: String, templateCode: String) {
        launchUntilEvent {
            val result = FaceApi.queryTemplateGroup(groupCode, false)
            val templates = result.data
            Log.d("registerMediaSource ", "checkNeedShowPush")
            // There is no break, so every template with a matching code starts
            // PushPreviewActivity.
            for (template in templates!!) {
                if (template.templateCode == templateCode) {
                    PushPreviewActivity.start(
                            context,
                            template.iconFromTemplate,
                            template.previewurl,
                            template.ratio,
                            template
                    )
                }
            }
        }
    }

    /**
     * Runs on the main thread for each StringPair posted, including those from
     * handleAttributionResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun pushHandleEvent(event: StringPair?) {
        try {
            selectTabForPush(event?.firstValue, event?.secondValue)
        } catch (e: Exception) {
        }
    }


    private fun hideLoadingView() {
        // requireView throws when the fragment has no view, so this helper and showLoadingView may
        // run only while the view exists.
        val loadingView = requireView().findViewById<LottieAnimationView>(R.id.lavLoading)!!
        loadingView.setVisibility(View.GONE)
        loadingView.cancelAnimation()
    }

    private fun setupViewPager() {
        // Child 0 is the pager's internal RecyclerView; turning off prefetch and setting the cache
        // to zero keeps it from preparing or holding extra item views.
        if (viewBinding.vpTemplates.getChildAt(0) is RecyclerView) {
            val recyclerView = viewBinding.vpTemplates.getChildAt(0) as RecyclerView?
            recyclerView?.layoutManager?.isItemPrefetchEnabled = false
            recyclerView?.setItemViewCacheSize(0)
        }
        viewBinding.vpTemplates.adapter = object :
                FragmentStateAdapter(this) {
            override fun getItemCount() = templateGroups.size

            // getOrNull passes null instead of throwing for a position outside the list.
            override fun createFragment(position: Int) = TemplateFragment.newInstance(templateGroups.getOrNull(position), position)

        }
        // The configuration is left empty because titles and badges come from the custom views
        // that updateTabs installs.
        TabLayoutMediator(viewBinding.tbTabs, viewBinding.vpTemplates) { _, _ -> }.attach()
        viewBinding.tbTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val newView = tab.customView?.findViewById<View>(R.id.imgNew)
                newView?.setVisibility(View.INVISIBLE)
                // The existing newCount object is zeroed in place, so its reference still equals
                // the tab's tag, and updateTabs skips this tab until a fetch replaces the object.
                templateGroups[tab.position].newCount?.let {
                    it.newCount = 0
                }
                EventTracker.reportHomeThemeClick(tab.position.toString())
            }

        })
    }

    /**
     * Runs once, 60 seconds after the first load; it refetches the group list and queries each
     * group, and the results are not used here.
     */
    private fun startPollingTask() {
        launchUntilEvent {
            delay(60000)
            val result = FaceApi.queryTemplateGroupList()
            for (group in result.data!!) {
                FaceApi.queryTemplateGroup(group.groupCode)
            }
        }
    }

    private fun registerAttributionListener() {
        AttributionHelper.setListener { result ->
            handleAttributionResult(result)
        }
    }

    private fun showLoadingView() {
        val loadingView = requireView().findViewById<LottieAnimationView>(R.id.lavLoading)!!
        loadingView.setVisibility(View.VISIBLE)
        loadingView.playAnimation()
    }

    /**
     * Tabs are matched to templateGroups by index, since the mediator creates one tab per adapter
     * item.
     */
    private fun updateTabs() {
        val tabLayout: TabLayout = viewBinding.tbTabs
        val count = tabLayout.tabCount
        for (i in 0 until count) {
            val tab = tabLayout.getTabAt(i)
            if (tab != null) {
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.layout_main_tab)
                }
                val view = tab.customView
                if (view != null) {
                    val group = templateGroups[i]
                    // A tab is redrawn only when its group's newCount object is not the same
                    // object as the one tagged at the last draw; a null newCount always redraws.
                    if (group.newCount != null && group.newCount === view.tag) {
                        continue
                    }
                    val textView = view.findViewById<TextView>(R.id.text1)!!
                    textView.setText(group.title)
                    // The badge depends on showNewTag, not on the fetched count, and stays hidden
                    // on the selected tab.
                    val showUpdate = group.showNewTag && !tab.isSelected
                    val imgNew = view.findViewById<ImageView>(R.id.imgNew)!!
                    if (showUpdate) {
                        imgNew?.setVisibility(View.VISIBLE)
                        if (TextUtils.isEmpty(group.updateFlagIconUrl)) {
                            imgNew.loadResource(R.drawable.ic_new)
                        } else {
                            imgNew.loadString(group.updateFlagIconUrl)
                        }
                    } else {
                        imgNew?.setVisibility(View.INVISIBLE)
                    }
                    // The stored object is what the identity check above compares against on the
                    // next pass.
                    view.setTag(group.newCount)
                }
            }
        }
    }
}

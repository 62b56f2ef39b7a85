/*
 * Hosts the home screen: it loads template groups from TemplateApi, shows them as ViewPager2 pages
 * of TemplateFragment linked to a TabLayout, and draws each tab's title and "new" badge. After the
 * view is created, it shows a loading animation, fetches the groups, builds the pager and tabs,
 * and updates push tags. It then handles any push deep link passed in arguments, hides the loader,
 * refreshes per-group new counts and redraws the tabs. pushHandleEvent sends push events through
 * the same checkPushEventValid path. templateGroups is shared state, and tab i, page i and
 * templateGroups[i] always refer to the same group.
 */
package com.evvozo.facee.app.home

import analytics.Analytics
import ads.AdManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evvozo.facee.api.TemplateApi
import com.evvozo.facee.app.PushHandleEvent
import com.evvozo.facee.app.R
import com.evvozo.facee.app.databinding.FragmentHomeBinding
import com.evvozo.facee.app.home.mainhome.MainHomeTabEvent
import com.evvozo.facee.generate.comic.PushPreviewActivity
import com.evvozo.facee.router.DeviceRouterMgr
import com.evvozo.facee.router.PushRouterMgr
import com.evvozo.facee.tools.AppLogger
import com.evvozo.facee.tools.PreferenceUtils
import com.evvozo.palette.bean.Template
import com.evvozo.palette.bean.TemplateGroup
import com.velnonex.rxlifehelper.e
import f8.c_2
import f8.j_2
import imageloader.loadDrawable
import imageloader.loadUrl
import kotlinx.coroutines.delay
import kotlinx.coroutines.g1_2
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : Fragment() {



    companion object {
        /**
         * Both codes are stored only when both are non-empty; otherwise the bundle stays empty,
         * onViewCreated reads null, and checkPushEventValid returns false.
         */
        fun newInstance(groupCode: String?,templateCode: String?): Fragment {
            val args = Bundle()
            if(!groupCode.isNullOrEmpty() && !templateCode.isNullOrEmpty()) {
                args.putString("groupCode",groupCode)
                args.putString("templateCode",templateCode)
            }
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var viewBinding: FragmentHomeBinding
    /**
     * onViewCreated refills this list, and refreshNewCounts and onTabSelected change its elements'
     * newCount in place.
     */
    private val templateGroups = ArrayList<TemplateGroup>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentHomeBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        // This call is paired with c_2.c().n(this) in onViewCreated, so both follow the view
        // lifecycle rather than the fragment's.
        c_2.c().p(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        AdManager.release(1)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        c_2.c().n(this)

        e {

            showLoading()

            // Only the getTemplateGroups call is timed; for example, a start at 1000 ms and an end
            // at 1350 ms reports 350.
            var startTime =  System.currentTimeMillis()
            val groups = TemplateApi.getTemplateGroups().data

            Analytics.reportGroupsLoadTime(System.currentTimeMillis() - startTime)

            // Clearing before addAll keeps the list equal to the latest response, so a recreated
            // view does not append duplicate groups.
            templateGroups.clear()
            templateGroups.addAll(groups)

            // setupViewPager must run before updateTabs, because attaching the mediator creates
            // the tabs; without them tabCount is 0 and updateTabs returns early.
            setupViewPager()

            updateTabs()

            startPolling()

            PushRouterMgr.getInstance().updatePushTags(activity,
                DeviceRouterMgr.getInstance().duid.toString(),
                "")

            try {
                // Any exception while reading or matching the push codes is swallowed, so
                // hideLoading and the count refresh still run.
                val groupCode = arguments?.getString("groupCode")
                val templateCode = arguments?.getString("templateCode")
                if(!checkPushEventValid(groupCode, templateCode)){
                    emptyAction()
                }
            }catch(ex: Exception){
            }

            hideLoading()


            // Counts are fetched after the tabs are visible, and updateTabs runs a second time so
            // badges pick up the new newCount objects.
            refreshNewCounts(templateGroups)
            updateTabs()
        }
    }

    private fun updateTabs() {
        val count = viewBinding.tbTabs.tabCount
        if(count <= 0)
            return
        for (i in 0 until count) {
            val tab = viewBinding.tbTabs.getTabAt(i) ?: continue
            if (tab.customView == null)
                tab.setCustomView(R.layout.layout_main_tab)

            val customView = tab.customView ?: continue
            // Tab count comes from the adapter's item count, so index i stays within
            // templateGroups while the list is unchanged.
            val group = templateGroups[i]

            // 用 tag 缓存 newCount, 未变化时跳过重绘
            if (group.newCount == null || group.newCount !== customView.tag) {
                // A redraw happens when newCount is null, or when it is a different object from
                // the cached tag (compared by reference); each response that refreshNewCounts
                // assigns is a new object and so triggers a redraw.
                customView.findViewById<TextView>(R.id.text1).text = group.title
                // 更新 "new" 标志
                val showImgNewFlag = group.showNewTag && !tab.isSelected // 未选中,显示new标志
                val imgNew = customView.findViewById<ImageView>(R.id.imgNew)
                if (showImgNewFlag) {
                    imgNew?.visibility = View.VISIBLE
                    // Without a server-provided icon URL, the bundled ic_new drawable is used.
                    if (TextUtils.isEmpty(group.updateFlagIconUrl)) {
                        imgNew.loadDrawable(R.drawable.ic_new)
                    } else {
                        imgNew.loadUrl(group.updateFlagIconUrl)
                    }
                } else {
                    imgNew?.visibility = View.INVISIBLE
                }
                // The tag caches the object reference, so zeroing newCount.newCount in
                // onTabSelected mutates that same object and by itself causes no redraw.
                customView.tag = group.newCount
            }
        }
    }


    /**
     * Every template whose code equals resultTemplateCode starts PushPreviewActivity with its
     * icon, preview URL, ratio and the template itself; if nothing matches, nothing opens.
     */
    private fun showPushPreview(resultGroupCode: String, resultTemplateCode: String){

        e {
            val result = TemplateApi.getTemplates(resultGroupCode,
                preview = false);

            var newTemplate: Template? = null;

            Log.d("registerMediaSource ", "checkNeedShowPush")
            for (template in result.data){
                if(template.templateCode == resultTemplateCode){
                    newTemplate = template;
                    PushPreviewActivity.startActivity(
                        context,
                        newTemplate.iconFromTemplate,
                        newTemplate.previewurl,
                        newTemplate.ratio,
                        newTemplate
                    )
                }
            }
        }
    }

    /**
     * The method runs with ThreadMode.MAIN. A null event yields null codes, which
     * checkPushEventValid rejects, and its Boolean result is ignored here.
     */
    @j_2(threadMode = ThreadMode.MAIN)
    fun pushHandleEvent(pushHandleEvent: PushHandleEvent?){
        try {
            val resultGroupCode = pushHandleEvent?.groupCode
            val resultTemplateCode = pushHandleEvent?.templateCode
            checkPushEventValid(resultGroupCode,resultTemplateCode)
        }catch(ex: Exception){
        }
    }

    /**
     * Returns true at the first group whose groupCode matches, without checking templateCode; for
     * example, groups [A,B,C] with code B schedule tab 1 and the preview 100 ms later.
     */
    private fun checkPushEventValid(resultGroupCode: String?, resultTemplateCode: String?): Boolean {
        if (resultGroupCode == null) return false
        if (resultTemplateCode == null) return false

        Log.d("registerMediaSource ", "checkPushEventVali templateGroupList"+templateGroups)
        for ((index, templateGroup) in templateGroups.withIndex()) {
            Log.d("registerMediaSource ", "checkPushEventValid")
            if (templateGroup.groupCode == resultGroupCode) {
                viewBinding.tbTabs.postDelayed({
                   // Selecting the tab also fires onTabSelected, which hides that group's badge
                   // and zeroes its count before the preview opens.
                   viewBinding.tbTabs.getTabAt(index)?.select()
                   showPushPreview(resultGroupCode,resultTemplateCode)
                }, 100)
                return true;
            }
        }
        return false;
    }

    /**
     * For each group with showUpdate, the method asks for the items newer than lastTime and stores
     * the response in group.newCount. Any positive count passes MainHomeTabEvent("TEMPLATE") to
     * c_2.c().j.
     */
    private suspend fun refreshNewCounts(templateGroups: List<TemplateGroup>) {
        g1_2.b()
        val lastPrefTimeKey = "last_request_time";
        // The previous timestamp is read before it is overwritten, so counts cover the period
        // since the last refresh that had no failed query.
        var lastTime =  PreferenceUtils.getLong(lastPrefTimeKey);
        // requestTime is captured before the queries start, so items added while the loop runs
        // fall after the saved mark and are counted on the next refresh.
        val requestTime = System.currentTimeMillis()
        var failed = false

        for (group in templateGroups) {
            // 只有这个分组显示更新的
            if (!group.showUpdate) continue
            try {
                val countResponse = TemplateApi.getGroupNewCount(group.groupCode,lastTime)
                group.newCount = countResponse.data

                if(countResponse.data.newCount > 0){
                    c_2.c().j(MainHomeTabEvent("TEMPLATE"))
                }

            } catch (e: Exception) {
                // A failing group does not stop the loop, so the other groups still receive their
                // counts.
                failed = true
                AppLogger.error("getGroupNewCount 失败", e)
            }
        }
        // The stored time stays put when a query failed, so its new items are asked for again.
        if (!failed) PreferenceUtils.putLong(lastPrefTimeKey, requestTime)
    }

    private fun setupViewPager() {
        // 设置 ViewPager2 缓存
        viewBinding.vpTemplates.getChildAt(0)?.let { child ->
            if (child is RecyclerView) {
                // Prefetch is off and the view cache size is 0 on the pager's inner RecyclerView,
                // so neighbouring pages are not prefetched or kept in that cache.
                child.layoutManager?.isItemPrefetchEnabled = false
                child.setItemViewCacheSize(0)
            }
        }

        viewBinding.vpTemplates.adapter = object : FragmentStateAdapter(this@HomeFragment) {
            // The item count reads the live list size, so it reflects whatever onViewCreated last
            // loaded.
            override fun getItemCount(): Int = templateGroups.size

            override fun createFragment(position: Int): Fragment {
                // getOrNull passes null for an out-of-range position instead of throwing.
                return TemplateFragment.newInstance(templateGroups.getOrNull(position), position);
            }
        }
        // 关联 TabLayout 和 ViewPager2
        TabLayoutMediator(viewBinding.tbTabs, viewBinding.vpTemplates) { _, position -> }.attach()

        // The mediator's empty lambda leaves tab text unset, so titles come only from the custom
        // views drawn in updateTabs.
        viewBinding.tbTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val imgNew: View? = tab.customView?.findViewById(R.id.imgNew)
                imgNew?.visibility = View.INVISIBLE // 单纯隐藏,不清除对应位置的数值(重绘时可以判断tab是否未更新)
                // A group whose newCount is still null is skipped by the safe call.
                templateGroups[tab.position].newCount?.newCount = 0
                Analytics.reportTabSelected(tab.position.toString())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun startPolling() {
        // After a 60,000 ms delay, this fetches the groups again and requests each group's
        // templates with isConcat = true. It does not update templateGroups or the tabs.
        e {
            // 60s轮询, 可以根据实际调整
            val duration = 60_000L
            delay(duration)
            val groups = TemplateApi.getTemplateGroups().data

            for (group in groups) {
                // 请求模板列表数据
                TemplateApi.getTemplates(group.groupCode,
                    isConcat = true)
            }
        }
    }

    private fun showLoading() {
        // The loader is looked up by id on each call, and requireView throws IllegalStateException
        // if the fragment has no view at that moment.
        val lottieAnim = requireView().findViewById<LottieAnimationView>(R.id.lavLoading)
        lottieAnim.visibility = View.VISIBLE
        lottieAnim.u()
    }

    private fun hideLoading() {
        val lottieAnim = requireView().findViewById<LottieAnimationView>(R.id.lavLoading)
        // GONE, unlike INVISIBLE, also frees the loader's layout space for the pager.
        lottieAnim.visibility = View.GONE
        lottieAnim.i()
    }

    private fun emptyAction(){

    }

}

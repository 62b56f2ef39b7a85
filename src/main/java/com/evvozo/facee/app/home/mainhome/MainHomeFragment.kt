/*
 * Hosts a three-page ViewPager2 with a tab strip, chooses its starting page, and responds to
 * header clicks and EventBus messages. onCreateView registers with EventBus, inflates the binding
 * and calls initViews. initViews builds MainHomeAdapter from the groupCode and templateCode
 * arguments and attaches the tab mediator and page listener. onViewCreated then picks the first
 * page. Pages are known only by index: 0 is reported as "cartoon", 1 as "template" and any other
 * as "mine". Each selected index is saved through the adapter and read back the next time the view
 * is created.
 */
package com.evvozo.facee.app.home.mainhome

import statusbar.StatusBarHelper
import app.analytics4.EventTracker
import com.google.android.material.tabs.TabLayoutMediator
import com.evvozo.facee.app.AppLifecycleManager
import com.evvozo.facee.app.R
import com.evvozo.facee.app.databinding.FragmentMainHomeBinding
import com.evvozo.facee.app.home.mine.MineFragment
import com.evvozo.facee.app.setting.SettingActivity
import com.evvozo.facee.did.DidManager
import com.evvozo.facee.did.util.ImageToast
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.router.UserBehaviourRouterMgr
import com.evvozo.facee.tools.setRippleRound
import com.evvozo.palette.bean.ElteVoSuccess
import com.evvozo.palette.bean.MainHomeTitleShowEvent
import com.jallarix.iap.NewUserPaymentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainHomeFragment : Fragment(), View.OnClickListener {

    private lateinit var binding: FragmentMainHomeBinding
    private lateinit var adapter: MainHomeAdapter

    private fun initViews() {
        // Sizes the spacer view to the status bar height so the header below it is not covered;
        // the helper is passed the fragment's context, which can be null.
        binding.viewStatusHeight.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.height = StatusBarHelper.getInstance().getStatusBarHeight(this@MainHomeFragment.context)
            layoutParams = params
        }
        binding.ivSetting.setRippleRound()
        binding.ivSetting.setOnClickListener(this)
        binding.ivPro.setImageResource(R.drawable.home_icon_has_pro)
        binding.ivPro.setOnClickListener(this)

        binding.homeTable.apply {
            val viewPager =
                binding.viewPager
            // The mediator calls this lambda when attach() runs, after the adapter below is
            // assigned. Each tab gets a custom layout whose icon comes from
            // adapter.getTabIndicatorDrawable(position); that layout also holds the dot view
            // toggled elsewhere.
            val mediator = TabLayoutMediator(
                this,
                viewPager
            ) { tab, position ->
                tab.setCustomView(R.layout.layout_main_home_bottom_tab)
                val customView = tab.customView
                val icon = customView?.findViewById<ImageView>(R.id.iv_tab_icon)
                val drawable = this@MainHomeFragment.context
                    ?.getDrawable(adapter.getTabIndicatorDrawable(position))
                icon?.setImageDrawable(drawable)
            }
            adapter =
                MainHomeAdapter(
                    this@MainHomeFragment,
                    arguments?.getString("groupCode"),
                    arguments?.getString("templateCode")
                )
            viewPager.adapter = adapter
            // Swiping is off, so pages change only through tab taps or the setCurrentItem calls in
            // this class.
            viewPager.isUserInputEnabled = false
            // Keeps one page on each side of the current one alive.
            viewPager.offscreenPageLimit = 1
            // Registered before attach, so the listener also runs for the programmatic page
            // changes made in onViewCreated and by the requesting observer.
            viewPager.registerOnPageChangeCallback(pageListener)
            mediator.attach()
        }

        val requesting = DidManager.requestingLive
        // When the flag turns true, this jumps to page 2 without animation and sets the origin to
        // "making". It then clears the flag so the jump does not repeat. runCatching discards any
        // exception from setCurrentItem.
        requesting.observe(viewLifecycleOwner) { isRequesting ->
            if (isRequesting) {
                runCatching {
                    binding.viewPager.setCurrentItem(2, false)
                }
                MineFragment.fromPage = "making"
                DidManager.setRequesting(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onElteVoSuccess(event: ElteVoSuccess) {
        // The URL toast appears only when the URL is non-empty and the top activity name differs
        // from the loading screen's name.
        if (event.url.isNotEmpty() &&
            AppLifecycleManager.getInstance().getTopActivityName() != "did.ui.DIDLoadingActivity"
        ) {
            ImageToast.show(event.url)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The isRegistered check stops a second registration when the view is recreated while this
        // instance survives, because unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        binding = FragmentMainHomeBinding.inflate(inflater)
        initViews()
        return binding.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Removes the requesting observer added in initViews for this view's lifecycle.
        DidManager.requestingLive.removeObservers(this.viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by reference against the two header buttons.
        when (v) {
            binding.ivPro -> {
                // The payment screen opens only when nothing is purchased. The Mine_Page_Click
                // event is sent whenever page 2 is current, purchased or not.
                if (!PasProxy.getInstance().isPurchased) {
                    NewUserPaymentActivity.LAUNCHER.start(activity, "首页入口")
                }
                if (binding.viewPager.currentItem == 2) {
                    UserBehaviourRouterMgr.getInstance().onKVEvent(
                        "Mine_Page_Click",
                        hashMapOf("click_tab" to "subscribe", "from" to MineFragment.fromPage)
                    )
                }
            }
            binding.ivSetting -> {
                EventTracker.reportFlutterSettingOpen()
                // Settings opens only while attached to an activity; both tracking calls run
                // either way.
                activity?.let { SettingActivity.start(it) }
                EventTracker.reportHomeSet()
                if (binding.viewPager.currentItem == 2) {
                    UserBehaviourRouterMgr.getInstance().onKVEvent(
                        "Mine_Page_Click",
                        hashMapOf("click_tab" to "setting", "from" to MineFragment.fromPage)
                    )
                }
            }
        }
    }

    /**
     * The first page selection after creation is reported as a page show only. Every later
     * selection is also reported as a tab click.
     */
    private var firstLoad = true
    private val pageListener: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.tvTitle.text = adapter.getTabTitle(position)
                try {
                    val tab = binding.homeTable.getTabAt(position)
                    val tabIconDot = tab?.customView?.findViewById<View>(R.id.iv_tab_dot)
                    tabIconDot?.visibility = View.GONE
                    // For example, position 1 gives "template", and any position past 1 gives
                    // "mine".
                    val page = when (position) {
                        0 -> {
                            "cartoon"
                        }
                        1 -> {
                            "template"
                        }
                        else -> {
                            "mine"
                        }
                    }
                    if (!firstLoad) {
                        EventTracker.reportHomePageTabClick(page)
                    } else {
                        firstLoad = false
                    }
                    EventTracker.reportHomePageShow(page)
                    EventTracker.setPage(page)
                    // This saved index is what onViewCreated restores on the next view creation.
                    adapter.saveLastExitTabPosition(position)
                    // A normal arrival on page 2 marks the origin as "home". The requesting
                    // observer assigns "making" after its own setCurrentItem call returns.
                    if (position == 2) {
                        MineFragment.fromPage = "home"
                    }
                    binding.tvTitle.visibility = View.VISIBLE
                    binding.ivSetting.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                super.onPageSelected(position)
            }
        }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainHomeTitleShow(
        event: MainHomeTitleShowEvent
    ) {
        throw NullPointerException()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabNewCountEvent(sourceInfo: SourceInfo?) {
        try {
            val source = sourceInfo?.source
            if (source == "CARTOON") {
                if (binding.viewPager.currentItem != 0) {
                    val tab = binding.homeTable.getTabAt(0)
                    val tabIconDot = tab?.customView?.findViewById<View>(R.id.iv_tab_dot)
                    tabIconDot?.visibility = View.VISIBLE
                }
            } else if (source == "TEMPLATE") {
                if (binding.viewPager.currentItem != 1) {
                    val tab = binding.homeTable.getTabAt(1)
                    val tabIconDot = tab?.customView?.findViewById<View>(R.id.iv_tab_dot)
                    tabIconDot?.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        try {
            // -1 means no saved tab. The start tab is then 0 when the adapter reports the default
            // home type, otherwise 1, and that choice is saved at once.
            val lastExitTabPosition = adapter.getLastExitTabPosition()
            if (lastExitTabPosition != -1) {
                binding.viewPager.setCurrentItem(lastExitTabPosition, false)
            } else {
                val startTab = if (adapter.isDefaultHomeType()) {
                    0
                } else {
                    1
                }
                binding.viewPager.setCurrentItem(startTab, false)
                adapter.saveLastExitTabPosition(
                    startTab
                )
            }

            // 如果有groupCode和templateCode，跳转到Template页面
            val groupCode = arguments?.getString("groupCode")
            val templateCode = arguments?.getString("templateCode")
            // Both codes must be non-empty. Only page 0 is moved to page 1, so a restored page 1
            // or 2 stays as it is.
            if (!groupCode.isNullOrEmpty() && !templateCode.isNullOrEmpty()) {
                if (binding.viewPager.currentItem == 0) {
                    binding.viewPager.setCurrentItem(1, false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object Factory {

        /**
         * Arguments are an empty bundle, so both codes read as null in initViews and
         * onViewCreated.
         */
        fun create(): Fragment {
            return MainHomeFragment().apply {
                arguments = Bundle()
            }
        }

        /**
         * Stores both codes, either possibly null. They reach the adapter and decide in
         * onViewCreated whether to switch to page 1.
         */
        fun createWithCodes(groupCode: String?, templateCode: String?): Fragment {
            return MainHomeFragment().apply {
                arguments = Bundle().apply {
                    putString("groupCode", groupCode)
                    putString("templateCode", templateCode)
                }
            }
        }
    }

}

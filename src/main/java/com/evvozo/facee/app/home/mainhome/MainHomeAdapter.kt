/*
 * Feeds a ViewPager2 with two home tabs, cartoon at position 0 and template at position 1, each
 * built on demand from a map of fragment factories whose size sets the item count. Tab titles and
 * indicator drawables are looked up by those same positions. The tab the user last left is stored
 * as a string in MmkvUtils under one key and read back as -1 when absent. Whether the home page is
 * the default type is read once from remote config and then cached.
 */
package com.evvozo.facee.app.home.mainhome

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evvozo.facee.app.R
import com.evvozo.facee.app.home.CartoonFragment
import com.evvozo.facee.app.home.HomeTemplateFragment
import com.evvozo.facee.tools.MmkvUtils
import remote.AppConfigFetcher

class MainHomeAdapter(
    fragment: Fragment,
    groupCode: String?,
    templateCode: String?
) : FragmentStateAdapter(fragment) {

    companion object

    /**
     * Titles are resolved when the adapter is constructed, so the fragment's context at that
     * moment decides between the string resource and the literal fallback.
     */
    private val cartoonTitle: String = fragment.context?.getString(R.string.txt_title_cartoon)
        ?: "Cartoon"
    private val templateTitle: String = fragment.context?.getString(R.string.txt_title_template)
        ?: "Template"
    private val mineTitle: String = fragment.context?.getString(R.string.txt_title_mine)
        ?: "MINE"

    /**
     * Evaluated on the first isDefaultHomeType call and cached, so a later config change is not
     * seen by this adapter instance.
     */
    private val defaultHomeTypeCheck by lazy { fetchHomePageType() == 0 }

    private fun fetchHomePageType(): Int {
        var homePageType = 0
        try {
            // Any null link in the chain gives 0, and any exception thrown while reading the value
            // is printed and also leaves 0, so a missing or broken config counts as the default
            // type.
            homePageType = AppConfigFetcher.getConfig()?.data?.efficacyList?.get("facee_home_page_type")?.asInt ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return homePageType
    }

    private val titles by lazy {
        HashMap<Int, String>().apply {
            put(0, cartoonTitle)
            put(1, templateTitle)
        }
    }

    /**
     * Keys 0 and 1 must match those in titles and getTabIndicatorDrawable, and getItemCount uses
     * this map's size, so adding a tab means changing all three.
     */
    private val fragmentFactories by lazy {
        val createCartoonFragment: () -> Fragment = {
            if (isComposeTabEnabled()) {
                com.evvozo.facee.app.compose.CartoonFragment()
            } else {
                CartoonFragment()
            }
        }
        HashMap<Int, () -> Fragment>().apply {
            put(0, createCartoonFragment)
            put(1) {
                HomeTemplateFragment.newInstance(
                    groupCode,
                    templateCode
                )
            }
        }
    }

    private fun getTitles(): Map<Int, String> {
        return titles
    }

    private fun getFragmentFactories(): Map<Int, () -> Fragment> {
        return fragmentFactories
    }

    private fun isComposeTabEnabled(): Boolean {
        return false
    }

    fun getTabTitle(position: Int): String {
        // A position outside the map, e.g. 2, gets "Facee" rather than throwing, unlike
        // getTabIndicatorDrawable.
        return getTitles()[position] ?: "Facee"
    }

    fun getTabIndicatorDrawable(position: Int): Int {
        return when (position) {
            0 -> R.drawable.home_first_tab_selector
            1 -> R.drawable.home_second_tab_selector
            else -> throw IndexOutOfBoundsException()
        }
    }

    fun getLastExitTabPosition(): Int {
        // Gives -1 when nothing is stored or the stored string is empty, otherwise the parsed
        // number, e.g. "1" gives 1.
        val lastExitPosStr = MmkvUtils.getString("last_exit_tab_pos")
        return if (TextUtils.isEmpty(lastExitPosStr)) {
            -1
        } else {
            lastExitPosStr?.toInt() ?: -1
        }
    }

    fun saveLastExitTabPosition(pos: Int) {
        MmkvUtils.putString("last_exit_tab_pos", pos.toString())
    }

    override fun createFragment(position: Int): Fragment {
        val fragmentFactories = getFragmentFactories()
        // Each call runs the factory and so builds a new fragment, and a position outside 0..1
        // throws IndexOutOfBoundsException.
        return fragmentFactories[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }

    override fun getItemCount(): Int {
        return getFragmentFactories().size
    }

    fun isDefaultHomeType(): Boolean {
        return defaultHomeTypeCheck
    }

}

/*
 * Feeds a ViewPager2 two pages, a cartoon page at position 0 and a template page at position 1,
 * each with a title and tab icon. The page count comes from the factory map, so titles, icons and
 * factories must use the same position keys. The config flag is only reported and does not reorder
 * pages.
 */
package com.evvozo.facee.app.home.mainhome

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evvozo.facee.app.R
import com.evvozo.facee.app.home.CartoonFragment
import com.evvozo.facee.app.home.HomeFragment
import com.dordeno.mobile.platform.support.api.model.AppConfigResponse
import config.AppConfigProvider

class MainHomePagerAdapter(
    fragment: Fragment, groupCode: String?,
    templateCode: String?
) :
    FragmentStateAdapter(
        fragment
    ) {
    private val cartoonTitle = fragment.context?.getString(R.string.txt_title_cartoon) ?: "Cartoon"
    private val templateTitle =
        fragment.context?.getString(R.string.txt_title_template) ?: "Template"
    /**
     * True when the config key facee_home_page_type is missing, unreadable or 0, because any
     * exception falls back to 0. A value of 1 gives false.
     */
    private val cartoonFirst by lazy {
        val type = try {
            val res: AppConfigResponse? = AppConfigProvider.getConfig()
            (res?.data?.efficacyList?.get("facee_home_page_type")?.asInt ?: 0)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        return@lazy type == 0
    }

    private val titleMap by lazy {
        mapOf(
            0 to cartoonTitle,
            1 to templateTitle
        )
    }

    private val factoryMap by lazy {
        mapOf<Int, () -> Fragment>(
            0 to {
                CartoonFragment()
            },
            1 to {
                HomeFragment.newInstance(groupCode, templateCode)
            },
        )
    }

    override fun createFragment(position: Int): Fragment {
        // Each call builds a new fragment, and any position other than 0 or 1 throws.
        return factoryMap[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }

    fun getTitle(position: Int): String {
        return titleMap[position] ?: "Facee"
    }

    fun isCartoonFirst(): Boolean {
        return cartoonFirst
    }

    override fun getItemCount(): Int {
        return factoryMap.size
    }

    fun getTabIcon(position: Int): Int {
        return when (position) {
            0 -> R.drawable.home_first_tab_selector
            1 -> R.drawable.home_second_tab_selector
            else -> {
                throw IndexOutOfBoundsException()
            }
        }
    }

    companion object
}

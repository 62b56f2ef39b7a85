/*
 * Supplies the share targets for a share panel: a list built once from app string and drawable
 * resources and then cached in the companion object. The first read runs the lazy block, so the
 * country check happens once per process and later reads return that same list. The order is
 * Facebook, a messenger that depends on the device country, Instagram, then a "more" entry whose
 * package array holds the marker that ShareLauncher.shareFile treats as "open the system chooser".
 */
package com.evvozo.facee.sns

import android.content.Context
import android.view.View
import com.evvozo.facee.tools.AppContext
import com.evvozo.facee.tools.DeviceInfo

class ShareItemsPanel(
    ctx: Context
) : ShareItemHandler {

    override fun getLayoutId(): Int {
        return R.layout.sns_view_share_item
    }

    override fun getShareItems(): List<ShareTarget> {
        return readItems()
    }

    override fun getShareContent(): ShareContent2 {
        TODO()
    }

    override fun onItemClick(view: View, shareStatus: Int, shareDisplayItem: ShareTarget) {
        bindItem(view, shareStatus, shareDisplayItem)
    }

    fun bindItem(view: View, shareStatus: Int, shareDisplayItem: ShareTarget): Nothing = TODO()

    companion object {
        // Kotlin's default lazy is synchronized, so concurrent first reads still build the list
        // only once.
        private val itemsLazy = lazy {
            val app = AppContext.getApplication()
            // The package array lists several Facebook app variants for this one target.
            val facebook = ShareTarget(
                1,
                app.getString(R.string.txt_facebook), R.drawable.icon_facebook,
                arrayOf("com.facebook.katana", "com.facebook.lite", "com.facebook.orca", "com.facebook.orca", "com.facebook.mlite")
            )
            // Taiwan users get LINE instead of WhatsApp
            val fourItem = if ("TW".equals(DeviceInfo.getInstance().countryCode, ignoreCase = true)) {
                ShareTarget(
                    0,
                    app.getString(R.string.txt_line), R.drawable.icon_line,
                    arrayOf("jp.naver.line.android")
                )
            } else {
                ShareTarget(
                    0,
                    app.getString(R.string.txt_whatsapp), R.drawable.icon_whatsapp,
                    arrayOf("com.whatsapp")
                )
            }
            val instagram = ShareTarget(
                0,
                app.getString(R.string.txt_instagram), R.drawable.icon_instagram,
                arrayOf("com.instagram.android")
            )

            // The package "more" is a marker, not an app: shareFile sends it to a chooser instead
            // of pinning a package.
            val more = ShareTarget(
                -1,
                app.getString(R.string.txt_more), R.drawable.icon_more,
                arrayOf("more")
            )

            arrayListOf(facebook, fourItem, instagram, more)
        }

        // Returns the same ArrayList instance on every call, so a caller that mutates it changes
        // the list for every later reader.
        private fun readItems(): ArrayList<ShareTarget> {
            return itemsLazy.value
        }
    }

}

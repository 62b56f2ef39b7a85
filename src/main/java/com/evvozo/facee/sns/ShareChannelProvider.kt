/*
 * Supplies the share grid's targets. It reads a comma-separated list of channel codes from the
 * remote app config, falls back to a built-in list when that value is blank, and turns each code
 * into a ShareTarget with its label, icon and package names. The companion holds this lookup so it
 * works without an instance, and the class implements ShareItemHandler by returning the grid
 * layout and that list.
 */
package com.evvozo.facee.sns

import android.view.View
import com.evvozo.facee.sns.ShareTarget.Companion.TYPE_DOWNLOAD
import com.evvozo.facee.sns.ShareTarget.Companion.TYPE_FACEBOOK
import com.evvozo.facee.sns.ShareTarget.Companion.TYPE_MORE
import com.evvozo.facee.sns.ShareTarget.Companion.TYPE_TIKTOK
import com.evvozo.facee.tools.AppContext
import com.evvozo.facee.tools.DeviceInfo
import com.dordeno.mobile.platform.support.api.model.AppConfigResponse
import remote.AppConfigFetcher
import java.util.Locale

class ShareChannelProvider : ShareItemHandler {

    companion object {
        private val FACEBOOK_PACKAGES = arrayOf(
                "com.facebook.katana",
                "com.facebook.lite",
                "com.facebook.orca",
                "com.facebook.orca",
                "com.facebook.mlite")
        private val TIKTOK_PACKAGES = arrayOf(
                "com.ss.android.ugc.trill",
                "com.zhiliaoapp.musically",
                "com.zhiliaoapp.musically.go",
                "com.ss.android.ugc.trill.go")

        /**
         * Returns the string stored under the given key in the config's efficacy list. It returns
         * an empty string when the config, the list or the key is absent, or when reading throws.
         * The return inside let leaves the function directly.
         */
        fun getAppConfigValue(config: String?): String {
            try {
                val appConfig: AppConfigResponse? = AppConfigFetcher.getAppConfig()
                appConfig?.data?.efficacyList?.let {
                    return if (it.has(config)) it[config].asString else ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Branches on the device country code, but every country and a null code give the same
         * list, so the default order is the same everywhere.
         */
        private fun getDefaultShareList(): String {
            return DeviceInfo.getInstance().getCountryCode()
                ?.let {
                    when (it) {
                        "US" -> "DL,TT,IN,FB,SN,WH,MO"
                        "RU" -> "DL,TT,IN,FB,SN,WH,MO"
                        "TW" -> "DL,TT,IN,FB,SN,WH,MO"
                        "BR" -> "DL,TT,IN,FB,SN,WH,MO"
                        "ID" -> "DL,TT,IN,FB,SN,WH,MO"
                        else -> "DL,TT,IN,FB,SN,WH,MO"
                    }
                } ?: "DL,TT,IN,FB,SN,WH,MO"
        }

        fun getFacebookPackages(): Array<String> = FACEBOOK_PACKAGES

        fun getTikTokPackages(): Array<String> = TIKTOK_PACKAGES

        /**
         * For example, the default "DL,TT,IN,FB,SN,WH,MO" yields seven targets in this order:
         * download, TikTok, Instagram, Facebook, Snapchat, WhatsApp and More. Codes are not
         * trimmed, so " FB" falls through to More.
         */
        fun getShareItems(): List<ShareTarget> {
            val shareListConfig = getAppConfigValue("share_list_config").let {
                if (it.isNotBlank()) it else getDefaultShareList()
            }
            return shareListConfig.split(",")
                .map { it.toShareItem() }
        }

        /**
         * Download, Facebook, TikTok and More get their own type constants. Other apps use the
         * custom-type constructor with one package, and only WhatsApp starts selected.
         */
        fun String.toShareItem(): ShareTarget {
            val app = AppContext.getApplication()
            // Uppercasing makes codes case-insensitive, so "fb" maps like "FB". Any unknown code,
            // including an empty one left by a trailing comma, becomes a More target.
            val upCaseString = this.uppercase(Locale.getDefault())
            return when (upCaseString) {
                // download
                "DL" -> ShareTarget(TYPE_DOWNLOAD, app.getString(R.string.txt_download), R.drawable.icon_download, "download")
                // facebook
                "FB" -> ShareTarget(TYPE_FACEBOOK, app.getString(R.string.txt_facebook), R.drawable.icon_facebook, *getFacebookPackages())
                // tiktok
                "TT" -> ShareTarget(TYPE_TIKTOK, app.getString(R.string.txt_tiktok), R.drawable.icon_tiktok, *getTikTokPackages())
                // instagram
                "IN" -> ShareTarget(app.getString(R.string.txt_instagram), R.drawable.icon_instagram, "com.instagram.android")
                // line
                "LN" -> ShareTarget(app.getString(R.string.txt_line), R.drawable.icon_line, "jp.naver.line.android")
                // snapchat
                "SN" -> ShareTarget(app.getString(R.string.txt_snapchat), R.drawable.icon_snapchat, "com.snapchat.android")
                // share chat
                "SC" -> ShareTarget("ShareChat", R.drawable.icon_sharechat, "in.mohalla.sharechat")
                // whatsapp
                "WH" -> ShareTarget(app.getString(R.string.txt_whatsapp), R.drawable.icon_whatsapp, "com.whatsapp").also { it.isSelected = true }
                // more
                "MO" -> ShareTarget(TYPE_MORE ,app.getString(R.string.txt_more), R.drawable.icon_more, "more")
                // more
                else -> ShareTarget(TYPE_MORE ,app.getString(R.string.txt_more), R.drawable.icon_more, "more")
            }
        }

    }

    override fun onItemClick(view: View, shareStatus: Int, shareDisplayItem: ShareTarget) {
        handleShareClick(view, shareStatus, shareDisplayItem)

    }

    override fun getLayoutId(): Int = R.layout.item_grid_share

    override fun getShareItems(): List<ShareTarget> = Companion.getShareItems()

    override fun getShareContent(): ShareContent2? {
        TODO()
    }

    /**
     * Defers to the interface default, which does nothing.
     */
    override fun onDownloadResult(downloadSuccess: Boolean, shareItem: ShareTarget) {
        super.onDownloadResult(downloadSuccess, shareItem)
    }

    fun handleShareClick(view: View, shareStatus: Int, shareDisplayItem: ShareTarget): Nothing {
        TODO()
    }
}

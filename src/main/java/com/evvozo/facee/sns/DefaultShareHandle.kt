/*
 * Supplies the share targets shown by the share view: an ordered list of ShareItem entries plus
 * the layout used to render each one. The list is built from the Application on first access and
 * cached in the companion, so every instance returns the same ArrayList.
 */
package com.evvozo.facee.sns

import android.app.Application
import android.content.Context
import android.view.View
import com.evvozo.facee.tools.AppHolder
import com.evvozo.facee.tools.AppStateModel

class DefaultShareHandle(ctx: Context) : ShareHandle
{
    companion object
    {
        // Computed on first read and kept for the life of the process, so the country check runs
        // once and later country changes are not reflected.
        private val shareItemsLazy by lazy {
            shareItems(AppHolder.getApplication())
        }

        // The order is fixed: Facebook, then Line or WhatsApp, then Instagram, then the last
        // entry.
        private fun shareItems(app: Application): ArrayList<ShareItem>
        {
            val shareItems = arrayListOf<ShareItem>()

            shareItems.add(
                ShareItem(
                    1/*Facebook分享*/,
                    app.getString(R.string.txt_facebook),
                    R.drawable.icon_facebook,
                    "com.facebook.katana",
                    "com.facebook.lite",
                    "com.facebook.orca",
                    "com.facebook.orca",
                    "com.facebook.mlite"
                )
            )

            // The match ignores case, so "tw" also selects Line; any other value, including null,
            // falls to WhatsApp.
            if ("TW".equals(AppStateModel.getInstance().getCountry(), true))
            {
                shareItems.add(
                    ShareItem(
                        0,
                        app.getString(R.string.txt_line),
                        R.drawable.icon_line,
                        "jp.naver.line.android"
                    )
                )
            }
            else
            {
                shareItems.add(
                    ShareItem(
                        0,
                        app.getString(R.string.txt_whatsapp),
                        R.drawable.icon_whatsapp,
                        "com.whatsapp"
                    )
                )
            }



            shareItems.add(
                ShareItem(
                    0,
                    app.getString(R.string.txt_instagram),
                    R.drawable.icon_instagram,
                    "com.instagram.android"
                )
            )

            // Type -1 sets this last entry apart from the app entries typed 1 and 0.
            shareItems.add(
                ShareItem(
                    -1,
                    app.getString(R.string.txt_more),
                    R.drawable.icon_more,
                    "more"
                )
            )

            return shareItems
        }
    }

    override val shareContent: ShareContent
        get() = TODO()

    override fun onShareItemClick(view: View, shareTryPackName: Int, shareDisplayItem: ShareItem) = TODO()

    // Returns the shared cached list itself, so a change made through one instance is seen by all
    // callers.
    override val shareItems: ArrayList<ShareItem>
        get() = shareItemsLazy

    override val layoutId: Int
        get() = R.layout.sns_view_share_item
}

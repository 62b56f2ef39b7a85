/*
 * The contract for a share view's handler: the content to share, the click callback, and an
 * optional item list and layout.
 */
package com.evvozo.facee.sns

import android.view.View

interface ShareHandle
{
    val shareContent: ShareContent

    fun onShareItemClick(view: View, shareTryPackName: Int, shareItem: ShareItem)

    val shareItems: ArrayList<ShareItem>?
        get() = null

    val layoutId: Int
        get() = -1
}

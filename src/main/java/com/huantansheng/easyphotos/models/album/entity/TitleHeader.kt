/*
 * Header row holding title text and a top margin, with fixed view type 1000.
 */
package com.huantansheng.easyphotos.models.album.entity

import com.evvozo.facee.common.ViewTypeProvider

class TitleHeader(val title: String, val marginTop: Int) : ViewTypeProvider {
    override fun getViewType(): Int {
        return 1000
    }
}

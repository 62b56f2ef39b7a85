/*
 * Wraps a photo list as a MulItem that always reports view type 1001.
 */
package com.huantansheng.easyphotos.ui.widget

import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.common.MulItem

data class RecentDemoPhotoCollect(val data: List<Photo>) : MulItem {
    override fun getViewType(): Int {
        return 1001
    }
}

/*
 * Album entry whose icon is always the same mipmap resource and whose view type is always 10085,
 * so every instance renders alike.
 */
package com.huantansheng.easyphotos.models.album.entity

import com.huantansheng.easyphotos.R
import com.evvozo.facee.common.ViewTypeProvider

class CameraAlbumItem : AlbumItem, ViewTypeProvider {

    override fun getIcon(): Any {
        return R.mipmap.icon_gallery_camera
    }

    override fun getViewType(): Int {
        return 10085
    }
}

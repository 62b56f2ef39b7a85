/*
 * Gallery list entry with the fixed view type 10085 and the camera icon resource.
 */
package app.gallery

import com.huantansheng.easyphotos.R
import com.evvozo.facee.common.MulItem

class CameraItem : MulItem, GalleryItem {
    override fun getViewType(): Int = 10085
    override fun getIcon(): Any {
        return R.mipmap.icon_gallery_camera
    }
}

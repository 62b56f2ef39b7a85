/*
 * Gallery list entry type that adds an icon of any type, possibly null, to MulItem.
 */
package app.gallery

import com.evvozo.facee.common.MulItem

interface GalleryItem : MulItem {
    fun getIcon(): Any?
}

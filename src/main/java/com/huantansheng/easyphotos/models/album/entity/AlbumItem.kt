/*
 * Album entries supply an icon in addition to a view type.
 */
package com.huantansheng.easyphotos.models.album.entity

import com.evvozo.facee.common.ViewTypeProvider

interface AlbumItem : ViewTypeProvider {
    fun getIcon(): Any
}

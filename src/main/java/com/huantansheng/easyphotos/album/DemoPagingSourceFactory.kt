/*
 * Hands Pager a new ImageFaceDemoPagingSource on every invocation, as Paging requires per
 * generation.
 */
package com.huantansheng.easyphotos.album

import androidx.paging.PagingSource
import com.evvozo.facee.common.MulItem

internal object DemoPagingSourceFactory : () -> PagingSource<Int, MulItem> {
    override fun invoke(): PagingSource<Int, MulItem> {
        return ImageFaceDemoPagingSource()
    }
}

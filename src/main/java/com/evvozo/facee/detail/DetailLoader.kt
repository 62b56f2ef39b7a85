/*
 * Fetches a template list for the set url, cache first, and stores it for getItem and
 * getCachedItems to read.
 */
package com.evvozo.facee.detail

import com.evvozo.facee.api.FaceApi
import com.evvozo.palette.bean.TemplateInfo

class DetailLoader {

    var items: List<TemplateInfo>? = null
        private set
    var url: String? = null

    fun getItem(index : Int) : TemplateInfo? {
        return items?.getOrNull(index)
    }

    fun getCachedItems() : List<TemplateInfo>? {
        return items
    }

    suspend fun loadItems() : Boolean {
        val url = url ?: return false
        val response = FaceApi.queryTemplateGroup(url, isCacheFirst = true)
        // Empty or null data returns false and leaves earlier items in place.
        return response.data?.isNotEmpty() == true && run {
            items = response.data
            true
        }
    }
}

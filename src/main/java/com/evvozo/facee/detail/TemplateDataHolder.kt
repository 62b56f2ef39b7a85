/*
 * Holds one template id and the TemplateInfo list loaded for it, and serves items by position.
 * Call setTemplateId before fetchItems, which queries the API for that id and replaces items only
 * when the response has data, so a failed or empty fetch keeps the previous list.
 */
package com.evvozo.facee.detail

import com.evvozo.facee.api.ApiResponse
import com.evvozo.facee.api.TemplateApi
import com.evvozo.palette.bean.TemplateInfo

class TemplateDataHolder {

    private var templateId: String? = null
    var items: List<TemplateInfo>? = null

    fun setTemplateId(categoryId: String?) {
        this.templateId = categoryId
    }

    fun getTemplateId(): String? {
        return templateId
    }

    /**
     * A missing list or an out-of-range or negative position gives null instead of throwing.
     */
    fun getItem(position: Int): TemplateInfo? {
        return items?.getOrNull(position)
    }

    fun getItemList():List<TemplateInfo>? {
        return items
    }

    suspend fun fetchItems(): Boolean {
        if (templateId == null) {
            return false
        }
        val  apiResponse: ApiResponse =
            TemplateApi.instance.querySpecificGroup( templateId!!, isOnlyGroup = true)

        if(apiResponse.data.isNullOrEmpty()){
            return false
        }

        items = apiResponse.data;
        return true
    }


}

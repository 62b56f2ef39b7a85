/*
 * Binds feedback category entries to a multi-type list, picking one of four layouts by each item's
 * view type and writing its content into tvContent.
 */
package com.dordeno.moblie.component.feedback.cate

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dordeno.moblie.component.feedback.R
import feedbackmodel.FeedbackCateItem

class FeedbackCateListAdapter(data: List<FeedbackCateItem>) :
    BaseMultiItemQuickAdapter<FeedbackCateItem, BaseViewHolder>(data) {

    // item view types: 1 title, 2 item, 3 full-width item, 4 end item
    init {
        addItemType(1, R.layout.qv_fbk_cate_list_item_title)
        addItemType(3, R.layout.qv_fbk_cate_list_item_full)
        addItemType(2, R.layout.qv_fbk_cate_list_item)
        addItemType(4, R.layout.qv_fbk_cate_list_item_end)
    }

    /**
     * A null item returns before any binding, so the recycled row keeps its old text; types 1 to 4
     * all get the same text binding, so only the layout differs.
     */
    override fun convert(helper: BaseViewHolder, item: FeedbackCateItem?) {
        if (null == item) {
            return
        }

        helper.apply {
            when (itemViewType) {
                1 -> setText(R.id.tvContent, item.content)
                2 -> setText(R.id.tvContent, item.content)
                3 -> setText(R.id.tvContent, item.content)
                4 -> setText(R.id.tvContent, item.content)
            }
        }
    }
}

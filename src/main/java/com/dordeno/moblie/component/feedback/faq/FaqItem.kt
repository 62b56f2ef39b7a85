/*
 * A question row shown under a group; type 1 must equal the adapter's TYPE_SUB, and FaqDataCenter
 * sets the gap flags.
 */
package com.dordeno.moblie.component.feedback.faq

import com.chad.library.adapter.base.entity.MultiItemEntity

class FaqItem : MultiItemEntity {
    companion object {
        private const val TYPE = 1
    }

    override fun getItemType() = TYPE

    var id: Int = 0
    var hasTopGap = false
    var hasBottomGap = false
    var title: String = ""
    var modelCode: String = ""
}

/*
 * An expandable top-level entry holding FaqItem children; its item type 0 must match the adapter's
 * TYPE_GROUP and the group check in the activity's spacing.
 */
package com.dordeno.moblie.component.feedback.faq

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class FaqGroupItem : AbstractExpandableItem<FaqItem>(), MultiItemEntity {
    companion object {
        private const val TYPE = 0
    }

    var title: String = ""
    var modelCode: String = ""
    var subtitle: String = ""
    override fun getLevel() = 0
    override fun getItemType() = TYPE
}

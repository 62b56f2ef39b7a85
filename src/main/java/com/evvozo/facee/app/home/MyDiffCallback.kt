/*
 * Diffs two nullable lists of mixed items for RecyclerView: TemplateInfo entries match by
 * templateCode, and any two PlaceholderBean entries count as the same item. DiffUtil checks
 * contents only for pairs that areItemsTheSame accepted.
 */
package com.evvozo.facee.app.home

import androidx.recyclerview.widget.DiffUtil
import com.evvozo.palette.bean.PlaceholderBean
import com.evvozo.palette.bean.TemplateInfo

class MyDiffCallback(
    private val current: List<out Any?>? = null,
    private val next: List<out Any?>? = null
) : DiffUtil.Callback() {

    /**
     * A null list counts as empty, so diffing null against three items yields three insertions.
     */
    override fun getOldListSize(): Int = current?.size ?: 0

    override fun getNewListSize(): Int = next?.size ?: 0

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = current?.get(oldItemPosition)
        val newItem = next?.get(newItemPosition)

        if (oldItem is TemplateInfo && newItem is TemplateInfo) {
            return oldItem.templateCode == newItem.templateCode
        }
        // Nulls and mixed types never match.
        return (oldItem is PlaceholderBean && newItem is PlaceholderBean)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = current?.get(oldItemPosition)
        val newItem = next?.get(newItemPosition)

        if (oldItem is TemplateInfo && newItem is TemplateInfo) {
            // Same code but a changed field, such as adFlag, makes DiffUtil rebind that row rather
            // than move it.
            return oldItem.templateCode == newItem.templateCode
                    && oldItem.adFlag == newItem.adFlag
                    && oldItem.titleFromTemplate == newItem.titleFromTemplate
                    && oldItem.introFromTemplate == newItem.introFromTemplate
                    && oldItem.iconFromTemplate == newItem.iconFromTemplate
                    && oldItem.dimensionRatio == newItem.dimensionRatio
                    && oldItem.subscriptionFlag == newItem.subscriptionFlag
        }
        // Placeholders compare no fields, so a matched placeholder pair is never rebound.
        return (oldItem is PlaceholderBean && newItem is PlaceholderBean)
    }

}

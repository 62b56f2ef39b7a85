/*
 * Shows a list whose rows may use different layouts. getItemViewType asks each item for its view
 * type, and onCreateViewHolder looks that type up in inflates to get the layout and variable id.
 * onBindViewHolder then sets the item into that variable.
 */
package com.evvozo.facee.common

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class MulDataBindingAdapter<Item : MulItem> protected constructor() :
    ListAdapter<Item, BaseBindingViewHolder<Item>>(object : DiffUtil.ItemCallback<Item>() {
        /**
         * Equality decides both checks, so an edited item counts as a different item: the diff
         * removes and reinserts it rather than updating it in place.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
    }) {

    private lateinit var inflates: Map<Int, ItemInflate>

    override fun onBindViewHolder(holder: BaseBindingViewHolder<Item>, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        holder.itemView.setOnClickListener { view -> itemClickListener?.invoke(view, item) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingViewHolder<Item> {
        // Every getViewType value that getItemViewType returns needs an entry in inflates, or this throws.
        val f = inflates[viewType]!!
        return BaseBindingViewHolder.create(parent, f.variableId, f.inflate)
    }

    override fun onViewDetachedFromWindow(holder: BaseBindingViewHolder<Item>) {
        super.onViewDetachedFromWindow(holder)
        holder.binding.unbind()
    }

    /**
     * The item's own getViewType selects the layout, so view types are the keys of inflates.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).getViewType()
    }

    private var itemClickListener: ((View, Item) -> Unit)? = null
}

/*
 * Shows paged items whose rows may use different layouts, chosen by looking up each item's view
 * type in inflates for its layout and variable. Loaded rows are bound and report clicks with the
 * view and the item. Rows unbind on detach and bind again from getItem on reattach.
 */
package com.evvozo.facee.common

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

open class MulDataBindingPagingAdapter<Item : MulItem>(private val inflates: Map<Int, ItemInflate>,
                                                       diffUtil: DiffUtil.ItemCallback<Item>) :
    PagingDataAdapter<Item, BaseBindingViewHolder<Item>>(diffUtil) {

    override fun onBindViewHolder(holder: BaseBindingViewHolder<Item>, position: Int) {
        val item = getItem(position)
        holder.bind(item!!)
        holder.itemView.setOnClickListener { view ->
            itemClickListener?.invoke(
                view,
                item
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingViewHolder<Item> {
        // A view type with no entry in inflates throws here.
        val itemInflate = inflates[viewType]!!
        return BaseBindingViewHolder.create(parent, itemInflate.variableId, itemInflate.inflate)
    }

    override fun onViewDetachedFromWindow(holder: BaseBindingViewHolder<Item>) {
        super.onViewDetachedFromWindow(holder)
        // Unbinding happens on every detach; onViewAttachedToWindow binds the item again when the
        // row returns.
        holder.binding.unbind()
    }

    override fun onViewAttachedToWindow(holder: BaseBindingViewHolder<Item>) {
        super.onViewAttachedToWindow(holder)
        val position = holder.bindingAdapterPosition
        // Placeholders and rows with no position are skipped.
        if (position != RecyclerView.NO_POSITION) getItem(position)?.let { holder.bind(it) }
    }

    private var itemClickListener: ((View, Item) -> Unit)? = null

    fun setItemClickListener(listener: (View, Item) -> Unit) {
        itemClickListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if(item != null){
            item.getViewType()
        } else {
            // A placeholder has no item to ask, so it gets the default view type, which then must
            // also be a key of inflates.
            super.getItemViewType(position)
        }
    }
}

/*
 * A paged RecyclerView adapter that picks each row's layout by the item's view type, looks that
 * type up in a map of inflaters, and binds rows through BaseBindingViewHolder. Rows are unbound
 * when they leave the window and bound again when they come back. One optional click listener
 * receives the clicked view and its item.
 */
package com.evvozo.facee.common

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

open class MulInflateAdapter<Item : MulItem>(
    private val mulInflates: Map<Int, MulInflate>,
    diffUtil: DiffUtil.ItemCallback<Item>,
) : PagingDataAdapter<Item, BaseBindingViewHolder<Item>>(diffUtil) {

    private var itemClickListener: ((View, Item) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // Null placeholders fall back to the default type 0, so that type must be in the map if
        // placeholders are shown.
        return getItem(position)?.getViewType() ?: super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: BaseBindingViewHolder<Item>, position: Int) {
        val item = getItem(position)!!
        holder.bind(item)
        // The lambda reads the listener at click time, so a listener set later still reaches rows
        // already bound.
        holder.itemView.setOnClickListener { itemClickListener?.invoke(it, item) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseBindingViewHolder<Item> {
        // Throws NullPointerException if a view type has no entry in the map.
        val mulInflate = mulInflates[viewType]!!
        return BaseBindingViewHolder.create(
            parent,
            mulInflate.variableId,
            mulInflate.inflate
        )
    }

    override fun onViewDetachedFromWindow(holder: BaseBindingViewHolder<Item>) {
        super.onViewDetachedFromWindow(holder)
        // Unbinding happens on every detach; onViewAttachedToWindow binds the item again when the
        // row returns.
        holder.binding.unbind()
    }

    override fun onViewAttachedToWindow(holder: BaseBindingViewHolder<Item>) {
        super.onViewAttachedToWindow(holder)
        // A holder not tied to an adapter position reports NO_POSITION and is left unbound.
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) getItem(position)?.let { holder.bind(it) }
    }

    fun setItemClickListener(listener: ((View, Item) -> Unit)?) {
        itemClickListener = listener
    }
}

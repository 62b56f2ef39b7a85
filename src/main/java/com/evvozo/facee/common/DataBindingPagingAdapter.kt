/*
 * Shows paged items in one layout, binding each loaded item into variableId. Clicks report the
 * item and its current adapter position. Rows unbind when they leave the window and bind again
 * from getItem when they return, so a returning row shows whatever item is now at its position.
 * The diff callback defaults to DefaultDiffCallback.
 */
package com.evvozo.facee.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

open class DataBindingPagingAdapter<Item : Any>(
        private val variableId: Int,
        private val inflate: (LayoutInflater, ViewGroup, Boolean) -> ViewDataBinding,
        diffUtil: DiffUtil.ItemCallback<Item> = DefaultDiffCallback()
) : PagingDataAdapter<Item, BaseBindingPagingViewHolder>(diffUtil) {

    override fun onBindViewHolder(holder: BaseBindingPagingViewHolder, position: Int) {
        val item = getItem(position)
        // A placeholder keeps whatever the recycled view last showed, with its click listener cleared,
        // until its page loads.
        if(item != null) {
            holder.binding.setVariable(variableId, item)
            holder.binding.executePendingBindings()

            holder.binding.root.setOnClickListener {
                // The position is read at click time, not captured at bind, because inserts or
                // removals can shift the row. A row no longer in the adapter reports NO_POSITION,
                // and the click is dropped.
                val currentPosition = holder.bindingAdapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    getClickListener()?.invoke(item, currentPosition)
                }
            }
        } else {
            holder.binding.root.setOnClickListener(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingPagingViewHolder {
        val binding = inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseBindingPagingViewHolder(binding)
    }

    override fun onViewDetachedFromWindow(holder: BaseBindingPagingViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Unbinding happens on every detach; onViewAttachedToWindow binds the item again when the
        // row returns.
        holder.binding.unbind()
    }

    override fun onViewAttachedToWindow(holder: BaseBindingPagingViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.bindingAdapterPosition
        // Placeholders (null items) and rows without a position are left as they are.
        if (position != RecyclerView.NO_POSITION) getItem(position)?.let {
            holder.binding.setVariable(variableId, it)
            holder.binding.executePendingBindings()
        }
    }


    private var itemClickListener: ((Item, Int) -> Unit)? = null

    /**
     * Read on each click, so a listener set after binding still applies.
     */
    fun getClickListener(): ((Item, Int) -> Unit)? = itemClickListener

    fun setItemClickListener(listener: (Item, Int) -> Unit) {
        itemClickListener = listener
    }
}

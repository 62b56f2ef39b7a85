/*
 * Shows a submitted list using one inflate function for every row, whatever the view type.
 * onCreateViewHolder inflates the layout, and onBindViewHolder sets the item into variableId and
 * wires clicks. Rows unbind when they leave the window. The diff callback decides which rows
 * change after a new list.
 */
package com.evvozo.facee.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class DataBindingAdapter<Item> (private val variableId: Int,
                                private val inflate: (LayoutInflater, ViewGroup, Boolean) -> ViewDataBinding,
                                diffUtil: DiffUtil.ItemCallback<Item>)
    : ListAdapter<Item, BaseBindingViewHolder<Item>>(diffUtil) {

    override fun onBindViewHolder(holder: BaseBindingViewHolder<Item>, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The listener is read at click time, so one set after binding still takes effect. The
        // item passed is the one captured in this bind.
        holder.itemView.setOnClickListener { view -> itemClickListener?.invoke(view, item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder<Item> {
        return BaseBindingViewHolder.create(parent, variableId, inflate)
    }

    override fun onViewDetachedFromWindow(holder: BaseBindingViewHolder<Item>) {
        super.onViewDetachedFromWindow(holder)
        holder.binding.unbind()
    }


    private var itemClickListener: ((View, Item) -> Unit)? = null

    fun setItemClickListener(listener: (View, Item) -> Unit) {
        itemClickListener = listener
    }
}

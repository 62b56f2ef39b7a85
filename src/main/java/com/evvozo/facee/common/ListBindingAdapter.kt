/*
 * Adapts a diffed in-memory list to RecyclerView rows using one binding layout and one binding
 * variable. The RecyclerView callbacks delegate to the public createHolder, bindHolder and
 * detachHolder, so callers can reuse that logic. Each bind installs a click handler that reads the
 * listener only when a click happens, so the listener can be replaced at any time.
 */
package com.evvozo.facee.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class ListBindingAdapter<Item : Any>(
    private val variableId: Int,
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> ViewDataBinding,
    diffUtil: DiffUtil.ItemCallback<Item>,
) : ListAdapter<Item, BindingViewHolder<Item>>(diffUtil) {
    private var itemClickListener: ((View, Item) -> Unit)? = null

    fun setItemClickListener(itemClickListener: ((View, Item) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    override fun onBindViewHolder(holder: BindingViewHolder<Item>, position: Int) {
        bindHolder(holder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<Item> {
        return createHolder(parent, viewType)
    }

    override fun onViewDetachedFromWindow(holder: BindingViewHolder<Item>) {
        detachHolder(holder)
    }

    fun createHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<Item> {
        // viewType is ignored, so every row uses the same inflate function.
        return BindingViewHolder.create(parent, variableId, inflate)
    }

    fun bindHolder(holder: BindingViewHolder<Item>, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The handler captures the item bound here, not the position, so a click reports that
        // item.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(it, item)
        }
    }

    fun detachHolder(holder: BindingViewHolder<Item>) {
        // unbind drops the binding's observer registrations while the row is off screen.
        super.onViewDetachedFromWindow(holder)
        holder.binding.unbind()
    }
}

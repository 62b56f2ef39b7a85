/*
 * Wraps a data-binding row for RecyclerView. The factory inflates the binding with the parent's
 * inflater, and bind puts an item into one binding variable and then flushes it at once.
 */
package com.evvozo.facee.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BindingViewHolder<Item : Any> private constructor(
    val binding: ViewDataBinding,
    private val variableId: Int
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Item) {
        binding.setVariable(variableId, item)
        // Flushing now makes the row show this item immediately instead of on the next frame.
        binding.executePendingBindings()
    }

    companion object BindingViewHolderFactory {
        fun <Item : Any> create(
            parent: ViewGroup,
            variableId: Int,
            inflate: (LayoutInflater, ViewGroup, Boolean) -> ViewDataBinding
        ): BindingViewHolder<Item> {
            val inflater = LayoutInflater.from(parent.context)
            // The view is inflated unattached because RecyclerView adds the row to its parent
            // itself.
            val binding = inflate(inflater, parent, false)
            return BindingViewHolder(binding, variableId)
        }
    }
}

/*
 * Wraps a row's data binding together with the layout variable to fill. create inflates the layout
 * under the parent, and bind then pushes an item into it.
 */
package com.evvozo.facee.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BaseBindingViewHolder<Item> private constructor(
    val binding: ViewDataBinding,
    private val variableId: Int
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Sets the item and flushes at once, so the row shows it before RecyclerView measures it.
     */
    fun bind(item: Item) {
        binding.setVariable(variableId, item)
        binding.executePendingBindings()
    }

    companion object {
        fun <Item> create(
            parent: ViewGroup,
            variableId: Int,
            inflate: (LayoutInflater, ViewGroup, Boolean) -> ViewDataBinding
        ): BaseBindingViewHolder<Item> {
            val binding = inflate(LayoutInflater.from(parent.context), parent, false)
            return BaseBindingViewHolder(binding, variableId)
        }
    }
}

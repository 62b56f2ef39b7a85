/*
 * Paged RecyclerView adapter with one layout and one binding variable that holds its rows in
 * SimpleBindingViewHolder. The diff callback defaults to DefaultDiffCallback. The RecyclerView
 * callbacks delegate to the public createHolder, bindHolder and detachHolder.
 */
package com.evvozo.facee.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

open class PagingBindingAdapter<Item : Any>(
    private val variableId: Int,
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> ViewDataBinding,
    diffUtil: DiffUtil.ItemCallback<Item> = DefaultDiffCallback()
) : PagingDataAdapter<Item, SimpleBindingViewHolder>(diffUtil) {

    /**
     * Receives the clicked item and the adapter position it was bound at.
     */
    var itemClickListener: ((Item, Int) -> Unit)? = null

    override fun onBindViewHolder(holder: SimpleBindingViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SimpleBindingViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onViewDetachedFromWindow(holder: SimpleBindingViewHolder) {
        detachHolder(holder)
    }

    /**
     * viewType is ignored, and the row is inflated unattached because RecyclerView adds it to its
     * parent itself.
     */
    fun createHolder(parent: ViewGroup, viewType: Int): SimpleBindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = inflate(inflater, parent, false)
        return SimpleBindingViewHolder(binding)
    }

    fun bindHolder(holder: SimpleBindingViewHolder, position: Int) {
        // Paged items may still be placeholders (null); those are left unbound.
        getItem(position)?.let { item ->
            holder.binding.setVariable(variableId, item)
            // Executing pending bindings now makes the row show this item immediately instead of
            // on the next frame.
            holder.binding.executePendingBindings()
            // The handler captures the item and position from bind time, while the listener is
            // read when the click happens.
            holder.binding.root.setOnClickListener {
                itemClickListener?.invoke(item, position)
            }
        }
    }

    fun detachHolder(holder: SimpleBindingViewHolder) {
        // unbind releases the binding's observer registrations while the row is detached.
        super.onViewDetachedFromWindow(holder)
        holder.binding.unbind()
    }
}

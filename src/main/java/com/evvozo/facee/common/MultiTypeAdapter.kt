/*
 * Paged RecyclerView adapter that picks a layout for each item. Each item reports its own view
 * type, and that type is the key into mulInflates for the inflate function and the binding
 * variable. Rows are bound and detached the same way as in the single-layout adapters, and the
 * click handler reads the listener only when a click happens.
 */
package com.evvozo.facee.common

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

open class MultiTypeAdapter<Item : ViewTypeProvider>(
    private val mulInflates: Map<Int, MulInflate>,
    diffUtil: DiffUtil.ItemCallback<Item>
) : PagingDataAdapter<Item, BindingViewHolder<Item>>(diffUtil) {
    private var onItemClickListener: ((View, Item) -> Unit)? = null

    fun setOnItemClickListener(onItemClickListener: ((View, Item) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun getItemViewType(position: Int): Int {
        // A placeholder (null) item falls back to the default view type, 0.
        return getItem(position)?.getViewType() ?: super.getItemViewType(position)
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
        // Throws NullPointerException if mulInflates has no entry for the type, for example a
        // placeholder's type 0 when there is no 0 key.
        val typeInflate = mulInflates[viewType]!!
        return BindingViewHolder.create(parent, typeInflate.variableId, typeInflate.inflate)
    }

    fun bindHolder(holder: BindingViewHolder<Item>, position: Int) {
        // Requires a loaded item, because binding a placeholder position throws.
        getItem(position)!!.let { item ->
            holder.bind(item)
            holder.itemView.setOnClickListener {
                onItemClickListener?.invoke(it, item)
            }
        }
    }

    fun detachHolder(holder: BindingViewHolder<Item>) {
        super.onViewDetachedFromWindow(holder)
        holder.binding.unbind()
    }
}

package com.evvozo.facee.common

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** The diffing list adapter under the name the setup helpers (tools/widget) use. */
typealias BindingAdapter<Item> = DataBindingAdapter<Item>

/** The paging adapter with one row layout, under the name the setup helpers and the picker use. */
typealias BindingPagingAdapter<Item> = DataBindingPagingAdapter<Item>

/**
 * Same item and same contents both mean equal (`==`): data classes compare by their fields.
 */
class DefaultDiffCallback<Item> : DiffUtil.ItemCallback<Item>() {
    @SuppressLint("DiffUtilEquals")
    override fun areItemsTheSame(oldItem: Item & Any, newItem: Item & Any): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Item & Any, newItem: Item & Any): Boolean = oldItem == newItem
}

/**
 * A plain list adapter with one row layout: setList replaces all rows; the item is set under
 * variableId.
 */
class BindingAdapter2<Item>(
    private val variableId: Int,
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> ViewDataBinding
) : RecyclerView.Adapter<BaseBindingViewHolder<Item>>() {

    private val items = ArrayList<Item>()
    private var itemClickListener: ((View, Item) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<Item>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    fun getList(): List<Item> = items

    fun setItemClickListener(listener: ((View, Item) -> Unit)?) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder<Item> =
        BaseBindingViewHolder.create(parent, variableId, inflate)

    override fun onBindViewHolder(holder: BaseBindingViewHolder<Item>, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.itemView.setOnClickListener { itemClickListener?.invoke(it, item) }
    }
}

/** A row type's binding variable and inflater, under the name the multi-type paging adapter uses. */
typealias ItemInflate = MulInflate

/*
 * Creates a RecyclerView adapter, attaches it to the view and returns it so the caller can feed it
 * data. The single-type helpers pair an item binding variable id with an inflate function. The
 * multi-type helper maps view types to MulInflate entries. When the layout manager is already a
 * GridLayoutManager, the multi-type helper also installs a span lookup, so the layout manager must
 * be set before calling it.
 */
package com.evvozo.facee.tools.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvozo.facee.common.BindingAdapter
import com.evvozo.facee.common.BindingPagingAdapter
import com.evvozo.facee.common.DefaultDiffCallback
import com.evvozo.facee.common.MulInflate
import com.evvozo.facee.common.MulInflateAdapter
import com.evvozo.facee.common.MulItem

/**
 * Adding an adapter to RecyclerView
 * @param variableId data binding variable id of the item
 */
inline fun <reified Item> RecyclerView.setupBindingAdapter(
    variableId: Int,
    noinline inflate: (inflater: LayoutInflater, root: ViewGroup, attachToRoot:Boolean)->ViewDataBinding,
    diffUtil: DiffUtil.ItemCallback<Item> = DefaultDiffCallback()
): BindingAdapter<Item> {

    // The diff callback defaults to DefaultDiffCallback when the caller passes none.
    val adapter = BindingAdapter(variableId, inflate, diffUtil)
    this.adapter = adapter
    return adapter
}


inline fun <reified Item : MulItem> RecyclerView.setupMultiTypeAdapter(
    mulInflates: MutableMap<Int, MulInflate>,
    noinline spanSize: ((Int, Int, MulInflate?) -> Int)? = null,
    diffUtil: DiffUtil.ItemCallback<Item> = DefaultDiffCallback()
): MulInflateAdapter<Item> {
    val adapter = MulInflateAdapter(mulInflates, diffUtil)
    this.adapter = adapter

    // The lookup is installed only if a GridLayoutManager is present at this moment; a linear
    // manager, or one set later, gets no lookup.
    layoutManager?.takeIf { it is GridLayoutManager }?.apply {
        //此处所有返回值均为SpanSize
        (this as GridLayoutManager).setSpanSizeLookup(object :GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The view type is read from whatever adapter the RecyclerView holds when the
                // lookup runs; with no adapter, type 0 is used.
                val itemType = this@setupMultiTypeAdapter.adapter?.getItemViewType(position) ?: 0
                val viewType = mulInflates[itemType]
                // Without a spanSize callback each item takes one cell. For example, a callback
                // that returns spanCount for a header type gives that header all three cells of a
                // grid with spanCount 3. viewType is null when mulInflates has no entry for the
                // type.
                return spanSize?.invoke(itemType, (this@apply as GridLayoutManager).spanCount, viewType) ?: 1
            }

        })
    }

    return adapter
}

/**
 * Adding an adapter to RecyclerView
 * @param variableId data binding variable id of the item
 */
inline fun <reified Item : Any> RecyclerView.setupSimpleBindingAdapter(
    variableId: Int,
    noinline inflate: (inflater: LayoutInflater, root: ViewGroup, attachToRoot:Boolean)->ViewDataBinding,
): BindingPagingAdapter<Item> {

    val adapter = BindingPagingAdapter<Item>(variableId, inflate)
    this.adapter = adapter
    return adapter
}


// setupGridLayout and setupLinearLayout are RecyclerViewKt's (same package, same signatures).

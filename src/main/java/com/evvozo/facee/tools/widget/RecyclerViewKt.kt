/*
 * Extension functions that attach data-binding adapters and layout managers to a RecyclerView. The
 * layout setups return the RecyclerView for chaining, and the adapter setups return the new
 * adapter so the caller can feed it items. Order matters for setupMultiTypeAdapter: it reads the
 * layout manager at call time, so setupGridLayout must run first for span sizes to apply.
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
import com.evvozo.facee.common.BindingAdapter2
import com.evvozo.facee.common.DefaultDiffCallback
import com.evvozo.facee.common.MultiTypeAdapter
import com.evvozo.facee.common.MulInflate
import com.evvozo.facee.common.ViewTypeProvider

/**
 * Builds a BindingAdapter that binds each item through variableId and compares items with
 * diffUtil, which defaults to DefaultDiffCallback.
 */
fun <Item> RecyclerView.setupDiffBindingAdapter(
    variableId: Int,
    inflate: (inflater: LayoutInflater, parent: ViewGroup?, mode: Boolean) -> ViewDataBinding,
    diffUtil: DiffUtil.ItemCallback<Item> = DefaultDiffCallback()
): BindingAdapter<Item> {
    val adapter = BindingAdapter<Item>(variableId, inflate, diffUtil)
    this.adapter = adapter
    return adapter
}

fun <Item : ViewTypeProvider> RecyclerView.setupMultiTypeAdapter(
    mulInflates: Map<Int, MulInflate>,
    spanSize: ((viewType: Int, spanCount: Int, item: MulInflate?) -> Int)? = null,
    diffUtil: DiffUtil.ItemCallback<Item> = DefaultDiffCallback()
): MultiTypeAdapter<Item> {
    val multiTypeAdapter = MultiTypeAdapter(mulInflates, diffUtil)
    this.adapter = multiTypeAdapter
    // This reads the manager present now, so a grid manager set after this call gets no span
    // lookup.
    val lm = this.layoutManager
    if (lm is GridLayoutManager) {
        lm.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The RecyclerView's current adapter is queried rather than multiTypeAdapter, so
                // if the adapter is replaced later its view types are used. If there is no
                // adapter, view type 0 is used.
                val viewType = adapter?.getItemViewType(position) ?: 0
                // This gives null when the view type has no entry in mulInflates, and spanSize
                // then receives null.
                val mulInflate = mulInflates[viewType]
                // Without spanSize every item takes one span. With spanCount 3, returning 3
                // makes a full-width row.
                return spanSize?.invoke(viewType, lm.spanCount, mulInflate) ?: 1
            }
        })
    }
    return multiTypeAdapter
}

/**
 * Builds a BindingAdapter2 from variableId and inflate only, with no diff callback.
 */
fun <Item> RecyclerView.setupBindingAdapter(
    variableId: Int, inflate: (inflater: LayoutInflater, parent: ViewGroup?, mode: Boolean) -> ViewDataBinding
): BindingAdapter2<Item> {
    val adapter = BindingAdapter2<Item>(variableId, inflate)
    this.adapter = adapter
    return adapter
}

fun RecyclerView.setupGridLayout(
    reverseLayout: Boolean = false,
    orientation: Int = LinearLayoutManager.VERTICAL,
    spanCount: Int,
    manager: ((gridLayoutManager: GridLayoutManager) -> Unit)? = null
): RecyclerView {
    GridLayoutManager(this.context, spanCount, orientation, reverseLayout).also {
        // The callback can configure the manager before it is attached. A span lookup set here is
        // replaced if setupMultiTypeAdapter runs afterwards.
        manager?.invoke(it)
        this.layoutManager = it
    }
    return this
}

/**
 * The default orientation here is horizontal, unlike the vertical default of setupGridLayout.
 */
fun RecyclerView.setupLinearLayout(
    reverseLayout: Boolean = false,
    orientation: Int = LinearLayoutManager.HORIZONTAL,
    manager: ((linearLayoutManager: LinearLayoutManager) -> Unit)? = null
): RecyclerView {
    LinearLayoutManager(this.context, orientation, reverseLayout).also {
        manager?.invoke(it)
        this.layoutManager = it
    }
    return this
}

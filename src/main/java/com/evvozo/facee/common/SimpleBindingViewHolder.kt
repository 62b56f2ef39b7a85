/*
 * Minimal RecyclerView holder that only exposes the data binding it wraps.
 */
package com.evvozo.facee.common

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class SimpleBindingViewHolder(mBinding: ViewDataBinding) : RecyclerView.ViewHolder(mBinding.root) {
    val binding: ViewDataBinding = mBinding
}

/*
 * Keeps a row's data binding so a paging adapter can set variables.
 */
package com.evvozo.facee.common

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BaseBindingPagingViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root)

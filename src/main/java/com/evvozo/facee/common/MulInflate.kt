/*
 * Pairs a data-binding variable id with the function that inflates one row layout's binding.
 */
package com.evvozo.facee.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding

data class MulInflate(
    val variableId: Int,
    val inflate: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> ViewDataBinding
)

/*
 * Adds a view model to BaseFragment, taken lazily from BindingReflex and created on first use of
 * viewModel.
 */
package com.evvozo.facee.common.base

import androidx.databinding.ViewDataBinding
import com.evvozo.facee.common.binding.BindingReflex

abstract class BaseVmFragment<VB : ViewDataBinding, VM : BaseViewModel> : BaseFragment<VB>() {

    private val viewModelLazy: Lazy<VM> = BindingReflex.getFragmentViewModel(this)

    protected val viewModel: VM by viewModelLazy

}

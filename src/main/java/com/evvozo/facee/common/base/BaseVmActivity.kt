/*
 * Adds a ViewModel whose class is taken from the VM type argument and created on first read.
 */
package com.evvozo.facee.common.base

import androidx.databinding.ViewDataBinding
import com.evvozo.facee.common.binding.BindingReflex

abstract class BaseVmActivity<VB : ViewDataBinding, VM : BaseViewModel> : BaseActivity<VB>() {

    protected val viewModel by with(BindingReflex) { viewModelLazy<VB, VM>() }
}

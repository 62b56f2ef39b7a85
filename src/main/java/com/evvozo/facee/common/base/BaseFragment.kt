/*
 * Base fragment that builds its data binding through BindingReflex and tells subclasses when it
 * first becomes visible. The binding is made in onCreateView, and the view then goes to initViews.
 * onResume and onHiddenChanged share the initialized flag so that onFirstVisible runs once per
 * created view, and onDestroyView clears the flag.
 */
package com.evvozo.facee.common.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.evvozo.facee.common.binding.BindingReflex

abstract class BaseFragment<VB : ViewDataBinding> : Fragment() {

    protected lateinit var mContext: Context
    protected lateinit var mBinding: VB
    private var initialized = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // mBinding can be used only from here on, so subclasses must not touch it before
        // onCreateView.
        mBinding = BindingReflex.inflateFragmentBinding(this)
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding.unbind()
        // Resetting the flag lets onFirstVisible fire again for the next view this fragment
        // creates.
        initialized = false
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment is skipped here, and onFirstVisible waits until the fragment is shown
        // while resumed.
        if (!initialized && !isHidden) {
            onFirstVisible()
            initialized = true
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Covers a fragment that was resumed while hidden and is shown later, the case that
        // onResume skips.
        if (!hidden && !initialized && isResumed) {
            onFirstVisible()
            initialized = true
        }
    }

    /**
     * Called the first time the fragment is both resumed and not hidden after the view is created.
     */
    protected open fun onFirstVisible() {
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclasses set up their views here, after mBinding has been assigned in onCreateView.
        initViews(view, savedInstanceState)
    }

    abstract fun initViews(view: View, savedInstanceState: Bundle?)

}

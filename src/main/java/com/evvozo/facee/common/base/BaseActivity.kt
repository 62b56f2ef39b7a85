/*
 * A base activity that inflates its binding by reflection and runs setup in a fixed order in
 * onCreate. The binding, the view, the activity-manager registration and the bars are set up every
 * time. Listeners, data and observers run only when isParamsValid returns true. Otherwise a dialog
 * the user cannot cancel is shown, and it is kept so onDestroy can dismiss it.
 */
package com.evvozo.facee.common.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.evvozo.facee.common.R
import com.evvozo.facee.common.binding.BindingReflex
import app.ext.getString
import app.util3.LoadingDialog

/**
 * activity基类，onCreate中依次调用initView,initImmersionBar,initListener,initData,initObserver
 */
abstract class BaseActivity<VB : ViewDataBinding> : AppCompatActivity() {
    //简化findViewById()，根据id找view。
    protected lateinit var mBinding: VB

    //持有公用activity helper类
    private val helperLazy by lazy { BaseActivityHelper(this) }

    private var paramsErrorDialog: LoadingDialog? = null

    /**
     * This method is final, so subclasses hook in only through the abstract and open init methods.
     * initView runs before the params check, so it must not rely on valid params.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //初始化dataBinding，并调用setContentView()，必须在super.onCreate()后面。
        initBinding()
        //初始化view，初始化焦点流程，RecyclerView的adapter填数据.
        initView()
        //bindToActivityManager
        bindToActivityManager()
        //初始化沉浸式
        initImmersionBar()
        if (isParamsValid(savedInstanceState)) {
            //初始化监听
            initListener()
            //初始化data, 绑定给DataBiding.
            initData()
            //初始化livedata/flow的监听, livedata跟activity绑定,会自动unregister listener.
            initObserver()
        } else {
            paramsErrorDialog = LoadingDialog(
                this@BaseActivity,
                "params error",
                R.string.got_it.getString()
            ).apply {
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                show()
            }
        }
    }

    //初始化dataBinding，并调用setContentView()，必须在super.onCreate()后面。
    private fun initBinding() {
        // With no window background, only the layout draws behind the content.
        window.setBackgroundDrawable(null)
        // 关联布局文件, 返回当前绑定xml形成的Binding对象,必须在setContentView()前面
        mBinding = with(BindingReflex) { inflateBinding() }
        // 绑定生命周期
        mBinding.lifecycleOwner = this
        // 设置布局
        setContentView(mBinding.root)
    }

    //  init ImmersionBar
    private fun initImmersionBar() = helperLazy.initImmersionBar()

    //bindToActivityManager
    private fun bindToActivityManager() = helperLazy.bindToActivityManager()

    abstract fun initView()

    protected open fun initListener() {}

    abstract fun initObserver()

    /**
     * Receives the saved state, which is null on a fresh start.
     */
    abstract fun isParamsValid(savedInstanceState: Bundle?): Boolean

    abstract fun initData()

    /**
     * Clearing the dialog field drops the reference to it. unbind, run after super finishes,
     * releases the binding's listeners on its variables.
     */
    override fun onDestroy() {
        paramsErrorDialog?.dismiss()
        paramsErrorDialog = null
        super.onDestroy()
        mBinding.unbind()
    }
}

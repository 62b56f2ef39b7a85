/*
 * Finds binding and ViewModel classes from the generic type arguments that a screen class passes
 * to its base class. It then inflates the binding, or wraps the ViewModel in a lazy tied to its
 * owner's store. Activity lookups climb to the superclass when a level has no match. The fragment
 * ViewModel lookup checks only the nearest parameterized superclass.
 */
package com.evvozo.facee.common.binding

import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.viewbinding.ViewBinding
import com.evvozo.facee.common.base.BaseActivity
import com.evvozo.facee.common.base.BaseFragment
import com.evvozo.facee.common.base.BaseVmFragment
import com.evvozo.facee.common.base.BaseViewModel
import com.evvozo.facee.common.base.BaseVmActivity
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass

/**
 * 反射统一封装类
 */
object BindingReflex {

    //关联布局文件, 返回当前绑定xml形成的Binding对象,必须在setContentView()调用前
    fun <VB : ViewDataBinding> BaseActivity<VB>.inflateBinding(
        actClass: Class<*> = this.javaClass,
        from: LayoutInflater? = this.layoutInflater
    ): VB = reflexViewBinding(actClass, from)

    //使用java反射实例化ViewModel类
    fun <VB : ViewDataBinding, VM : BaseViewModel> BaseVmActivity<VB, VM>.viewModelLazy(
        aClass: Class<*> = this.javaClass
    ): Lazy<VM> = createViewModel(this, aClass)

    //使用java反射实例化ViewBinding类
    @Suppress("UNCHECKED_CAST")
    private fun <VB : ViewDataBinding> reflexViewBinding(
        aClass: Class<*>,
        from: LayoutInflater?
    ): VB {
        //反射包含有泛型的父类的类型
        val actualTypeArguments =
            (aClass.genericSuperclass as ParameterizedType).actualTypeArguments
        // Example: for MainActivity : BaseVmActivity<ActivityMainBinding, MainViewModel>, the
        // arguments are ActivityMainBinding and MainViewModel, and the first is inflated. Each
        // class walked must have a parameterized superclass, or the cast above throws.
        for (i in actualTypeArguments.indices) {
            val vbClass = try {
                actualTypeArguments[i] as Class<Any>
            } catch (e: Exception) {
                // Arguments that are not plain classes, such as type variables, fail the cast and
                // are skipped.
                continue
            }
            // Calls the generated binding's static inflate(LayoutInflater); the reflective lookup
            // is repeated on every call.
            if (ViewBinding::class.java.isAssignableFrom(vbClass)) {
                //反射Class对象获取指定method对象
                val method = vbClass.getMethod("inflate", LayoutInflater::class.java)
                //反射执行指定method对象,关联布局文件
                return method.invoke(null, from) as VB
            }
        }
        // 如果aClass找不到,在上一级父类在找一下
        return reflexViewBinding(aClass.superclass as Class<*>, from)
    }

    @Suppress("UNCHECKED_CAST")
    //使用java反射实例化ViewModel类
    private fun <VM : BaseViewModel> createViewModel(
        activity: ComponentActivity,
        aClass: Class<*>
    ): Lazy<VM> {
        // Any failure in the search is printed and rethrown as RuntimeException, including a
        // superclass without type arguments. Each nested level catches and wraps it again.
        return try {
            //反射包含有泛型的父类的类型
            val actualTypeArguments =
                (aClass.genericSuperclass as ParameterizedType).actualTypeArguments
            for (i in actualTypeArguments.indices) {
                val vmClass = try {
                    actualTypeArguments[i] as Class<Any>
                } catch (e: Exception) {
                    continue
                }
                // Only the class is resolved here; the instance is made on the first read of the
                // lazy.
                if (ViewModel::class.java.isAssignableFrom(vmClass)) {
                    @Suppress("UNCHECKED_CAST")
                    return activity.viewModelLazy(vmClass.kotlin as KClass<VM>)
                }
            }
            // 如果aClass找不到,在上一级父类在找一下
            createViewModel(activity, aClass.superclass as Class<*>)
        } catch (e: Exception) {
            e.printStackTrace()
            throw RuntimeException("ViewModel初始化失败")
        }
    }

    /**
     * The store and factory are fetched on first read, so the instance comes from the activity's
     * store and outlives configuration changes.
     */
    private fun <VM : BaseViewModel> ComponentActivity.viewModelLazy(
        viewModelClass: KClass<VM>
    ): Lazy<VM> = ViewModelLazy(
        viewModelClass,
        { viewModelStore },
        { defaultViewModelProviderFactory })

    /**
     * The fragment's binding, found the same way as the activity's: the ViewBinding type argument
     * of its class (or a superclass), inflated with the fragment's inflater.
     */
    fun <VB : ViewDataBinding> inflateFragmentBinding(fragment: BaseFragment<VB>): VB =
        reflexViewBinding(fragment.javaClass, fragment.layoutInflater)

    /**
     * The fragment's ViewModel type argument, created in the fragment's own store on first use.
     */
    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewDataBinding, VM : BaseViewModel> getFragmentViewModel(fragment: BaseVmFragment<VB, VM>): Lazy<VM> {
        var aClass: Class<*> = fragment.javaClass
        // Climbs to the nearest class with a parameterized superclass; the cast fails if there is
        // none.
        while (aClass.genericSuperclass !is ParameterizedType) aClass = aClass.superclass as Class<*>
        // Only that level is searched. first throws NoSuchElementException when none of its class
        // arguments is a ViewModel.
        val vmClass = (aClass.genericSuperclass as ParameterizedType).actualTypeArguments
            .filterIsInstance<Class<*>>().first { ViewModel::class.java.isAssignableFrom(it) }
        // Uses the fragment's own store, so the instance is scoped to the fragment, not to its
        // activity.
        return ViewModelLazy(
            (vmClass as Class<VM>).kotlin,
            { fragment.viewModelStore },
            { fragment.defaultViewModelProviderFactory })
    }

}

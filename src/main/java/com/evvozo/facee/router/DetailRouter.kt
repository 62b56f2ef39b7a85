/*
 * Declares the routing contract whose route constant is /detail/router. It covers building a
 * detail Fragment for a group and index, and opening detail either by index or by template code.
 */
package com.evvozo.facee.router

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider

interface DetailRouter : IProvider {

    companion object {
        const val ROUTER = "/detail/router"
    }

    override fun init(context: Context?)

    fun getDetailFragment(
        groupCode: String?,
        index: Int
    ): Fragment?
    fun goDetail(activity: Activity, groupCode: String, index: Int)
    fun goDetail(
        activity: FragmentActivity,
        groupCode: String,
        templateCode: String
    )
}

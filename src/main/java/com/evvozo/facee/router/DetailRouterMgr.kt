/*
 * Delegates every DetailRouter call to the object findService returns for that interface, which is
 * looked up lazily on the first call and then cached. The single instance is shared through
 * router, getInstance() and instance, and init is empty.
 */
package com.evvozo.facee.router

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class DetailRouterMgr : DetailRouter {
    companion object{
        @JvmStatic
        val router by lazy { DetailRouterMgr() }

        @JvmStatic
        fun getInstance() = router

        @get:JvmName("instance")
        val instance get() = router
    }
    private val real by lazy { findService(DetailRouter::class)}
    override fun init(context: Context?) {}
    /**
     * A null Fragment from the real router is passed back unchanged.
     */
    override fun getDetailFragment(groupCode: String?, index: Int): Fragment? = real.getDetailFragment(groupCode, index)
    override fun goDetail(activity: Activity, groupCode: String, index: Int) = real.goDetail(activity, groupCode, index)
    override fun goDetail(activity: FragmentActivity, groupCode: String, templateCode: String) = real.goDetail(activity, groupCode, templateCode)

}

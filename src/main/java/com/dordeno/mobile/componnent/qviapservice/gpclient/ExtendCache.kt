package com.dordeno.mobile.componnent.qviapservice.gpclient

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

object ExtendCache {

    private val prefs by lazy {
        GooglePayClient2.getConfig().context.getSharedPreferences("Iap_Gp_Pay_Extend_Cache", Context.MODE_PRIVATE)
    }

    //做个内存缓存，若存入读出很快，则可以从内存中读，否则从SP读(也可能没有， 则为空)，读出后立刻删除
    private var cache: ConcurrentHashMap<String, String> = ConcurrentHashMap()
    private var lastReadTime = 0L

    /**
     * Reading removes the entry from memory; a memory hit drops the SharedPreferences copy too.
     * SharedPreferences is read only when memory had nothing and the previous such read was over
     * 5 seconds ago; otherwise the result is null.
     */
    fun getExtend(skuId: String): String? {
        var extend = cache.remove(skuId)
        if (!extend.isNullOrEmpty()) {
            prefs.edit().remove(skuId).apply()
        }
        if ((extend == null || extend.isEmpty()) && System.currentTimeMillis() - lastReadTime > 5000) {
            lastReadTime = System.currentTimeMillis()
            extend = prefs.getString(skuId, null)
            if (extend != null) {
                prefs.edit().remove(skuId).apply()
            }
        }
        return extend
    }


    fun putExtend(skuId: String?, extend: String?) {
        // A null or empty sku or extend is dropped without storing.
        if (skuId.isNullOrEmpty() || extend.isNullOrEmpty()) return
        cache.put(skuId!!, extend!!)
        prefs.edit().putString(skuId, extend).apply()
    }

    /** Forgets the extend data of a sku (a payment of it failed). */
    fun removeExtend(skuId: String?) {
        if (skuId.isNullOrEmpty()) return
        cache.remove(skuId)
        prefs.edit().remove(skuId).apply()
    }
}

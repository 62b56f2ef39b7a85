/*
 * Keeps generated image URLs per style type for the whole process, keyed by the type as a string.
 */
package com.evvozo.facee.generate.comic.newcomic.aiface

import java.lang.ref.SoftReference

object AiFaceUrlCache {
    /**
     * Created on first use; values are soft references, so entries can vanish under memory
     * pressure.
     */
    private var cache: HashMap<String, SoftReference<String>>? = null

    fun clear() {
        cache?.clear()
    }
    fun getUrl(selectType: Int): String {
        if (cache == null) {
            cache = HashMap()
        }
        // A missing or reclaimed entry returns empty, which makes selectItem generate again.
        return cache!![selectType.toString()]?.get() ?: ""
    }

    fun putUrl(selectType: Int, url: String) {
        if (cache == null) {
            cache = HashMap()
        }
        cache!![selectType.toString()] = SoftReference(url)
    }

}

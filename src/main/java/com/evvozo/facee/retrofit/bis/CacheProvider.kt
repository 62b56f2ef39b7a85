/*
 * Creates the shared OkHttp disk cache on the first read of cache, which requires
 * AppContext.application to be set by then.
 */
package com.evvozo.facee.retrofit.bis

import com.evvozo.facee.tools.AppContext
import okhttp3.Cache

class CacheProvider {

    companion object CacheProviderHolder {
        // cache in the app's cache dir
        private const val K_CACHE_SIZE: Long = 20L * 1024 * 1024 // 20 MB
        private val lazyCache = lazy { Cache(AppContext.application.cacheDir, K_CACHE_SIZE) }

        val cache: Cache get() = lazyCache.value
    }

}

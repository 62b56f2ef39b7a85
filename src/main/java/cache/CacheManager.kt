package cache

import io.reactivex.Observable
import android.accounts.NetworkErrorException
import app.storage.ObjectCache
import com.dordeno.mobile.component.utils.CacheNameUtils
import com.dordeno.mobile.component.utils.NetworkUtils
import monitor.AnalyticsListener
import io.reactivex.functions.Consumer
import http.AppHttp
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Manages the internal cache. There are 2 level caches.
 * 1. [memoryCache] : memory level.
 * 2. A file cache read through [ObjectCache].
 */
object CacheManager {
    
    /**
     * ConcurrentHashMap rejects null values, so every write here is guarded by a null check.
     * Entries are never removed.
     */
    private val memoryCache = ConcurrentHashMap<String, Any>()

    private fun <T> buildFileCache(cacheModel: CacheModel<T>): ObjectCache<T> {
        // The file name comes only from the key, so models with equal keys share one file.
        var cacheName = CacheNameUtils.toCacheName(cacheModel.key)
        var builder = ObjectCache.Builder(AppHttp.getContext(), cacheName, cacheModel.type)
            .setLocation(
                ObjectCache.CacheLocation.Inner, "config/cache"
                        + if (cacheModel.subDir.isNotBlank()) File.separator + cacheModel.subDir else ""
            )
        // Reads and writes both build through here, so one model always gets the same compression
        // setting.
        if (cacheModel.isCompress) {
            builder = builder.enableCompression()
        }
        return builder.build()
    }

    /**
     * Serves this request from the memory or file cache as [cacheModel] allows,
     * otherwise runs it and caches its result.
     *
     * @param cacheModel The model to cache your data, or null to skip the caches.
     * @param <T>        The result type.
     * @return Your request or cached result.
     */
    @JvmStatic
    fun <T> Observable<T>.cacheRequest(cacheModel: CacheModel<T>?): Observable<T> {
        val httpCache = AppHttp.getStore()
        val config = AppHttp.getInitConfig()
        val analyticsListener = config?.analyticsListener
        
        // A null model leaves policy null and goes straight to the network with nothing cached.
        val policy = cacheModel?.policy
        if (cacheModel != null && policy != CachePolicy.REFRESH) {
            val key = cacheModel.key
            val memory = memoryCache[key]
            // SKIP_MEMORY falls through to the file cache, not the network.
            if (policy != CachePolicy.SKIP_MEMORY && memory != null) {
                analyticsListener?.onKVEvent("Dev_Cache_Hit", hashMapOf(cacheModel.subDir to "memory"))
                return Observable.just(memory as T)
            }
            val lastTime = httpCache.getTime(key)
            // maxAge is in milliseconds, and reaching it counts as expired: written at t with
            // maxAge 60000, a read at t + 60000 refetches.
            if (System.currentTimeMillis() - lastTime >= cacheModel.maxAge) {
                // Expired Cache --> Fetch From Network
                return if (NetworkUtils.isNetworkAvailable(false)) {
                    fetchFromNetwork(this, httpCache, cacheModel, analyticsListener)
                } else if (!NetworkUtils.isNetworkAvailable(false) && policy == CachePolicy.NO_NETWORK_NOT_EXPIRE) {
                    // Read From File.
                    readFromFileCache(cacheModel, analyticsListener)
                } else {
                    // Expired Cache & No Network, Emit Exception.
                    analyticsListener?.onKVEvent("Dev_Cache_Hit", hashMapOf(cacheModel.subDir to "no network"))
                    // DEFAULT and SKIP_MEMORY end here when the cache is expired and there is no
                    // network.
                    Observable.error(NetworkErrorException("no network"))
                }
            } else {
                //Read File Caches
                return readFromFileCache(cacheModel, analyticsListener)
            }
        } else {
            // CacheRequest that bypasses cache --> Fetch From Network
            return fetchFromNetwork(this, httpCache, cacheModel, analyticsListener)
        }
    }

    /**
     * A file hit also fills the memory cache through LocalHitConsumer.
     */
    private fun <T> readFromFileCache(cacheModel: CacheModel<T>, analyticsListener: AnalyticsListener?): Observable<T> =
        buildFileCache(cacheModel)
            .getAsync()
            .doOnNext(LocalHitConsumer(cacheModel, analyticsListener))
            .doOnError(LocalErrorConsumer(cacheModel, analyticsListener))
    
    /**
     * Nothing is cached until the request emits. Errors are only reported, never replaced by
     * cached data.
     */
    private fun <T> fetchFromNetwork(
        request: Observable<T>,
        httpCache: SharedPrefStore,
        cacheModel: CacheModel<T>?,
        analyticsListener: AnalyticsListener?
    ): Observable<T> =
        request.doOnNext(NetworkHitConsumer(cacheModel, httpCache, analyticsListener))
            .doOnError(NetworkErrorConsumer(cacheModel, analyticsListener))


    /**
     * Writes [result] to the file cache and records the key's write time in [httpCache].
     * A null result is skipped.
     *
     * @param cacheModel The model that describes the file cache.
     * @param httpCache  Stores the last write time of the cache key.
     * @param result     The result to cache.
     */
    private fun <T> writeCache(cacheModel: CacheModel<T>, httpCache: SharedPrefStore, result: T?) {
        if (result == null) {
            return
        }

        // The time is updated only after put returns, so a throwing put leaves the old write time
        // in place.
        buildFileCache(cacheModel).put(result)
        // Record origin key last write time.
        httpCache.updateTime(cacheModel.key)
    }

    private class LocalHitConsumer<T>(private val cacheModel: CacheModel<T>, private val analyticsListener: AnalyticsListener?) :
        Consumer<T> {
        override fun accept(t: T) {
            if (t != null) {
                memoryCache[cacheModel.key] = t
            }
            analyticsListener?.onKVEvent("Dev_Cache_Hit", hashMapOf(cacheModel.subDir to "local"))
        }
    }

    private class LocalErrorConsumer<T>(private val cacheModel: CacheModel<T>, private val analyticsListener: AnalyticsListener?) :
        Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            analyticsListener?.onKVEvent("Dev_Cache_Hit", hashMapOf(cacheModel.subDir to "local error"))
        }
    }

    private class NetworkHitConsumer<T>(
        private val cacheModel: CacheModel<T>?,
        private val httpCache: SharedPrefStore,
        private val analyticsListener: AnalyticsListener?
    ) : Consumer<T> {
        override fun accept(t: T) {
            if (t != null) {
                if (cacheModel != null) {
                    // Each emission overwrites the earlier value for this key, in memory first and
                    // then on file.
                    memoryCache[cacheModel.key] = t
                    writeCache(cacheModel, httpCache, t)
                }
            }
            // Requests without a model are not reported to analytics.
            if (cacheModel != null) {
                analyticsListener?.onKVEvent("Dev_Cache_Hit", hashMapOf(cacheModel.subDir to "network"))
            }
        }
    }

    private class NetworkErrorConsumer<T>(private val cacheModel: CacheModel<T>?, private val analyticsListener: AnalyticsListener?) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            if (cacheModel != null) {
                analyticsListener?.onKVEvent("Dev_Cache_Hit", hashMapOf(cacheModel.subDir to "network error"))
            }
        }
    }
}

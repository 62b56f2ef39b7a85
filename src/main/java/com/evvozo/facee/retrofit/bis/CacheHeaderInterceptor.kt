/*
 * Rewrites the Cache-Control request header according to connectivity before the request continues
 * down the chain; one shared instance is reached through getInstance.
 */
package com.evvozo.facee.retrofit.bis

import app.util.ConnectionChecker
import okhttp3.Interceptor
import okhttp3.Response

class CacheHeaderInterceptor: Interceptor {

    // without a connection, any cached response is accepted however stale it is
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.request().let {
            val newRequest = if (ConnectionChecker.isConnected()) {
                // When online, a request with its own Cache-Control is left untouched; otherwise
                // it may take a cached response up to 20 seconds stale.
                if (it.header("Cache-Control") == null) {
                    it.newBuilder().removeHeader("Pragma").header("Cache-Control", "public, max-stale=20").build()
                } else it
            } else {
                it.newBuilder().removeHeader("Pragma").header("Cache-Control", "max-stale=2147483647").build()
            }
            chain.proceed(newRequest)
        }

    companion object CacheHeaderInterceptorCompanion {
        private val instance = CacheHeaderInterceptor()

        fun getInstance() = instance
    }
}

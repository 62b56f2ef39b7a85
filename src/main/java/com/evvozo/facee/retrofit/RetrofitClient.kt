/*
 * Builds one lazily created OkHttp client and Retrofit instance for the whole process, with
 * 600-second connect, read and write timeouts, a shared connection pool, the shared disk cache and
 * CacheHeaderInterceptor. The first read of client or createBuilder constructs the singleton,
 * which reads CacheProvider.cache, so the application context must be available by then.
 * createBuilder derives builders that keep this pool, cache and timeouts but start with no
 * interceptors. buildClient is the common starting point for all of these clients.
 */
package com.evvozo.facee.retrofit

import com.evvozo.facee.retrofit.bis.CacheHeaderInterceptor
import com.evvozo.facee.retrofit.bis.CacheProvider
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import kotlin.jvm.JvmStatic
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RetrofitClient private constructor() {

    // passes every request on unchanged
    private val passthroughInterceptor = Interceptor { chain -> chain.proceed(chain.request()) }

    private var client: OkHttpClient
    private val retrofit: Retrofit

    init {
        val clientBuilder = buildClient(600, passthroughInterceptor)
        val retrofitBuilder = Retrofit.Builder()

        // Added after the pass-through interceptor, so it sees the request second; both are
        // application interceptors and run before OkHttp's cache.
        clientBuilder.addInterceptor(CacheHeaderInterceptor.getInstance())
            .cache(CacheProvider.cache)

        client = clientBuilder.build()

        retrofit = retrofitBuilder
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl("https://api.example")
            .build()
    }

    companion object ClientFactory {

        // lazily created singleton instance of the retrofit client
        private val lazySingleton = lazy { RetrofitClient() }
        /**
         * One pool for every builder made by buildClient, so derived clients reuse the same
         * connections.
         */
        private val lazyConnectionPool = lazy { ConnectionPool() }

        private val clientInstance: RetrofitClient
            get() = lazySingleton.value

        private val connectionPool: ConnectionPool
            get() = lazyConnectionPool.value

        // builder based on the shared client, with its interceptors removed
        @JvmStatic
        fun createBuilder(): OkHttpClient.Builder {
            // newBuilder copies the shared client's settings, so clearing this builder's
            // interceptor list drops the pass-through and cache-header interceptors without
            // touching the shared client.
            val clientBuilder = client.newBuilder()
            clientBuilder.interceptors().clear()
            return clientBuilder
        }

        @JvmStatic
        val client: OkHttpClient
            get() = clientInstance.client

        fun buildClient(timeoutSecond: Int, vararg firstLoadInterceptors: Interceptor): OkHttpClient.Builder {
            val httpClientBuilder = OkHttpClient().newBuilder()
            // timeout for connection, read, write
            httpClientBuilder.connectTimeout(timeoutSecond.toLong(), TimeUnit.SECONDS)
            httpClientBuilder.readTimeout(timeoutSecond.toLong(), TimeUnit.SECONDS)
            httpClientBuilder.writeTimeout(timeoutSecond.toLong(), TimeUnit.SECONDS)
            // reuse connection pool
            httpClientBuilder.connectionPool(connectionPool)
            httpClientBuilder.retryOnConnectionFailure(true)

            if (firstLoadInterceptors.isNotEmpty()) {
                for (interceptor in firstLoadInterceptors) {
                    httpClientBuilder.addInterceptor(interceptor)
                }
            }
            return httpClientBuilder
        }

    }
}

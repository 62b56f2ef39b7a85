/*
 * Caches HTTP responses on disk as JSON snapshots, but only for requests that carry a
 * force_cache_control header. intercept builds a key from the URL and the parameters without
 * timestamp and sign, then reads any stored snapshot. It serves that snapshot when it is still
 * fresh, when the server answers 304, or when the network call fails. Otherwise it sends
 * conditional headers and stores a textual 200 response. All of this runs through a single lazily
 * opened DiskLruCache, and the companion object shares one interceptor so every client sees the
 * same cache.
 */
package com.evvozo.facee.retrofit.bis

import android.accounts.NetworkErrorException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evvozo.facee.tools.StorageDirs
import com.jakewharton.disklrucache.DiskLruCache
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.Util
import okio.Buffer
import okio.GzipSource
import org.json.JSONObject
import java.io.File
import java.nio.charset.Charset
import java.util.Locale

class CacheInterceptor : Interceptor {

    /**
     * Opened on first use with app version 1, one value per entry, and a 20 MB cap (20 * 1024 *
     * 1024 bytes).
     */
    private val cache: DiskLruCache by lazy {
        val directory: File = StorageDirs.getDirectory("httpCache")
        DiskLruCache.open(directory, 1, 1, 1024 * 1024 * 20L)
    }

    companion object {
        private val instance: CacheInterceptor = CacheInterceptor()
        @JvmStatic
        val sharedInstance: CacheInterceptor
            get() = getInstance()

        fun getInstance() = instance

        private val utf8Charset = Charset.forName("UTF-8")
    }

    /**
     * 读取缓存
     */
    private fun readCache(diskCache: DiskLruCache, key: String): JSONObject {
        // DiskLruCache.get returns null for a missing key, so a cache miss surfaces as an
        // exception that intercept catches and turns into null.
        val snapshot = diskCache.get(key)
        return JSONObject(snapshot.getString(0))
    }

    private fun readResponseBody(response: Response): String? {
        val body = response.a() ?: return null
        val headers = response.y()
        val source = body.source()
        // Asking for Long.MAX_VALUE pulls the whole body into the source's buffer, and cloning it
        // leaves that buffer unread for the caller.
        source.request(Long.MAX_VALUE) // Buffer the entire body.

        var buffer = source.c()
        if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
            // Gzip bodies are inflated from a copy, so the stored text is always the decoded form.
            GzipSource(buffer.clone()).use { gzippedResponseBody ->
                buffer = Buffer()
                buffer.y0(gzippedResponseBody)
            }
        }

        val buffer2 = buffer.clone()
        return buffer2.o0(utf8Charset)
    }

    /**
     * 计算缓存KEY
     */
    private fun buildCacheKey(request: Request): String {
        // Used unchanged when the method is neither GET nor a form, so the key then depends on the
        // full URL plus the body hash.
        var urlHash = request.k().toString().hashCode()

        val paramBuIlder = StringBuffer()
        val method = request.g().uppercase(Locale.US)
        if (method == "GET") {
            val url = request.k()
            val js = url.C("content") ?: url.B()
            // Strips the timestamp and sign pairs so values that change per call don't change the
            // key, e.g. "a=1&timestamp=99&sign=x" becomes "a=1".
            val params = js?.replace("(&timestamp|&sign)=[^&]*".toRegex(), "")
            urlHash = ("" + url.n() + url.h() + (params?.hashCode() ?: 0)).hashCode()
        } else if (request.a() is FormBody) {
            val body = request.a() as FormBody
            val paramsCount = body.d()
            if (paramsCount > 0) {
                for (i in 0 until paramsCount) {
                    // Form pairs keyed timestamp or sign are left out for the same reason as the
                    // GET branch.
                    if (body.c(i) != "timestamp" && body.c(i) != "sign") {
                        paramBuIlder.append(body.c(i)).append(body.e(i))
                    }
                }
            }
        } else {
            try {
                val buffer = Buffer()
                request.a()?.writeTo(buffer)

                val javaString = buffer.o0(Charset.forName("UTF-8"))
                // Removes each sign or timestamp segment up to the next comma from the raw body
                // text. Any failure is swallowed, which leaves an empty parameter string whose
                // hash is 0.
                val jsString = javaString.replace("(sign|timestamp)[^,]+,".toRegex(), "")

                paramBuIlder.append(jsString)
            } catch (ignored: Throwable) {
            }
        }

        val paramHash = paramBuIlder.toString().hashCode()

        var key = "" + urlHash + paramHash
        // Non-word characters are dropped, mainly the minus of negative hashes: urlHash -12 and
        // paramHash 34 give "-1234", which becomes "1234".
        return key.replace("\\W+".toRegex(), "")
    }

    private fun headersToJson(response: Response): String {
        val map = HashMap<String, String>()

        val headers = response.y()
        val length = headers.j()
        for (i in 0 until length) {
            map[headers.e(i)] = headers.l(i)
        }

        return Gson().toJson(map)
    }

    private fun isCacheable(response: Response): Boolean {
        val contentType = response.s("content-type")

        // content-type
        var cacheable = (contentType == "application/json"
                || contentType == "application/xml"
                || contentType?.startsWith("text/") ?: false)

        // ResponseBody#contentType
        if (!cacheable) {
            response.a()?.contentType()?.let {
                cacheable = it.f() == "text" || it.e() == "json" || it.e() == "xml"
            }
        }

        return cacheable
    }

    /**
     * Rebuilds a body from the stored text. Each call to source returns a fresh buffer, so the
     * body can be read again. The length is the stored value, or 0 when it is absent.
     */
    private class CachedResponseBody(
        private val cacheJson: JSONObject,
        private val bytes: ByteArray
    ) : ResponseBody() {

        override fun contentType(): MediaType? {
            return MediaType.d(cacheJson.optString("contentType"))
        }

        override fun contentLength(): Long {
            return cacheJson.optLong("contentLength")
        }

        override fun source(): Buffer = Buffer().N(bytes)
    }

    private fun buildCachedResponse(cacheJson: JSONObject, request: Request): Response {
        val body = cacheJson.optString("body", "")

        // Both timestamps are set to now, so a cached reply looks just received to later
        // interceptors.
        return Response.Builder()
                .q(request)
                .j(parseHeaders(cacheJson.optString("headers")))
                .o(Protocol.get(cacheJson.optString("protocol")))
                .g(cacheJson.optInt("code"))
                .l(cacheJson.optString("message"))
                .b(CachedResponseBody(cacheJson, body.toByteArray()))
                .r(System.currentTimeMillis())
                .p(System.currentTimeMillis())
                .c()
    }

    private class HeadersTypeToken : TypeToken<HashMap<String, String?>>()

    private fun parseHeaders(headers: String?): Headers {
        if (headers.isNullOrEmpty()) {
            // An absent or empty header string yields an empty Headers object instead of a Gson
            // parse.
            return Headers.i()
        }

        val map: HashMap<String, String>? = Gson().fromJson(headers, HeadersTypeToken().type)
        return Headers.h(map)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.b()

        // Requests without the control header go straight through and are neither read from nor
        // written to the cache.
        if (request.c("force_cache_control") == null) {
            return chain.d(request)
        }

        // 请求配置
        val requestCacheControl = request.h()
        // The force_* values are captured before the builder is altered, so later decisions use
        // the caller's settings.
        val requestCacheControlStr = request.c("force_cache_control")
        val requestCc = CacheControl.parser.parse(requestCacheControlStr)
        val reqForceDataRegex = request.c("force_data_regex")
        requestCacheControl.n("force_cache_control")
        requestCacheControl.n("force_data_regex")

        // 缓存KEY
        val key = buildCacheKey(request)

        // 读取缓存
        val cacheJson = try {
            readCache(cache, key)
        } catch (e: Throwable) {
            null
        }

        // 解析缓存Header
        val cacheHeaders = try {
            parseHeaders(cacheJson?.optString("headers"))
        } catch (e: Throwable) {
            null
        } ?: Headers.i()

        // 缓存配置
        val cacheCacheControl = CacheControl.parser.parse(cacheHeaders["Cache-Control"])

        if (cacheJson != null && !requestCc.noStore) {
            // The smaller of the cached and requested max-age wins, floored at 0. For example, 600
            // and 60 give 60, and if either value is -1 the result is 0.
            val maxAgeSeconds = (cacheCacheControl.maxAge).coerceAtMost(requestCc.maxAge).coerceAtLeast(0)
            val minFreshSeconds = if (requestCc.minFresh != -1L) requestCc.minFresh.coerceAtLeast(0) else 0L
            val maxStaleSeconds = if (requestCc.maxStale != -1L) requestCc.maxStale.coerceAtLeast(0) else 0L

            // A missing timestamp counts as 0, which makes the age huge and the entry stale.
            val ageMillis = System.currentTimeMillis() - cacheJson.optLong("receivedResponseAtMillis", 0)
            val ageSeconds = ageMillis / 1000

            // an immutable cached response is always fresh
            if (ageSeconds + minFreshSeconds < (if (cacheCacheControl.immutable) ageSeconds + minFreshSeconds + 10 else maxAgeSeconds) + maxStaleSeconds) {
                return buildCachedResponse(cacheJson, request)
            } else {
                val lastModified = cacheHeaders["Last-Modified"]
                if (lastModified != null) {
                    requestCacheControl.a("If-Modified-Since", lastModified)
                }
                val etag = cacheHeaders["ETag"]
                if (etag != null) {
                    requestCacheControl.a("If-None-Match", etag)
                }
            }
        }

        // Reached when there is no usable entry, so only-if-cached gets a synthetic 504 instead of
        // a network call.
        if (requestCc.onlyIfCache) {
            return Response.Builder()
                    .q(request)
                    .o(Protocol.HTTP_1_1)
                    .g(504)
                    .l("Unsatisfiable Request (only-if-cached)")
                    .b(Util.d)
                    .r(-1L)
                    .p(System.currentTimeMillis())
                    .c()
        }

        // 不必要重新拉取全部数据
        request = requestCacheControl.b()

        // 网络请求
        val response: Response?
        try {
            response = chain.d(request)
        } catch (e: Throwable) {
            // Cancellations are rethrown rather than hidden behind a cached reply. Other failures
            // return the stored copy regardless of its age.
            if (e.message?.contains("Canceled") == true) {
                throw e
            } else if (cacheJson != null) {
                // 请求失败使用缓存
                return buildCachedResponse(cacheJson, request)
            }
            throw e
        }
        if (response == null) {
            throw NetworkErrorException()
        }

        val cacheControl = CacheControl.parser.parse(response.s("Cache-Control"))

        // 请求成功, 文件没有变动
        if (response.e() == 304 && cacheJson != null) {
            // The stored snapshot and its timestamp are not rewritten here, so the next request
            // with the same key revalidates again.
            return buildCachedResponse(cacheJson, request)
        }

        // 请求成功
        if (response.e() == 200 && isCacheable(response)) {
            if (!requestCc.noStore && !cacheControl.noStore) {

                // 读取ResponseBody
                val resBody = readResponseBody(response)

                // 检查是否需要缓存
                if (reqForceDataRegex != null && resBody != null) {
                    val pattern = reqForceDataRegex.toRegex()
                    // matches requires the whole body to fit the pattern. A body that doesn't is
                    // returned unstored, and any older entry for the key stays.
                    val isIgnoreCache = !resBody.matches(pattern)
                    if (isIgnoreCache) {
                        return response
                    }
                }

                val json = JSONObject()
                json.put("receivedResponseAtMillis", response.O())
                json.put("body", resBody)
                json.put("headers", headersToJson(response))
                json.put("protocol", response.L().toString())
                json.put("code", response.e())
                json.put("message", response.F())
                val body = response.a()
                json.put("contentType", body?.contentType()?.toString())
                json.put("contentLength", body?.contentLength())

                // 添加缓存
                val editor = cache.edit(key)
                editor?.set(0, json.toString())
                editor?.commit()
            } else {
                // A no-store on either the request or the response removes any existing entry for
                // the key.
                cache.remove(key)
            }
        }

        return response
    }
}

/*
 * Turns a list of local media paths into a remote compositing request and reports the outcome as a
 * ComicResult to a subscriber. generate only wraps its arguments in a ComicObservable, and
 * subscribing to it starts generateAsync. generateAsync registers an upload hook once, reuses or
 * creates compressed copies of the paths, builds a CompositeRequest and starts the task with a
 * CompositeListener. Upload calls go through uploadFile and ResultConsumer, while the listener
 * maps success, failure and timeout callbacks to results and cancels the task once the subscriber
 * has disposed. The maps and the initialized flag belong to the single lazily created instance.
 */
package com.evvozo.facee.generate.comic

import android.net.Uri
import android.view.View
import b.a.p
import b.a.r
import com.evvozo.facee.generate.R
import com.evvozo.facee.tools.AppHolder
import com.evvozo.facee.tools.AppStateModel
import com.evvozo.facee.tools.DeviceInfo
import com.dordeno.mobile.component.valmevik.a.a_2
import com.dordeno.mobile.component.valmevik.a.b_2
import com.dordeno.mobile.component.valmevik.a.c_2
import com.dordeno.mobile.component.valmevik.a.d_2
import com.dordeno.mobile.component.valmevik.a.e
import com.dordeno.mobile.component.valmevik.core.CompositeConfig
import com.dordeno.mobile.component.valmevik.core.CompositeRequest
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

class CloudComicGenerator {
    private var initialized = false
    /**
     * Maps each compressed file path to the original path it was made from, so later calls can
     * look up an existing compressed copy by value.
     */
    private val cacheKeys: HashMap<String, String> = HashMap()
    /**
     * An original path must be a key here before cacheKeys is searched for its compressed copy.
     */
    private val compressedToOriginal: HashMap<String, String> = HashMap()
    /**
     * Returns a ComicObservable without starting any work; generateAsync runs only when the
     * observable's a(observer) is called.
     */
    fun generate(
        attach: View,
        flag: Boolean,
        isImage: Boolean,
        templateCode: String,
        previewUrl: String?,
        styleName: String?,
        styleId: String?,
        firstFrameImage: String?,
        dataList: List<String>
    ): p<ComicResult<String>> {
        val cached = compressedToOriginal.containsKey(dataList.getOrNull(0))
        val timer = System.currentTimeMillis()
        return ComicObservable(
            attach,
            flag,
            isImage,
            templateCode,
            styleName,
            styleId,
            firstFrameImage,
            dataList
        )
    }

    fun generateAsync(
        attach: View,
        flag: Boolean,
        isImage: Boolean,
        templateCode: String,
        styleName: String?,
        styleId: String?,
        firstFrameImage: String?,
        dataList: List<String>,
        listener: a_2
    ) {

        // All compression and request building happens inside this Runnable, not directly in the
        // caller's frame.
        b.a.h.a_2.b().a(Runnable {
            // Runs before any request is built, so the upload hook is in place first; later calls
            // return at once.
            this.registerListener()
            val compressed = mutableListOf<String>()
            // Works on a copy so that removing reused entries leaves the caller's list unchanged.
            val copied = ArrayList(dataList)
            val iterator = copied.iterator()
            // Reuse already compressed copies of the originals
            while (iterator.hasNext()) {
                val path = iterator.next()
                if (compressedToOriginal.containsKey(path)) {
                    val cached = cacheKeys
                        .filter { entry -> entry.value == path }
                    // If several compressed paths map to this original, the first one the filter
                    // yields is used; for example, an original a.jpg already compressed to c1.jpg
                    // adds c1.jpg and drops a.jpg from the paths still to compress.
                    if (cached.isNotEmpty()) {
                        compressed.add(cached.iterator().next().key)
                        iterator.remove()
                    }
                }
            }
            if (copied.isNotEmpty()) {
                val compressor = com.dordeno.mobile.component.compressor.c_2.a(
                    AppHolder.getApp()
                ).a(
                    copied
                ).a(500).b(100).a()
                // Pairs output files with inputs by index and stops at the shorter list; with 3
                // inputs and 2 outputs, only the first two are recorded and sent.
                val count = min(copied.size, compressor.size)
                for (index in 0 until count) {
                    val f = compressor[index]
                    val p = f.absolutePath
                    val original = copied[index]
                    cacheKeys[p] = original
                    // Reused copies were added first, so the media order can differ from dataList:
                    // with [x, y] where only y is cached, the list becomes [y', x'].
                    compressed.add(p)
                }
            }
            // A single media type applies to every item in the request.
            val type = if (isImage) {
                e.IMAGE
            } else {
                e.VIDEO
            }
            val request = CompositeRequest(
                flag,
                type,
                AppStateModel.getInstance().userId,
                DeviceInfo.getDeviceId(),
                styleName,
                firstFrameImage,
                templateCode, styleId,
                compressed.map {
                    // Each compressed path is sent as a file Uri with the same type.
                    CompositeRequest.Media(type, Uri.fromFile(File(it)))
                }
            )
            request.isWatermark = true
            request.watermarkThemeId = "0x4B0000000000003C"
            request.watermarkThemeUrl =
                "https://assets.example/vcm/35/20201127/173156/029464c23a7e48b5a6a505d4d8ecb212/0x4B0000000000003C.zip"
            com.dordeno.mobile.component.valmevik.a_2.a(
                CompositeConfig(
                    1500,
                    30,
                    -1,
                    request
                ), ValmeVikTaskHandler(attach, listener)
            )
        })
    }

    /**
     * Guarded by initialized, so the hook is registered at most once per instance.
     */
    private fun registerListener() {
        if (initialized) {
            return
        }
        initialized = true
        // Forwards every upload call from the compositing component to uploadFile.
        val config = object : c_2 {
            override fun a(uri: Uri?, type: e?, listener: c_2.a_2?) {
                uploadFile(uri, type, listener)
            }
        }
        com.dordeno.mobile.component.valmevik.core.b_2.a().a(AppHolder.getApp(), config, NoOpCallback)
    }

    private fun uploadFile(uri: Uri?, type: e?, callback: c_2.a_2?) {
        // A null uri or path uploads nothing and never calls the callback.
        uri?.path?.let { path ->
            com.calvavik.slideplus.baseoss.a_2.a.a().a(path).b(ResultConsumer(callback, uri))
        }
    }

    inner class ComicObservable(
        private val attach: View,
        private val singleClick: Boolean,
        private val isImage: Boolean,
        private val templateCode: String,
        private val styleName: String?,
        private val styleId: String?,
        private val firstFrameImage: String?,
        private val originals: List<String>
    ) : p<ComicResult<String>>() {
        /**
         * Written from the callback side in cancelIfDisposed and read in dispose, so it is marked
         * volatile.
         */
        @Volatile
        var request: b_2? = null
        /**
         * Shared by ComicDisposable and CompositeListener; once set, no further results are
         * emitted.
         */
        val disposed = AtomicBoolean(false)
        override fun a(observer: r<in ComicResult<String>>) {
            generateAsync(
                attach,
                singleClick,
                isImage,
                templateCode,
                styleName,
                styleId,
                firstFrameImage,
                originals,
                CompositeListener(observer)
            )
            observer.onSubscribe(ComicDisposable())
        }

        inner class CompositeListener(
            val observer: r<in ComicResult<String>>
        ) :
            a_2 {
            // Keeps the running task and cancels it once the subscriber has disposed
            fun cancelIfDisposed(request: b_2?): Boolean {
                // Stores the request even when already disposed, then cancels it with a() and
                // returns true so the caller emits nothing; this covers a dispose that happened
                // before any request was known.
                this@ComicObservable.request = request
                if (disposed.get()) {
                    this@ComicObservable.request?.a()
                    return true
                }
                return false
            }

            override fun a(request: b_2?, response: ValmeVikQueryResponse?) {
                if (cancelIfDisposed(request)) {
                    return
                }
                // Prefers fileUrl and falls back to cartoonImageUrl, so a success result can still
                // carry a null value.
                val result = response?.data?.fileUrl ?: response?.data?.cartoonImageUrl
                observer.onSuccess(ComicResult<String>(true, 0, null, result))
                response?.code?.let { }
            }

            override fun a(
                request: b_2?,
                message: String?,
                code: Int,
                type: a_2.a_3?,
                retryAble: Boolean
            ) {
                if (cancelIfDisposed(request)) {
                    return
                }
                // Failures are sent through onSuccess with a false flag and the given code and
                // message, so the stream never ends in an error.
                observer.onSuccess(
                    ComicResult<String>(
                        false,
                        code,
                        message
                    )
                )
            }

            override fun a(request: b_2?, type: a_2.a_3?) {
                if (cancelIfDisposed(request)) {
                    return
                }
                // Only a TIMEOUT emits a result, a failure with code -1 and the timeout text;
                // other types emit nothing.
                if (type == a_2.a_3.COMPOSITE) {
                } else if (type == a_2.a_3.TIMEOUT) {
                    observer.onSuccess(
                        ComicResult<String>(
                            false,
                            -1,
                            AppHolder.getApp().getString(R.string.txt_execute_time_out)
                        )
                    )
                }
            }

        }

        inner class ComicDisposable() : b.a.b.b_2 {
            override fun isDisposed(): Boolean {
                return disposed.get()
            }

            override fun dispose() {
                disposed.set(true)
                // Cancels the task if a request has already been stored; otherwise the next
                // listener callback cancels it through cancelIfDisposed.
                request?.a()
            }

        }

    }

    private class ResultConsumer(
        private val listener: c_2.a_2?,
        private val uri: Uri?
    ) : b.a.d.e<com.calvavik.slideplus.baseoss.b_2> {
        override fun a(bean: com.calvavik.slideplus.baseoss.b_2) {
            // Both branches can run for one bean: a non-null c() is reported with the uri, and a
            // non-zero a() is also reported with b().
            bean.c()?.let {
                listener?.a(uri, it)
            }
            if (bean.a() != 0) {
                listener?.a(
                    bean.b(),
                    bean.a()
                )
            }
        }
    }

    /**
     * Accepts every d_2 callback and discards it.
     */
    private object NoOpCallback : d_2 {
        override fun a(s: String, p: Map<String, String>) = Unit
    }

    companion object {
        fun getInstance(): CloudComicGenerator {
            return instanceLazy.value
        }

        /**
         * Kotlin's default lazy is synchronized, so concurrent getInstance calls share one
         * generator and its maps.
         */
        private val instanceLazy = lazy {
            CloudComicGenerator()
        }
    }
}

/*
 * Downloads a URL into a file with OkHttp and reports START, PROGRESS, COMPLETE, DOWNLOADED, FAIL
 * or CANCEL through a DownloadListener, with an RxJava Observable wrapper on top. A subscription
 * to DownloadObservable calls startDownload. startDownload first asks DownloadDbHelper for a
 * cached record, and on a miss enqueues a request on a client whose interceptor wraps the body in
 * ProgressResponseBody. As startCall writes that body to the file, each read feeds byte counts to
 * the progress closure. The closure's captured vars are written on the OkHttp thread and read by
 * tasks posted to the main thread. Disposing the subscription cancels the Call.
 */
package com.evvozo.facee.retrofit.downloader

import com.evvozo.facee.retrofit.RetrofitClient
import com.evvozo.facee.tools.StorageDirs
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.File
import java.io.IOException
import java.net.SocketException
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.ForwardingSource
import okio.Sink
import okio.Source
import okio.Okio

/**
 * 使用切换线程的方式，输出下载进度
 */
class FileDownloader {
    /**
     * Every entry point is a static member here, so callers never need an instance of
     * FileDownloader.
     */
    companion object {
        /** The downloader as its callers name it (`FileDownloader.helper.download(...)`). */
        @JvmStatic
        val helper get() = this


        /**
         * 下载到默认目录
         * 把下载过程放在一个单独的线程中
         * 同时提供Rxjava的封装，以便于使用Rxjava相关的 doOnDispose 等操作符实现事件关联
         */
        @JvmStatic
        fun download(url: String?, name: String): Observable<DownloadInfo> {
            // A null dirPath makes startDownload fall back to defaultPath(name).
            return download(url, null, name)
        }

        /**
         * 包括下载到的目录以及下载下来时候的名字
         * 把下载过程放在一个单独的线程中
         * 使用Rxjava的方式，创建可以被订阅者订阅的事件
         */
        @JvmStatic
        fun download(url: String?, dirPath: String?, name: String): Observable<DownloadInfo> {
            // Nothing runs until subscription, and each subscriber starts its own download.
            return DownloadObservable(url, dirPath, name)
        }

        /**
         * Returns the Call only when an HTTP request was enqueued. It returns null after a
         * synchronous FAIL for a bad URL or a synchronous DOWNLOADED for a cache hit, and both of
         * those reach the listener on the caller's thread rather than the main thread.
         */
        @JvmStatic
        fun startDownload(
            url: String?,
            dirPath: String?,
            name: String,
            listener: DownloadListener
        ): Call? {
            // A null URL fails this check. "https" also starts with "http".
            if (url == null || !url.startsWith("http")) {
                // The path is null here because no file location has been worked out yet.
                listener.onUpdate(url, null, 0, DownloadState.FAIL)
                return null
            }
            var dirPath: String? = dirPath
            // Only one trailing separator is stripped, so "/data/dl/" plus "a.apk" joins to
            // "/data/dl/a.apk" rather than "/data/dl//a.apk".
            if (dirPath != null && dirPath.endsWith(File.separatorChar)) {
                dirPath = dirPath.substring(0, dirPath.length - 1)
            }
            val path: String = if (dirPath == null) defaultPath(name) else dirPath + File.separatorChar + name
            val fileCache = File(path)
            val fileDir = fileCache.parentFile
            // The parent is created up front so that Okio.sink can open the file later on the
            // OkHttp thread.
            if (fileDir != null && !fileDir.exists()) {
                fileDir.mkdirs()
            }

            // These vars are captured by reference: the progress closure writes them on the
            // network thread, and the posted main-thread tasks and the CANCEL branch read their
            // latest values.
            var startOnce = false //用来保证START事件的单次发送
            var progress = 0
            var lastProgressUpdateTime = System.currentTimeMillis() //用来计算更新间隔尺

            //先检查文件是否缓存有记录
            if (DownloadDbHelper.isCached(url, fileCache.absolutePath)) {
                //如果存在缓存直接就不走HTTP，而是返回已下载的状态
                listener.onUpdate(url, fileCache.absolutePath, 100, DownloadState.DOWNLOADED)
            } else {
                //走Http文件下载，并且实时地输出下载进度
                val call = startCall(
                    buildClient { currentLength: Long, contentLength: Long ->
                        progress = if (contentLength > 0) (currentLength / contentLength.toFloat() * 100).toInt() else 0
                        // The progress above is a whole percent, for example 512 of 2048 bytes gives
                        // 25. START is posted when the first bytes arrive, ahead of any PROGRESS.
                        // Posts to the main thread run in order.
                        if (!startOnce) {
                            startOnce = true
                            enqueueTask {
                                listener.onUpdate(url, path, 0, DownloadState.START)
                            }
                        }
                        // Throttling example: reads at 300 ms and 450 ms after the last update
                        // post nothing, and a read at 520 ms posts. The posted task reads progress
                        // when it runs, not when it was queued.
                        val currentTime = System.currentTimeMillis()
                        //每500ms刷新一次进度界面
                        if (currentTime - lastProgressUpdateTime > 500) {
                            lastProgressUpdateTime = currentTime
                            enqueueTask {
                                listener.onUpdate(url, path, progress, DownloadState.PROGRESS)
                            }
                        }
                    },
                    url, fileCache
                ) { status, throwable ->
                    //回调到主线程中
                    enqueueTask {
                        // A cancelled call is recognised only by these two exception messages;
                        // every other error with status -1 becomes FAIL.
                        if (throwable is SocketException && "Socket closed" == throwable.message || (throwable is IOException) && "Canceled" == throwable.message
                        ) {
                            listener.onUpdate(url, fileCache.absolutePath, progress, DownloadState.CANCEL)
                        } else {
                            // Status 1 from startCall reports COMPLETE at 100 even if the last
                            // throttled PROGRESS was lower, and status -1 reports FAIL at 0.
                            listener.onUpdate(
                                url,
                                fileCache.absolutePath,
                                if (status != -1) 100 else 0,
                                if (status != -1) DownloadState.COMPLETE else DownloadState.FAIL
                            )
                        }
                    }
                }

                // Callers keep this Call to cancel the transfer; DownloadObservable does so on
                // dispose.
                return call
            }

            return null
        }

        @JvmStatic
        fun defaultPath(name: String): String {
            // The "download" directory from StorageDirs is created on demand, so every default
            // path has an existing parent.
            val file = StorageDirs.getDirectory("download")
            if (!file.exists()) {
                file.mkdirs()
            }

            return file.absolutePath + java.io.File.separatorChar + name
        }

        /**
         * 检查是否有缓存
         */
        @JvmStatic
        fun isCached(url: String?): Boolean {
            // This lookup uses the URL alone, whereas startDownload checks the URL together with
            // the target path.
            return DownloadDbHelper.hasCachedFile(url)
        }

        /**
         * 构建一个OkHttpClient对象，并且使用自定义的响应拦截器包装ResponseBody，
         * 然后实现下载进度的输出
         * @param sourceRead 当前位置以及总体大小，在此接收
         * */
        private fun buildClient(sourceRead: (currentLength: Long, contentLength: Long) -> Unit): OkHttpClient {
            // A fresh client is built for each download because the interceptor closes over that
            // download's own progress callback.
            return RetrofitClient.createBuilder()
                .addInterceptor(Interceptor { chain ->
                    //这里不处理真正的网络交互，直接proceed以后替换原有的ResponseBody即可
                    val original = chain.proceed(chain.request())

                    // The wrapped body is what startCall later reads, so progress is counted as
                    // bytes are written to disk, not as they arrive at the socket.
                    original.newBuilder()
                        .body(ProgressResponseBody(original.body()!!, sourceRead))
                        .build()
                }).build()
        }

        /**使用okhttp的请求把最终的结果输出到文件，因为通过拦截器输出的只是进度
         * @param listener 文件存储的结果状态（1成功，-1失败）以及对应的异常
         * @return 返回一个执行对象，方便外部取消请求
         * */
        private fun startCall(client: OkHttpClient, url: String?, fileCache: File, listener: (status: Int, throwable: Throwable?) -> Unit): Call {
            // enqueue returns at once; the Callback methods run on OkHttp's dispatcher thread,
            // which is why results are posted to the main thread.
            val call = client.newCall(Request.Builder().get().url(url).build())
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    listener(-1, e)
                }
                override fun onResponse(call: Call, response: Response) {
                    // Non-2xx responses are closed without writing the file; for example, code 404
                    // reports status -1 with message "HTTP 404".
                    if (!response.isSuccessful) {
                        response.close()
                        listener(-1, IOException("HTTP " + response.code()))
                        return
                    }
                    val body = response.body()
                    if (body == null) {
                        listener(
                            -1,
                            NullPointerException("body of response is none")
                        )
                        return
                    }
                    // The body is written on the callback thread, and this write is what drives
                    // the progress reads.
                    writeBody(body)
                }

                private fun writeBody(body: ResponseBody) {
                    var sink: BufferedSink? = null
                    var fileSink: Sink? = null
                    try {
                        fileSink = Okio.sink(fileCache)
                        sink = Okio.buffer(fileSink)
                        val source = body.source()

                        // If writeAll reports zero or less, the size is taken from the file on
                        // disk instead.
                        var size = sink.writeAll(source)
                        if (size <= 0) {
                            size = fileCache.length()
                        }
                        //保存本地缓存
                        DownloadDbHelper.saveRecord(url, fileCache.absolutePath, size)
                        // The record is saved before status 1 is reported, so a startDownload
                        // triggered by COMPLETE already finds the cache entry.
                        listener(1, null)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        // Errors during writing, including a cancel mid-stream, arrive here as
                        // status -1, and the message check in startDownload decides between CANCEL
                        // and FAIL.
                        listener(-1, t)
                    } finally {
                        // Both sinks are closed in finally, so the file handle is released on
                        // failure as well as on success.
                        sink?.close()
                        fileSink?.close()
                    }
                }
            })
            return call
        }

        /**把闭包提交到主线程中执行
         * @param task 即将在主线程进行实际UI操作时候，应该放在此task中，例如刷新界面
         * */
        private fun enqueueTask(task: () -> Unit) {
            //提交到主线程中
            AndroidSchedulers.mainThread().scheduleDirect(task)
        }

        /**把下载过程进行Rxjava封装，输出进度以及不同的事件状态，以便UI可以时刻更新状态。
         * 想要取消下载，只需要dispose即可停止网络调用
         * */
        private class DownloadObservable internal constructor(
            private val url: String?,
            private val dirPath: String?,
            private val name: String
        ) : Observable<DownloadInfo>() {
            /**
             * Each subscriber gets one DownloadInfo that is mutated and re-emitted for every
             * event, so a reference kept from an earlier onNext changes with later events.
             */
            override fun subscribeActual(observer: Observer<in DownloadInfo>) {
                val info = DownloadInfo()
                val listener: DownloadListener = object : DownloadListener {
                    override fun onUpdate(url: String?, path: String?, progress: Int, state: DownloadState) {
                        info.url = url
                        info.path = path
                        info.progress = progress
                        info.state = state
                        //主动推进状态
                        observer.onNext(info)
                        //感应到结束，顺势终结所有状态
                        if (state == DownloadState.COMPLETE || state == DownloadState.DOWNLOADED) {
                            observer.onComplete()
                        }
                    }
                }
                // These flags cover a dispose that happens before startDownload returns, while
                // call is still null.
                var call: Call? = null
                var disposed = false
                var started = false
                observer.onSubscribe(object : Disposable {

                    override fun dispose() {
                        disposed = true
                        call?.cancel()
                    }


                    override fun isDisposed(): Boolean {
                        // With a null call this returns started, so after a cache hit or a bad URL
                        // the Disposable reports disposed once startDownload has returned.
                        return disposed || (call?.isCanceled() ?: started)
                    }
                })
                call = startDownload(this.url, this.dirPath, this.name, listener)
                started = true
                // A dispose that ran during startDownload could not cancel anything because call
                // was still null, so it is applied here.
                if (disposed) {
                    call?.cancel()
                }
            }
        }
    }

    /**
     * Delegates length and type to the wrapped body and only intercepts reads to report progress.
     */
    private class ProgressResponseBody(private val body: ResponseBody, private val sourceRead: (currentLength: Long, contentLength: Long) -> Unit) : ResponseBody() {
        private var bufferedSource: BufferedSource? = null
        override fun contentLength(): Long {
            return this.body.contentLength()
        }

        override fun contentType(): MediaType? {
            return this.body.contentType()
        }

        override fun source(): BufferedSource {
            // The wrapped source is built once and cached, so repeated source() calls share one
            // counted stream.
            if (bufferedSource == null) {
                this.bufferedSource = Okio.buffer(wrapSource(this.body.source()))
            }
            return bufferedSource!!
        }

        private fun wrapSource(source: Source): Source {
            return object : ForwardingSource(source) {
                /**
                 * The running total spans all reads of this body and is what the callback
                 * receives.
                 */
                var currentLength = 0L

                override fun read(sink: Buffer, byteCount: Long): Long {
                    val read = super.read(sink, byteCount)
                    this.currentLength += read
                    // End of stream returns -1, so no callback is made for it.
                    if (read > 0) {
                        // contentLength() is -1 when the size is unknown, and the progress closure
                        // then reports 0.
                        sourceRead.invoke(this.currentLength, this@ProgressResponseBody.contentLength())
                    }
                    return read
                }
            }
        }
    }
    /**
     * One callback carries every state; the progress value means a percent only for PROGRESS, with
     * fixed values of 0 or 100 for the other states.
     */
    interface DownloadListener {
        //输出下载回调，这个过程包括当前已经下载的比例
        fun onUpdate(url: String?, path: String?, progress: Int, state: DownloadState)
    }
}

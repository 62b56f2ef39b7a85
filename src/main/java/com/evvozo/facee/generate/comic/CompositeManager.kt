/*
 * Runs a template composite job: startComposite moves the work to a background scheduler, where
 * input files are either reused from an earlier compression or freshly compressed, wrapped as
 * Media in a CompositeRequest with watermark settings, and handed to ValmeVikHelper.compose. The
 * first run registers uploadToOss as the client's uploader, so media uploads go through
 * UpdateManager. composeAsync wraps the same flow in an RxJava Single that turns errors, timeouts
 * and successes into CompositeResult values, reports stage timings and posts AiFaceUpdateEvent
 * progress. The singleton's two path maps are shared by all calls and live as long as the process.
 */
package com.evvozo.facee.generate.comic

import org.greenrobot.eventbus.EventBus
import app.analytics4.EventTracker
import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import com.evvozo.facee.generate.R
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.tools.AppContext
import com.evvozo.facee.tools.DeviceInfo
import com.evvozo.facee.tools.LocaleUtils
import com.evvozo.facee.tools.ToastUtils
import com.dordeno.mobile.component.valmevik.core.ValmeVikClient
import com.dordeno.mobile.component.valmevik.core.CompositeConfig
import com.dordeno.mobile.component.valmevik.core.CompositeRequest
import com.dordeno.mobile.component.valmevik.core.CompositeRequest.AIConfig
import com.dordeno.mobile.component.valmevik.core.CompositeRequest.Media
import com.dordeno.mobile.component.compressor.ImageCompressor
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse
import com.calvavik.slideplus.baseoss.UpdateManager
import app.composite.ValmeVikHelper
import io.reactivex.disposables.Disposable
import com.dordeno.mobile.component.valmevik.callback.FileType as MediaType
import query.QueryCallback
import query.QueryCallback.QueryState
import query.QueryTask
import com.dordeno.mobile.component.valmevik.callback.Uploader.UploadCallback as UploadListener
import io.reactivex.Single
import io.reactivex.SingleObserver
import app.schedule.AppSchedulers
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class CompositeManager private constructor() {

    companion object {

        /**
         * lazy defaults to synchronized initialization, so concurrent first calls to getInstance
         * share one instance.
         */
        private val instance = lazy {
            CompositeManager()
        }

        fun getInstance(): CompositeManager {
            return instance.value
        }
    }

    /**
     * Guards initUploader so the client is initialized once; it is set before the init call, so a
     * throwing init is not retried.
     */
    private var initialized = false

    /**
     * Maps each compressed file path to the original path it came from; filled after every
     * successful compression and searched by value when reusing.
     */
    private val pathMapping = HashMap<String, String>()

    /**
     * Keys are original paths; reuse of an earlier compressed file is only considered for paths
     * present here.
     */
    private val uploadedPaths = HashMap<String, String>()

    private fun initUploader() {
        if (initialized) return
        initialized = true
        // Registers uploadToOss, with scene type 20, as the callback the client uses for every
        // media file it sends; the second callback ignores its arguments.
        ValmeVikClient.getInstance().init(
            AppContext.getApplication(),
            { uri, mediaType, listener -> uploadToOss(uri, 20, mediaType, listener) },
            { _, _ -> }
        )
    }

    /**
     * Returns at once; compression and request building run on AppSchedulers.single(), and results
     * reach listener through SafeQueryCallback.
     */
    fun startComposite(
        attach: View,
        forceMake: Boolean,
        isImg: Boolean,
        templateCode: String,
        templateRule: String?,
        templateUrl: String?,
        templateExtend: String?,
        dataList: List<String>,
        faceInfo: AIConfig?,
        listener: QueryCallback
    ) {
        AppSchedulers.single().scheduleDirect {
            compressAndComposite(
                dataList,
                attach,
                isImg,
                forceMake,
                templateRule,
                templateExtend,
                templateCode,
                templateUrl,
                faceInfo,
                listener
            )
        }
    }

    private fun compressAndComposite(
        dataList: List<String>,
        attach: View,
        isImg: Boolean,
        forceMake: Boolean,
        templateRule: String?,
        templateExtend: String?,
        templateCode: String,
        templateUrl: String?,
        faceInfo: AIConfig?,
        listener: QueryCallback
    ) {
        initUploader()

        //上传到云端需要的数据
        val mediaPaths = ArrayList<String>()

        //需要压缩的数据
        val toCompress = ArrayList(dataList)

        //将可以复用的都提出来
        val needRemoveList = ArrayList<String>()
        // Example: dataList [a, b] with uploadedPaths holding a and pathMapping {ac -> a} puts ac
        // into mediaPaths and leaves only b to compress. Reused paths are added first, so
        // mediaPaths can be in a different order from dataList.
        for (path in toCompress) {
            if (uploadedPaths.containsKey(path)) {
                //存在相同路径，读取出上次压缩后的路径
                val collect = pathMapping.entries.filter { it.value == path }
                    .associate { it.key to it.value }
                if (collect.isNotEmpty()) {
                    val first = collect.entries.iterator().next()
                    mediaPaths.add(first.key)
                    needRemoveList.add(path)
                }
            }
        }

        // Removal happens after the loop because toCompress cannot be changed while it is being
        // iterated.
        toCompress.removeAll(needRemoveList)
        if (toCompress.isNotEmpty()) {
            // Catching Throwable also covers Errors such as OutOfMemoryError raised during
            // compression.
            try {
                //压缩数据，并且添加到map
                val newPaths = ImageCompressor.with(AppContext.getApplication())
                    .load(toCompress)
                    .ignoreBy(500)
                    .quality(100)
                    .compress()
                // Pairs outputs with inputs by index; if the compressor returns fewer files, for
                // example 2 for 3 inputs, the third input is neither mapped nor sent.
                val pairCount = minOf(toCompress.size, newPaths.size)
                for (index in 0 until pairCount) {
                    val newPath = newPaths[index].absolutePath
                    val originalPath = toCompress[index]
                    pathMapping[newPath] = originalPath
                    mediaPaths.add(newPath)
                }
            } catch (throwable: Throwable) {
                // After a compression failure the error is reported and no request goes out.
                ToastUtils.showResToast(attach.context, R.string.error)
                SafeQueryCallback(attach, listener).onError(null, throwable.message, -1, null, false)
                return
            }
        }
        // One media type is applied to every file in the request.
        val mediaType = if (isImg) MediaType.IMAGE else MediaType.VIDEO
        val countryCode = DeviceInfo.getInstance().countryCode
        val contentLanguage = LocaleUtils.getLocale()
        val mediaList = mutableListOf<Media>()
        //创建云端需要的数据
        for (path in mediaPaths) {
            // Each file is sent as a file Uri; uploadToOss later reads its path back from
            // Uri.path.
            mediaList.add(Media(mediaType, Uri.fromFile(File(path))))
        }
        val request = CompositeRequest(
            forceMake,
            mediaType,
            countryCode,
            contentLanguage,
            templateRule,
            templateExtend,
            templateCode,
            templateUrl,
            mediaList,
            faceInfo
        )
        //加入是否添加水印信息
        request.setWatermark(!PasProxy.getInstance().isPurchased)
        request.setWatermarkThemeId("0x4B00000000000048")
        request.setWatermarkThemeUrl("https://cdn.example/admin/template/20210819/110208-jtvjjigpyvd/0x4B00000000000048.zip")
        ValmeVikHelper.compose(
            CompositeConfig(1000, 60, -1, request),
            SafeQueryCallback(attach, listener)
        )
    }

    /**
     * Each subscription starts a new composite, but task, cancelled and startTime belong to the
     * returned Single, so a second subscription shares them. Failures arrive as onSuccess with
     * isSuccess false, never as onError, so callers must check isSuccess.
     */
    fun composeAsync(
        attach: View,
        forceMake: Boolean,
        isImg: Boolean,
        templateCode: String,
        reportId: String?,
        templateRule: String?,
        templateUrl: String?,
        templateExtend: String?,
        dataList: List<String>,
        faceInfo: AIConfig?
    ): Single<CompositeResult<ValmeVikQueryResponse.Data>> {
        return object :
            Single<CompositeResult<ValmeVikQueryResponse.Data>>() {

            @Volatile
            var task: QueryTask? = null

            val cancelled: AtomicBoolean = AtomicBoolean(false)

            /**
             * Set when composeAsync is called, not at subscription, so the first reported interval
             * includes any delay before subscribing.
             */
            private var startTime = System.currentTimeMillis()

            override fun subscribeActual(observer: SingleObserver<in CompositeResult<ValmeVikQueryResponse.Data>>) {
                // task is only known after the first callback; disposing earlier just sets the
                // flag, and checkCancelled stops the task on its next callback.
                observer.onSubscribe(object : Disposable {
                    override fun dispose() {
                        cancelled.set(true)
                        task?.stop()
                    }

                    override fun isDisposed() = cancelled.get()
                })
                startComposite(
                    attach,
                    forceMake,
                    isImg,
                    templateCode, templateRule, templateUrl, templateExtend,
                    dataList, faceInfo,
                    object : QueryCallback {
                        override fun onError(
                            task: QueryTask?,
                            msg: String?,
                            code: Int,
                            state: QueryState?,
                            canForceMake: Boolean
                        ) {
                            // The query's error code and message are passed through unchanged.
                            if (checkCancelled(task)) return
                            val result = CompositeResult<ValmeVikQueryResponse.Data>(
                                false,
                                code,
                                msg
                            )
                            observer.onSuccess(result)
                        }

                        override fun onProgress(task: QueryTask?, state: QueryState?) {
                            if (checkCancelled(task)) return
                            // Example: startTime 1000 ms and UPLOAD at 1800 ms reports "800" as
                            // request time and restarts the clock; COMPOSITE only posts stage 2,
                            // so the QUERY report measures from the UPLOAD callback.
                            if (state == QueryCallback.QueryState.UPLOAD) {
                                EventTracker.reportTimeProduceRequest(
                                    reportId,
                                    templateCode,
                                    (System.currentTimeMillis() - startTime).toString()
                                )
                                startTime = System.currentTimeMillis()
                                EventBus.getDefault().post(
                                        AiFaceUpdateEvent(
                                            1,
                                            templateCode,
                                            faceInfo
                                        )
                                    )
                            } else if (state == QueryCallback.QueryState.COMPOSITE) {
                                EventBus.getDefault().post(
                                        AiFaceUpdateEvent(
                                            2,
                                            templateCode,
                                            faceInfo
                                        )
                                    )
                            } else if (state == QueryCallback.QueryState.QUERY) {
                                EventTracker.reportTimeProduceCloud(
                                    reportId,
                                    templateCode,
                                    (System.currentTimeMillis() - startTime).toString()
                                )
                                startTime = System.currentTimeMillis()
                                EventBus.getDefault().post(
                                        AiFaceUpdateEvent(
                                            3,
                                            templateCode,
                                            faceInfo
                                        )
                                    )

                            } else if (state == QueryCallback.QueryState.TIMEOUT) {
                                // A timeout is reported as code -1 with the localized timeout
                                // text; any other state is ignored.
                                val result = CompositeResult<ValmeVikQueryResponse.Data>(
                                    false,
                                    -1,
                                    AppContext.getApplication()
                                        .getString(R.string.txt_execute_time_out)
                                )
                                observer.onSuccess(result)
                            }
                        }

                        override fun onSuccess(
                            task: QueryTask?,
                            result: ValmeVikQueryResponse?
                        ) {
                            if (checkCancelled(task)) return
                            // Success is emitted for any response, with data null when result is
                            // null; the answer time is only reported when the response code is
                            // 200.
                            val compositeResult =
                                CompositeResult(
                                    true, 0, null,
                                    result?.data
                                )
                            observer.onSuccess(compositeResult)
                            if (result?.code == 200) {
                                EventTracker.reportTimeProduceAnswer(
                                    reportId,
                                    templateCode,
                                    (System.currentTimeMillis() - startTime).toString()
                                )
                            }
                        }

                        // Records the latest task for dispose() and, once cancelled, stops it and
                        // tells the caller to drop the callback.
                        fun checkCancelled(queryTask: QueryTask?): Boolean {
                            task = queryTask
                            return if (cancelled.get()) {
                                task?.stop()
                                true
                            }
                            else {
                                false
                            }

                        }
                    }
                )
            }
        }
    }

    @SuppressLint("CheckResult")
    fun uploadToOss(
        originalUri: Uri?,
        dirSceneType: Int,
        type: MediaType?,
        listener: UploadListener?
    ) {
        // A null uri or path returns without notifying the listener, so that upload neither
        // succeeds nor fails.
        val path = originalUri?.path ?: return
        val updateInfo = UpdateManager.getInstance().upload(path, dirSceneType)
        // The returned Disposable is discarded; a result carrying both a url and a non-zero
        // errorCode triggers both listener callbacks.
        updateInfo.subscribe {
            it.url?.let { url ->
                listener?.onUploaded(originalUri, url)
            }

            if (it.errorCode != 0) {
                listener?.onUploadError(it.errorMsg, it.errorCode)
            }
        }
    }
}

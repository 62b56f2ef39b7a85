/*
 * Runs the ValmeVik composite flow for a list of local image paths. On an io thread,
 * compressAndCompose reuses earlier compressed files where both caches allow, compresses the rest,
 * builds a CompositeRequest with watermark and locale settings, and starts ValmeVik. The SDK
 * uploads through OssManager, using the uploader registered once in initCompositeSdk.
 * CompositeObservable adapts the listener callbacks to an RxJava Single. Its disposable and its
 * listener share a disposed flag and the latest Cancellable, so cancelling works both before and
 * after the task first reports in.
 */
package com.evvozo.facee.generate.comic

import android.net.Uri
import android.view.View
import com.evvozo.facee.generate.R
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.tools.AppConfig
import com.evvozo.facee.tools.ApplicationHolder
import com.evvozo.facee.tools.LocaleUtils
import com.dordeno.mobile.component.valmevik.ValmeVik
import com.dordeno.mobile.component.valmevik.callback.Cancellable
import com.dordeno.mobile.component.valmevik.callback.CompositeListener
import com.dordeno.mobile.component.valmevik.callback.FileType
import com.dordeno.mobile.component.valmevik.callback.Uploader
import com.dordeno.mobile.component.valmevik.core.CompositeConfig
import com.dordeno.mobile.component.valmevik.core.CompositeManager
import com.dordeno.mobile.component.valmevik.core.CompositeRequest
import com.dordeno.mobile.component.compressor.ImageCompressor
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse
import com.calvavik.slideplus.baseoss.OssManager
import com.calvavik.slideplus.baseoss.UpdateInfo
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

/**
 * Used as a process-wide singleton through getInstance, so the two path caches and the init flag
 * are shared by every composite run.
 */
class ValmeVikHelper {

    /** 标记是否已完成初始化，防止重复设置回调 */
    private var initialized = false

    /** 压缩后的文件路径（key）与原始文件路径（value）的对应关系。 */
    private val originalPaths = HashMap<String, String>()

    /** 以原始文件路径为 key 的已上传记录；命中时复用之前压缩得到的文件路径。 */
    private val uploadedPaths = HashMap<String, String>()

    companion object {
        // Kotlin's default lazy is synchronized, so concurrent first calls still build a single
        // instance.
        private val instanceLazy: Lazy<ValmeVikHelper> =
            lazy { ValmeVikHelper() }

        fun getInstance(): ValmeVikHelper {
            return instanceLazy.value
        }
    }

    /** 创建合成任务的 Single，订阅后才开始压缩、上传与合成；title 当前未使用。 */
    fun createCompositeObservable(
        attach: View,
        isEnhance: Boolean,
        outIsImg: Boolean,
        templateCode: String,
        title: String?,
        templateRule: String?,
        downUrl: String?,
        templateExtend: String?,
        dataList: List<String>,
        aiConfig: CompositeRequest.AIConfig?
    ): Single<EngineHolder<ValmeVikQueryResponse.Data>> {
        // Only builds the Single; compression, upload and compositing start on each subscription,
        // via subscribeActual.
        return CompositeObservable(
            attach = attach,
            enhance = isEnhance,
            isImage = outIsImg,
            templateCode = templateCode,
            rule = templateRule,
            downUrl = downUrl,
            extend = templateExtend,
            dataList = dataList,
            config = aiConfig
        )
    }

    /**
     * Returns right away; the listener is called later from the io thread or from the SDK.
     */
    fun startComposite(
        view: View,
        enhance: Boolean,
        isImage: Boolean,
        templateCode: String,
        rule: String?,
        downUrl: String?,
        extend: String?,
        dataList: List<String>,
        config: CompositeRequest.AIConfig?,
        listener: CompositeListener
    ) {
        // 确保在后台线程进行耗时操作
        Schedulers.io().scheduleDirect {
            // compressAndCompose is @Synchronized, so runs started together queue on this
            // instance's lock instead of touching the caches concurrently.
            compressAndCompose(
                dataList = dataList,
                isImage = isImage,
                enhance = enhance,
                templateCode = templateCode,
                rule = rule,
                downUrl = downUrl,
                extend = extend,
                config = config,
                attach = view,
                listener = listener
            )
        }
    }

    /* 发起压缩与合成流程：复用已上传文件，新增文件走压缩+上传。 */
    @Synchronized
    private fun ValmeVikHelper.compressAndCompose(
        dataList: List<String>,
        isImage: Boolean,
        enhance: Boolean,
        rule: String?,
        extend: String?,
        templateCode: String,
        downUrl: String?,
        config: CompositeRequest.AIConfig?,
        attach: View,
        listener: CompositeListener
    ) {
        initCompositeSdk()
        // 记录最终提交的数据源，若存在已上传文件则直接复用之前压缩的文件路径。
        val validList = ArrayList<String>()
        // 过滤掉已上传的资源，避免重复耗时。
        val mutableList = ArrayList(dataList)
        // The iterator's remove drops reused items, so mutableList ends up holding only the paths
        // that still need compressing.
        val iterator = mutableList.iterator()
        // 遍历原始列表，匹配已上传缓存，减少重复的压缩与上传。
        while (iterator.hasNext()) {
            val item = iterator.next()
            // A path is reused only when it is in uploadedPaths and originalPaths also maps some
            // compressed file back to it. For example, with uploadedPaths containing "/a.jpg" and
            // originalPaths {"/c/1.jpg" -> "/a.jpg"}, "/c/1.jpg" goes into validList and "/a.jpg"
            // is removed. If no compressed file maps back, the path stays and is compressed again.
            if (uploadedPaths.containsKey(item)) {
                val chooseList = originalPaths.filter { it.value == item }
                if (chooseList.isNotEmpty()) {
                    validList.add(chooseList.keys.first())
                    iterator.remove()
                } else {
                    continue
                }
            }
        }
        // 对仍需处理的文件执行压缩，并记录压缩后路径与原始路径的对应关系。
        if (mutableList.isNotEmpty()) {
            try {
                // Loads from the application context, so holding no Activity here; the call
                // blocks, which is why it runs on the io thread.
                val files = ImageCompressor.with(ApplicationHolder.getApplication())
                    .load(mutableList)
                    .maxSize(500)
                    .quality(100)
                    .get()
                // Compressed files are paired with inputs by index. If three paths go in and two
                // files come back, only the first two are recorded and submitted. Reused paths
                // come first in validList, so media order can differ from dataList order.
                val minSize = min(mutableList.size, files.size)
                for (i in 0 until minSize) {
                    val file = files[i]
                    originalPaths[file.absolutePath] = mutableList[i]
                    validList.add(file.absolutePath)
                }
            } catch (e: Exception) {
                // 压缩失败时通知调用方并终止请求。
                listener.onTaskUpdate(null, e.message, -1, null, false)
                return
            }
        }
        val fileType = if (isImage) FileType.IMAGE else FileType.VIDEO
        val country = AppConfig.getInstance().getCountry()
        val language = LocaleUtils.getLocaleTag()
        // 将最终路径包装成 AI 合成需要的 Media 实体，并补充通用参数。
        val mediaList = validList.map { CompositeRequest.Media(fileType, Uri.fromFile(File(it))) }
        val request = CompositeRequest(
            enhance,
            fileType,
            country,
            language,
            rule,
            extend,
            templateCode,
            downUrl,
            mediaList,
            config
        )
        //是否添加水印
        request.setWatermark(!PasProxy.getInstance().isPurchased)
        //水印Id
        request.setWatermarkThemeId("0x4B00000000000044")
        //水印Url
        request.setWatermarkThemeUrl("https://cdn.example/watermark/0x4B00000000000044.zip")
        // Results come back through ComicTaskListener, which wraps the caller's listener together
        // with the attached view.
        ValmeVik.start(
            CompositeConfig(1000, 60, -1, request),
            ComicTaskListener(attach, listener)
        )
    }

    /* 上传文件，并把上传结果转发给上传回调。 */
    fun uploadAndNotify(uri: Uri?, type: FileType?, callback: Uploader.UploadCallback?) {
        // With a null uri or a null path, it returns without calling the callback at all.
        val filePath = uri?.path ?: return

        OssManager.init()
            .uploadFile(filePath)
            .c { info ->
                notifyUploadProgress(callback, uri, info)
            }
    }

    /* 首次使用前注册 ValmeVik 的上传器与埋点回调。 */
    private fun initCompositeSdk() {
        // Only reached from the synchronized compressAndCompose, so this check and the set below
        // run under the instance lock.
        if (initialized) {
            return
        }
        initialized = true
        // The uploader lambda routes SDK uploads into uploadAndNotify; the event lambda discards
        // all events.
        CompositeManager.getInstance().init(
            ApplicationHolder.getApplication(),
            { uri, type, callback -> forwardUpload(uri, type, callback) },
            { eventId, params -> ignoreEvent(eventId, params) }
        )
    }

    /* 供 SDK 上传器调用，转交给 uploadAndNotify。 */
    private fun forwardUpload(
        uri: Uri?,
        type: FileType?,
        callback: Uploader.UploadCallback?
    ) {
        uploadAndNotify(uri, type, callback)
    }

    /* 若返回远程地址或错误码，则转发给上传回调。 */
    private fun notifyUploadProgress(
        callback: Uploader.UploadCallback?,
        uri: Uri?,
        info: UpdateInfo
    ) {
        // Both branches can fire for the same info, so one update may report a URL and an error
        // code together.
        if (info.url != null) {
            callback?.onUploaded(uri, info.url)
        }

        if (info.errorCode != 0) {
            callback?.onProgress(info.errorMsg, info.errorCode)
        }
    }

    /* 预留的埋点回调，当前未上报数据。 */
    private fun ignoreEvent(eventId: String?, params: Map<String, String>?) {
        // 暂不处理 ValmeVik 回传的埋点事件。
    }

    /**
     * One instance per createCompositeObservable call. The disposed flag and currentTask belong to
     * that instance and link the disposable to the listener.
     */
    private inner class CompositeObservable constructor(
        private val attach: View,
        private val enhance: Boolean,
        private val isImage: Boolean,
        private val templateCode: String,
        private val rule: String?,
        private val downUrl: String?,
        private val extend: String?,
        private val dataList: List<String>,
        private val config: CompositeRequest.AIConfig?
    ) : Single<EngineHolder<ValmeVikQueryResponse.Data>>() {
        /**
         * Written from SDK callback threads and read in dispose on the caller's thread.
         */
        @Volatile
        private var currentTask: Cancellable? = null
        private val disposed = AtomicBoolean(false)
        override fun subscribeActual(observer: SingleObserver<in EngineHolder<ValmeVikQueryResponse.Data>>) {
            // The observer receives the disposable before the job is scheduled. If dispose() runs
            // before any callback, currentTask is still null, so the task is cancelled at its next
            // callback instead.
            val disposable: Disposable = TaskDisposable()
            observer.onSubscribe(disposable)
            startComposite(
                attach,
                enhance,
                isImage,
                templateCode,
                rule,
                downUrl,
                extend,
                dataList,
                config,
                SingleResultListener(observer)
            )
        }

        private inner class TaskDisposable : Disposable {
            override fun isDisposed(): Boolean {
                return disposed.get()
            }

            /**
             * Setting the flag first means that, if currentTask is still null, the next listener
             * callback sees disposed and cancels the task it receives.
             */
            override fun dispose() {
                disposed.set(true)
                currentTask?.cancel()
            }
        }

        private inner class SingleResultListener constructor(private val observer: SingleObserver<in EngineHolder<ValmeVikQueryResponse.Data>>) :
            CompositeListener {
            override fun onQueryResult(
                task: Cancellable?,
                data: ValmeVikQueryResponse?
            ) {
                // Each callback first records its task and stops here if the Single was already
                // disposed.
                if (callback(task)) return

                // A query result is wrapped as EngineHolder(true, 0, null, data.data); a null
                // response gives null data.
                observer.onSuccess(EngineHolder(true, 0, null, data?.data))

                if (data?.code != null) {
                    data.code!!
                }
            }

            override fun onTaskUpdate(
                task: Cancellable?,
                result: String?,
                progress: Int,
                state: CompositeListener.CompositeState?,
                succ: Boolean
            ) {
                if (callback(task)) return
                // Each progress update and the compression failure reach the observer through
                // onSuccess, with false as the first argument.
                observer.onSuccess(EngineHolder(false, progress, result))
            }

            override fun onStateChanged(
                task: Cancellable?,
                newState: CompositeListener.CompositeState?
            ) {
                if (callback(task)) return
                // The UPLOAD, COMPOSITE and QUERY states post PageCount 1, 2 and 3 on the default
                // EventBus. TIMEOUT sends the localized timeout text with progress -1, and any
                // other state is ignored.
                when (newState) {
                    CompositeListener.CompositeState.UPLOAD -> EventBus.getDefault().post(PageCount(1))
                    CompositeListener.CompositeState.COMPOSITE -> EventBus.getDefault().post(PageCount(2))
                    CompositeListener.CompositeState.QUERY -> EventBus.getDefault().post(PageCount(3))
                    CompositeListener.CompositeState.TIMEOUT -> {
                        val timeout = ApplicationHolder.getApplication().getString(
                            R.string.txt_execute_time_out
                        )
                        observer.onSuccess(EngineHolder(false, -1, timeout))
                    }

                    else -> {}
                }
            }

            /**
             * Keeps currentTask pointing at the latest task the SDK reported, so dispose can
             * cancel it. Returns true when already disposed, after cancelling that task.
             */
            private fun callback(task: Cancellable?): Boolean {
                currentTask = task
                if (disposed.get()) {
                    currentTask?.cancel()
                    return true
                }
                return false
            }
        }
    }
}

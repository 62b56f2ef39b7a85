/*
 * Bridges the OSS upload callbacks into an RxJava Observer of UpdateInfo. start schedules the
 * upload with this object as the listener. The progress, failure and success callbacks each change
 * one shared UpdateInfo and push it downstream, and failure and success then complete the stream.
 * The disposal state lives in upstream, so each downstream signal is dropped once disposed, and
 * dispose also cancels the upload by tag.
 */
package com.calvavik.slideplus.baseoss

import com.dordeno.mobile.component.oss.OssUploadConfig
import com.dordeno.mobile.component.oss.OssUploader
import com.dordeno.mobile.component.oss.listener.UploadListener
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicReference

class UploadObserver(
    private val downstream: Observer<in UpdateInfo>,
    private val filePath: String
) :
    UploadListener, Disposable, Observer<UpdateInfo> {
    private val upstream = AtomicReference<Disposable>()
    /**
     * The tag is the path's hash code as text, so start and dispose address the same upload.
     */
    private val tagLazy: Lazy<String> = lazy { filePath.hashCode().toString() }
    /**
     * One instance is reused for every emission, so items received earlier show later field
     * changes.
     */
    private val infoLazy: Lazy<UpdateInfo> = lazy { UpdateInfo() }
    private fun getTag(): String {
        return tagLazy.value
    }

    fun start() {
        Schedulers.b().scheduleDirect {
            // Skips the upload if the observer was disposed before the scheduled task runs.
            if (isDisposed()) {
                return@scheduleDirect
            }
            // oss upload
            OssManager.getInstance().init()
            // 设置配置，并扔给上传
            val builder = OssUploadConfig.Builder()
                    .filePath(filePath)
                    .listener(this@UploadObserver)
            OssUploader.upload(getTag(), builder.build())
        }
    }

    override fun onSubscribe(d: Disposable) {
        // setOnce keeps only the first Disposable. The downstream receives this object, so
        // disposing it also cancels the upload.
        DisposableHelper.setOnce(this.upstream, d)
        downstream.onSubscribe(this)
    }

    override fun onNext(t: UpdateInfo) {
        emit(t)
    }

    override fun onComplete() {
        if (isDisposed()) return
        downstream.onComplete()
    }

    private fun getInfo(): UpdateInfo {
        return infoLazy.value
    }

    fun emit(info: UpdateInfo) {
        if (isDisposed()) return
        downstream.onNext(info)
    }

    override fun onError(e: Throwable) {
        if (isDisposed()) return
        downstream.onError(e)
    }

    override fun isDisposed(): Boolean {
        return upstream.get() == DisposableHelper.DISPOSED
    }

    override fun dispose() {
        OssUploader.cancel(getTag())
        DisposableHelper.dispose(upstream)
    }

    override fun onUploadProgress(string: String?, percent: Int) {
        getInfo().percent = percent
        emit(getInfo())
    }

    /**
     * Failure is emitted as an ordinary item with error fields set, then the stream completes.
     */
    override fun onUploadFailed(string: String?, errorCode: Int, errorMessage: String?) {
        getInfo().errorCode = errorCode
        getInfo().errorMsg = errorMessage
        emit(getInfo())
        onComplete()
    }

    override fun onUploadSuccess(string: String?, url: String?) {
        getInfo().url = url
        emit(getInfo())
        onComplete()
    }
}

/*
 * Turns callback-style upload progress into an RxJava stream for one subscriber. start hands the
 * file to OssUploader on a single-thread scheduler, with this object as the listener. The three
 * log callbacks fill one shared UpdateInfo and forward it downstream. Disposing cancels the upload
 * by tag and silences every later emission.
 */
package com.calvavik.slideplus.baseoss

import app.analytics3.StatsReporter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import java.util.concurrent.atomic.AtomicReference
import app.schedule.AppSchedulers
import upload.AttributionParams
import upload.OssUploader

class DownloadObserver (
    private val downstream: Observer<in UpdateInfo>,
    private val filePath: String,
    private val dirSceneType: Int
    ) : Disposable, Observer<UpdateInfo>, StatsReporter {

    /**
     * Built from the path's hash, so the same path always yields the same tag; dispose uses it to
     * cancel the matching upload.
     */
    private val tag: String by lazy {
        filePath.hashCode().toString()
    }

    /**
     * One instance is mutated and re-emitted on every callback, so fields set earlier, such as
     * percent, are still present in the final emission.
     */
    private val info: UpdateInfo by lazy {
        UpdateInfo()
    }

    private val disposableRef = AtomicReference<Disposable>()

    override fun logEvent(unique_key: String?, url: String?) {
        info.url = url
        onNext(info)
        onComplete()
    }

    /**
     * Failure callback: emits the error fields on the shared info, then ends the stream.
     */
    override fun logValue(unique_key: String?, errorCode: Int, errormsg: String?) {
        info.errorCode = errorCode
        info.errorMsg = errormsg
        onNext(info)
        onComplete()
    }

    /**
     * Progress callback; it emits without completing, so the stream stays open for further
     * updates.
     */
    override fun logCount(unique_key: String?, percent: Int) {
        info.percent = percent
        onNext(info)
    }

    override fun dispose() {
        OssUploader.cancel(tag)
        DisposableHelper.dispose(disposableRef)
    }

    override fun isDisposed(): Boolean = disposableRef.get() == DisposableHelper.DISPOSED

    override fun onSubscribe(d: Disposable) {
        DisposableHelper.setOnce(disposableRef, d)
        downstream.onSubscribe(this)
    }

    override fun onNext(data: UpdateInfo) {
        if (!isDisposed()) {
            downstream.onNext(data)
        }
    }

    override fun onError(e: Throwable) {
        if (isDisposed())
            return
        downstream.onError(e)
    }

    override fun onComplete() {
        if (isDisposed())
            return

        downstream.onComplete()
    }

    fun start() {
        // The disposed check runs on the scheduler thread, so disposing before the task runs skips
        // both initialization and the upload.
        AppSchedulers.single().scheduleDirect {
            if (isDisposed())
                return@scheduleDirect

            UpdateManager.getInstance().init()
            val params = AttributionParams.Builder()
                .filePath(filePath)
                .dirSceneType(dirSceneType)
                .listener(this)
                .build()
            OssUploader.upload(tag, params)
        }
    }
}

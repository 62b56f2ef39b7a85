/*
 * Each subscription gets a new DownloadObserver, handed to the subscriber as its Disposable before
 * start runs, so disposal can cancel even before the upload begins.
 */
package com.calvavik.slideplus.baseoss

import io.reactivex.Observable
import io.reactivex.Observer

class UploadObservable(private val filePath:String, private val dirSceneType: Int): Observable<UpdateInfo>() {
    override fun subscribeActual(observer: Observer<in UpdateInfo>) {
        val disposableObserver = DownloadObserver(observer, filePath, dirSceneType)
        observer.onSubscribe(disposableObserver)
        disposableObserver.start()
    }

}

/*
 * A lazily created singleton that initializes OssUploader at most once and wraps each upload in an
 * Observable.
 */
package com.calvavik.slideplus.baseoss

import com.evvozo.facee.tools.AppContext
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import upload.OssUploader

class UpdateManager {

    companion object {
        private val instanceLazy = lazy {
            UpdateManager()
        }

        fun getInstance(): UpdateManager {
            return instanceLazy.value
        }
    }

    private var initialized = false

    fun init() {
        if (initialized)
            return

        OssUploader.init(AppContext.getApplication(), null)
        initialized = true
    }

    /**
     * Emits upload progress and the result; an error is emitted as an UpdateInfo with errorCode -1.
     */
    fun upload(filePath: String, dirSceneType: Int): Observable<UpdateInfo> {
        // Subscription starts on the main thread; onErrorReturn ends the stream with one item
        // instead, e.g. message x gives errorCode -1, errorMsg x, url null, percent 0.
        return UploadObservable(filePath, dirSceneType).subscribeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { e ->
                UpdateInfo().apply {
                    errorCode = -1
                    errorMsg = e.message
                }
            }
    }
}

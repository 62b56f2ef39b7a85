/*
 * Keeps one lazily created manager that sets up the OSS uploader once and turns a file path into
 * an Observable of upload updates, where any stream error arrives as an UpdateInfo with error code
 * -1 instead of an onError signal.
 */
package com.calvavik.slideplus.baseoss

import com.evvozo.facee.tools.ApplicationHolder
import com.dordeno.mobile.component.oss.OssUploader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class OssManager {
    private var initialized: Boolean = false
    /**
     * Synchronized together with the flag so that concurrent callers run the SDK setup only once.
     */
    @Synchronized
    fun init() {
        if (initialized) {
            return
        }
        // Oss SDK初始化
        OssUploader.init(ApplicationHolder.getApplication(), null)
        initialized = true
    }

    companion object OssManagerProvider {
        private val lazyInstance: Lazy<OssManager> = lazy { OssManager() }

        fun getInstance(): OssManager {
            return lazyInstance.value
        }
    }

    fun uploadFile(filePath: String): Observable<UpdateInfo> {
         return UploadObservable(filePath, 20).subscribeOn(AndroidSchedulers.mainThread())
                 .onErrorReturn { e -> buildErrorInfo(e) }
    }
}

private fun buildErrorInfo(e: Throwable): UpdateInfo {
    val info = UpdateInfo()
    info.errorCode = -1
    info.errorMsg = e.message
    return info
}

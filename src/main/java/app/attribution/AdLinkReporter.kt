/*
 * Sends whichever advertising ids are present to ReportClient.changeDeepLink and reports the
 * outcome through a LinkCallback. The request runs on the io scheduler and results arrive on the
 * Android main thread, so the callback can touch UI. A response turns into a LinkInfo tagged
 * CHANGE.
 */
package app.attribution

import app.report2.ReportClient
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.dordeno.mediasource.link.LinkCallback
import com.dordeno.mediasource.link.LinkInfo
import com.dordeno.mobile.platform.report.api.model.ChangeLinkResponse
import io.reactivex.disposables.Disposable
import org.json.JSONObject

object AdLinkReporter {
    /**
     * Null ids are left out of the JSON, so passing two nulls sends an empty object.
     */
    fun reportAdIds(adid: String?, oaid: String?, callback: LinkCallback) {
        val json = JSONObject()
        if (adid != null) {
            json.put("adid", adid)
        }
        if (oaid != null) {
            json.put("oaid", oaid)
        }
        ReportClient.changeDeepLink(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ChangeLinkObserver(callback))
    }

    private class ChangeLinkObserver(private val callback: LinkCallback) : Observer<ChangeLinkResponse> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(result: ChangeLinkResponse) {
            // Both the success flag and a non-null data payload are needed. Otherwise the callback
            // gets (false, null), the same as on a transport error.
            if (result.success && result.data != null) {
                val linkInfo = LinkInfo(LinkType.CHANGE)
                linkInfo.todoCode = result.data.todocode
                linkInfo.todoContent = result.data.todocontent
                linkInfo.extraStr = result.data.extra
                callback.onResult(true, linkInfo)
            } else {
                callback.onResult(false, null)
            }
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
            callback.onResult(false, null)
        }

        override fun onComplete() {
        }
    }
}

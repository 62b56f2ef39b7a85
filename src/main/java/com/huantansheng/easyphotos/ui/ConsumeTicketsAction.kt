/*
 * Requests ticket consumption for one photo through AppRouterMgr and passes it a success callback
 * and a failure callback. On success, the returned business id is stored on the activity, and then
 * the face-count check and generation start for the photo. On failure, a message is shown, and on
 * code 100002 the user is also sent to login.
 */
package com.huantansheng.easyphotos.ui

import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.router.AppRouterMgr
import com.evvozo.facee.tools.ToastUtils
import java.lang.ref.WeakReference

internal class ConsumeTicketsAction(
    private val activity: EasyPhotosActivity,
    private val photo: Photo
) : () -> Unit {
    override fun invoke() {
        // The activity is passed in a WeakReference, so this request does not hold it strongly,
        // but both callbacks keep strong references to it.
        AppRouterMgr.getInstance().ticketsConsumption(
            WeakReference(activity),
            "",
            1L,
            -4,
            TicketConsumeSuccessCallback(activity, photo),
            TicketConsumeFailureCallback(activity)
        )?.let {
            // A returned disposable is added to the activity's composite so it is tracked with the
            // activity; a null result is skipped.
            activity.compositeDisposable.add(it)
        }
    }

    internal class TicketConsumeSuccessCallback(
        private val activity: EasyPhotosActivity,
        private val photo: Photo
    ) : (String) -> Unit {
        override fun invoke(bid: String) {
            // Stored before the generation step, so checkFaceCountAndGenerate can already read
            // this business id.
            activity.businessId = bid
            activity.checkFaceCountAndGenerate(photo)
        }
    }

    internal class TicketConsumeFailureCallback(
        private val activity: EasyPhotosActivity
    ) : (Int, String) -> Unit {
        override fun invoke(code: Int, msg: String) {
            // 100002: the user is not logged in
            if (code == 100002) {
                ToastUtils.showText(activity, "请先登录")
                AppRouterMgr.getInstance().goLogin(activity)
            } else {
                ToastUtils.showText(activity, "解锁失败")
            }
        }
    }
}

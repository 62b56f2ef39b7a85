/*
 * Handles a failed unlock: code 100002 shows a log-in prompt and opens login, and any other code
 * only shows an unlock-failed message; msg is ignored. It matches the failure callback in
 * ConsumeTicketsAction, so keep the two in step.
 */
package com.huantansheng.easyphotos.ui

import com.evvozo.facee.router.AppRouterMgr
import com.evvozo.facee.tools.ToastUtils

internal class LoginRequiredCallback(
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

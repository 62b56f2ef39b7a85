/*
 * Callback that sends the user from the face-fusion screen to home via the router.
 */
package com.evvozo.facee.generate.comic

import com.evvozo.facee.router.AppRouterMgr

internal class GoHomeAction(private val activity: TemplateFaceFusionActivity) : () -> Unit {
    override fun invoke() {
        AppRouterMgr.getInstance().goHome(activity)
    }
}

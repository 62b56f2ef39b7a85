/*
 * Picks a recovery step from the error code in the view model's failed face-fusion action:
 * re-upload, retry, leave the screen or go home.
 */
package com.evvozo.facee.generate.comic

import com.evvozo.facee.router.AppRouterMgr

internal class ErrorActionHandler(private val activity: TemplateFaceFusionActivity) : () -> Unit {
    override fun invoke() {
        val value = activity.viewModel.failedFaceFusionAction.value
        when (value?.code) {
            10002 -> {
                // Only the first 10002 error re-uploads; the index rises after each one, so later
                // ones finish the activity.
                if (activity.selectedIndex == 0) {
                    activity.uploadImages()
                } else {
                    activity.finish()
                }
                activity.selectedIndex = activity.selectedIndex + 1
            }
            10003 -> {
                activity.viewModel.retryUpload()
            }

            10902001, 10902011 -> {
                activity.finish()
            }
            10902013 -> {
                AppRouterMgr.getInstance().goHome(activity)
            }
            else -> {
                activity.finish()
            }
        }
    }
}

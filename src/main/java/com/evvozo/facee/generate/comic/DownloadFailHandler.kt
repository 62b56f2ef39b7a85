/*
 * Runs when a download fails: it reports the template's save event with result id "0", then shows
 * the download-failure toast.
 */
package com.evvozo.facee.generate.comic

import app.analytics4.EventTracker
import com.evvozo.facee.generate.R
import com.evvozo.facee.tools.ToastUtils

internal class DownloadFailHandler(
    private val activity: TemplateFaceFusionActivity,
) : () -> Unit {
    override fun invoke() {
        val templateTitle = activity.templateTitle
        val code = activity.templateCode
        // "0" marks this outcome; SaveSuccessHandler sends "1" for the same event.
        val resultId = "0"
        EventTracker.reportEditSaveSuccess(templateTitle, code, resultId)

        ToastUtils.showResToast(activity, R.string.download_fail)
    }
}

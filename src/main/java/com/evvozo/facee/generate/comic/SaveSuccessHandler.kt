/*
 * Callback for a successful save: it reports the save event with result id "1", shows the saved
 * toast, posts a Placeholder event on the default EventBus, then runs the caller's whenSave hook.
 */
package com.evvozo.facee.generate.comic

import org.greenrobot.eventbus.EventBus
import app.analytics4.EventTracker
import android.net.Uri
import com.evvozo.facee.generate.R
import com.evvozo.facee.tools.Placeholder
import com.evvozo.facee.tools.ToastUtils

internal class SaveSuccessHandler(
    private val activity: TemplateFaceFusionActivity,
    private val whenSave: () -> Unit,
) : (Uri) -> Unit {
    override fun invoke(it: Uri) {
        val templateTitle = activity.templateTitle
        val code = activity.templateCode
        val resultId = "1"
        EventTracker.reportEditSaveSuccess(templateTitle, code, resultId)

        ToastUtils.showResToast(activity, R.string.txt_saved)
        EventBus.getDefault().post(Placeholder())
        whenSave()
    }
}

/*
 * Turns the face-fusion screen's analytics calls into key-value events. Each extension on
 * EventTracker builds a map from its parameters and passes it, with a fixed event id, to
 * UserBehaviourRouterMgr. The receiver is never read, so any EventTracker instance will do.
 */
package com.evvozo.facee.generate.comic

import app.analytics4.EventTracker
import com.evvozo.facee.router.UserBehaviourRouterMgr

/*
 * The events of the face-fusion make screen (TemplateFaceFusionActivity), under the names it
 * reports them; each goes out as one key-value event like EventTracker's own reports.
 */

private fun send(eventId: String, vararg params: Pair<String, String?>) {
    // Null arguments stay in the map as null values; unlike AppEventReporter, nothing is turned
    // into an empty string here.
    UserBehaviourRouterMgr.getInstance().onKVEvent(eventId, hashMapOf(*params))
}

/**
 * Each of the nine parameters goes out under its own name, so the map always has nine keys, any of
 * them possibly null.
 */
internal fun EventTracker.trackGenerateStart(
    templateGroup: String?, templateName: String?, faceFusionTemplateId: String?, effect: String?,
    viewVideoWay: String?, imageSource: String?, imageSourceContainerIds: String?,
    videoSourceId: String?, videoSourceContainerIds: String?
) = send(
    "generate_start", "templateGroup" to templateGroup, "templateName" to templateName,
    "faceFusionTemplateId" to faceFusionTemplateId, "effect" to effect, "viewVideoWay" to viewVideoWay,
    "imageSource" to imageSource, "imageSourceContainerIds" to imageSourceContainerIds,
    "videoSourceId" to videoSourceId, "videoSourceContainerIds" to videoSourceContainerIds
)

/**
 * Compared with the start event, success adds videoPath and drops viewVideoWay and the source id
 * and container id fields.
 */
internal fun EventTracker.trackGenerateSuccess(
    templateGroup: String?, templateName: String?, faceFusionTemplateId: String?, effect: String?,
    videoPath: String?, imageSource: String?
) = send(
    "generate_success", "templateGroup" to templateGroup, "templateName" to templateName,
    "faceFusionTemplateId" to faceFusionTemplateId, "effect" to effect, "videoPath" to videoPath,
    "imageSource" to imageSource
)

/**
 * Has the same keys as the success event, except that reason takes the place of videoPath.
 */
internal fun EventTracker.trackGenerateFailed(
    templateGroup: String?, templateName: String?, faceFusionTemplateId: String?, effect: String?,
    reason: String?, imageSource: String?
) = send(
    "generate_failed", "templateGroup" to templateGroup, "templateName" to templateName,
    "faceFusionTemplateId" to faceFusionTemplateId, "effect" to effect, "reason" to reason,
    "imageSource" to imageSource
)

/** mills: the time from the screen's start to the result; completed: "1" made, "0" failed. */
internal fun EventTracker.trackGenerateDuration(
    mills: String?, completed: String?, templateName: String?, faceFusionTemplateId: String?,
    videoSourceId: String?, videoSource: String?, imageSource: String?, effect: String?
) = send(
    "generate_duration", "mills" to mills, "completed" to completed, "templateName" to templateName,
    "faceFusionTemplateId" to faceFusionTemplateId, "videoSourceId" to videoSourceId,
    "videoSource" to videoSource, "imageSource" to imageSource, "effect" to effect
)

/**
 * Carries videoSourceId but none of the container ids that the start event sends.
 */
internal fun EventTracker.trackHomeClick(
    templateGroup: String?, templateName: String?, faceFusionTemplateId: String?, effect: String?,
    videoSourceId: String?, imageSource: String?
) = send(
    "generate_home_click", "templateGroup" to templateGroup, "templateName" to templateName,
    "faceFusionTemplateId" to faceFusionTemplateId, "effect" to effect, "videoSourceId" to videoSourceId,
    "imageSource" to imageSource
)

/** ifSave: "1" when the user chose to save, "0" when they dropped the result. */
internal fun EventTracker.trackSaveDialogClick(
    templateGroup: String?, templateName: String?, faceFusionTemplateId: String?, effect: String?,
    videoSourceId: String?, imageSource: String?, ifSave: String?
) = send(
    "generate_save_dialog_click", "templateGroup" to templateGroup, "templateName" to templateName,
    "faceFusionTemplateId" to faceFusionTemplateId, "effect" to effect, "videoSourceId" to videoSourceId,
    "imageSource" to imageSource, "ifSave" to ifSave
)

/**
 * The templateId parameter is sent under the key ttid, the only key in these events that differs
 * from its parameter name.
 */
internal fun EventTracker.trackShareShow(templateName: String?, templateId: String?) =
    send("generate_share_show", "templateName" to templateName, "ttid" to templateId)

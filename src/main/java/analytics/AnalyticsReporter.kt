/*
 * Each public method sends one screen event: it pairs fixed key names with the caller's values and
 * hands them to send, which builds the map passed to AppEventReporter. The Share and Save reports
 * and their AI twins carry the same three keys and differ only in the event name.
 */
package analytics

import com.evvozo.facee.event.AppEventReporter

/**
 * Screen events of the generate and share pages, sent through AppEventReporter (the behaviour
 * router) under one fixed event name each.
 */
object AnalyticsReporter {

    private fun send(event: String, vararg params: Pair<String, String?>) {
        val map = HashMap<String, String>()
        // Null values become empty strings, so every key is present: reportShareFormShare("cat",
        // null, "video") sends name=cat, ttid="", type=video. A repeated key would keep its last
        // value.
        params.forEach { (key, value) -> map[key] = value.orEmpty() }
        AppEventReporter.reportEventDirect(event, map)
    }

    @JvmStatic
    fun reportFeedbackSubmitClick(templateId: String?, level: String?, content: String?) =
        send("Comic_Feedback_Submit_Click", "templateId" to templateId, "level" to level, "content" to content)

    @JvmStatic
    fun reportShareFormShare(name: String?, ttid: String?, type: String?) =
        send("Share_Form_Share", "name" to name, "ttid" to ttid, "type" to type)

    @JvmStatic
    fun reportShareFormShareAi(name: String?, ttid: String?, type: String?) =
        send("Share_Form_Share_AI", "name" to name, "ttid" to ttid, "type" to type)

    @JvmStatic
    fun reportShareFormSave(name: String?, ttid: String?, type: String?) =
        send("Share_Form_Save", "name" to name, "ttid" to ttid, "type" to type)

    @JvmStatic
    fun reportShareFormSaveAi(name: String?, ttid: String?, type: String?) =
        send("Share_Form_Save_AI", "name" to name, "ttid" to ttid, "type" to type)

    @JvmStatic
    fun reportEditSaveSuccess(name: String?, ttid: String?, success: String?) =
        send("Edit_Save_Success", "name" to name, "ttid" to ttid, "success" to success)
}

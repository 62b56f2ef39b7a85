/*
 * Response body for chat history: a ChatLogResult holding the log entries plus issue state, email
 * and completion fields.
 */
package com.dordeno.moblie.component.feedbackapi.model

import androidx.annotation.Keep
import com.dordeno.mobile.platform.httpcore.BaseResponse

@Keep
class HistoryLogResult : BaseResponse() {

    var data: ChatLogResult = ChatLogResult()

    @Keep
    class ChatLogResult {
        var chatLogList: List<HistoryLogInfo> = arrayListOf()
        var completeReason = 0
        var email: String? = null
        // Starts at 2, unlike the other fields, which default to zero, empty or null.
        var issueState = 2
        var type = 0
    }

    @Keep
    class HistoryLogInfo {
        var chatLogType = 0
        var content = ""
        var gmtCreate = 0L
        var id = 0L
        var issueReportId = 0L
        var type = 0
    }
}

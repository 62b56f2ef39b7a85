/*
 * Response body returning the new issue's id as a string, empty by default.
 */
package com.dordeno.moblie.component.feedbackapi.model

import androidx.annotation.Keep
import com.dordeno.mobile.platform.httpcore.BaseResponse

@Keep
class NewIssueResult : BaseResponse() {

    var data: NewIssueInfo = NewIssueInfo()

    @Keep
    class NewIssueInfo {
        var issueId = ""
    }
}

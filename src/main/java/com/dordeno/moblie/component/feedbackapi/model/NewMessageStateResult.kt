/*
 * Response body with a single flag telling whether new messages exist; it defaults to false.
 */
package com.dordeno.moblie.component.feedbackapi.model

import androidx.annotation.Keep
import com.dordeno.mobile.platform.httpcore.BaseResponse

@Keep
class NewMessageStateResult : BaseResponse() {

    var data: NewMessageStateInfo = NewMessageStateInfo()

    @Keep
    class NewMessageStateInfo {
        var isNew = false
    }
}

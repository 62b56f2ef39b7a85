/*
 * Response body listing questions, each with an id, title and type that default to zero or empty.
 */
package com.dordeno.moblie.component.feedbackapi.model

import androidx.annotation.Keep
import com.dordeno.mobile.platform.httpcore.BaseResponse

@Keep
class QuestionResult : BaseResponse() {

    var data: List<QuestionInfo> = arrayListOf()

    @Keep
    class QuestionInfo {
        var id = 0
        var title = ""
        var type = 0
    }
}

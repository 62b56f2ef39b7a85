/*
 * Response body listing FAQ configuration entries; each FAQInfo holds one entry's fields with zero
 * or empty defaults.
 */
package com.dordeno.moblie.component.feedbackapi.model

import androidx.annotation.Keep
import com.dordeno.mobile.platform.httpcore.BaseResponse

@Keep
class FAQResult : BaseResponse() {

    /**
     * Starts as an empty list, so it can be read before any data is set.
     */
    var data: List<FAQInfo> = arrayListOf()

    @Keep
    class FAQInfo {
        var appMinVerCode = 0
        var channel = ""
        var configDetail = ""
        var configId = 0L
        var configTitle = ""
        var configType = 0
        var configUrl = ""
        var controlMax = 0
        var controlMin = 0
        var country = ""
        var displayCount = 0
        var eventCode = 0
        var eventContent = ""
        var expireTime = 0L
        var extendInfo = ""
        var infoType = 0
        var isAbTest = 0
        var lang = ""
        var modelCode = ""
        var publishTime = 0L
        var vcmConfigId = 0
        var viewType = 0
    }
}

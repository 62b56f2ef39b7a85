/*
 * Request body for opening a new issue; the three constructor values are required, the rest start
 * empty.
 */
package com.dordeno.moblie.component.feedbackapi.model

import androidx.annotation.Keep

@Keep
class NewIssueRequest(
    var duiddigest: String,
    var isVip: Int,
    var issueTypeId: Int,
) {
    var auid: Long? = null
    var appKey = ""
    var appVersion = ""
    var channel = ""
    var countryCode = ""
    var deviceType = ""
    var lang = ""
    var sysVer = ""
}

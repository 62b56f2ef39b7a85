/*
 * Pairs a device-check result and key list with optional ad position and ad type lists.
 */
package com.dordeno.moblie.component.adclient.performance

import androidx.annotation.Keep

@Keep
class AdForbiddenConfig (val forbidType : DeviceCheckResult, val forbidKeyList : List<String>) {

    var adPosList : List<Int>? = null

    var adTypeList : List<Int>? = null
}

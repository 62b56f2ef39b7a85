/*
 * Enumerates the source labels an attribution can carry; Null is the default AttributionResult
 * starts with.
 */
package com.dordeno.mobile.platform.mediasource.model

import androidx.annotation.Keep

@Keep
enum class From {
    Null,
    UAC,
    HUAWEI,
    AFPush,
    Third,
    Tiktok,
    FB,
    qulink,
    applink,
    firebase,
    Lme,
    GPRefer,
    SourceReport,
    AppFlyer,
    branch
}

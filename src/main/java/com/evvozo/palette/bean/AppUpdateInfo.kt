/*
 * Holds one app update record as an immutable value that can pass through Java serialization. The
 * two flag-like fields are Ints rather than Booleans.
 */
package com.evvozo.palette.bean

import java.io.Serializable

data class AppUpdateInfo(
    val advertiseApkUrl: String,
    val apkSize: Int,
    val apkUrl: String,
    val appVersion: String,
    val description: String,
    val isEnforceUpdate: Int,
    val appVersionCode: Int,
    val isPopDialog: Int
)  : Serializable {
    /**
     * Renders all eight properties in declaration order under a fixed label.
     */
    override fun toString(): String =
        "QueryAppInfo(advertiseApkUrl=$advertiseApkUrl, apkSize=$apkSize, apkUrl=$apkUrl, appVersion=$appVersion, " +
            "description=$description, isEnforceUpdate=$isEnforceUpdate, appVersionCode=$appVersionCode, " +
            "isPopDialog=$isPopDialog)"
}

/*
 * Immutable record of app version, size, URLs and update flags; Java-serializable, with equality
 * over all eight properties.
 */
package com.evvozo.palette.bean

import java.io.Serializable

data class QueryAppInfo(
    val advertiseApkUrl: String,
    val apkSize: Int,
    val apkUrl: String,
    val appVersion: String,
    val description: String,
    val isEnforceUpdate: Int,
    val appVersionCode: Int,
    val isPopDialog: Int
) : Serializable

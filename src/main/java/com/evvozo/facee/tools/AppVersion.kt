/*
 * Reads this package's version name from the package manager and keeps it in a field, so later
 * calls skip the lookup.
 */
package com.evvozo.facee.tools

import android.content.Context

object AppVersion {
    private var cachedVersionName: String? = null

    fun getVersionName(context: Context): String? {
        if (cachedVersionName != null) {
            return cachedVersionName
        }
        try {
            cachedVersionName = context.packageManager
                .getPackageInfo(context.packageName, 0).versionName
            // A null name returns "" but stays uncached; an exception returns null.
            if (cachedVersionName == null || cachedVersionName!!.isEmpty()) {
                return ""
            }
        } catch (e: Exception) {
        }
        return cachedVersionName
    }
}

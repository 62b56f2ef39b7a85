package com.evvozo.facee.tools

import android.content.Context

/** The installed app's package name and version name (the name AppVersion reads and caches). */
object AppInfoUtils {
    @JvmStatic
    fun getPackageName(context: Context): String = context.packageName

    @JvmStatic
    fun getVersionName(context: Context): String? = AppVersion.getVersionName(context)
}

package com.evvozo.facee.tools

import android.content.Context

/**
 * The app's package name and version name.
 */
object AppInfoUtils {

    @JvmStatic
    fun getPackageName(context: Context): String = context.packageName

    @JvmStatic
    fun getVersionName(context: Context): String? = AppVersion.getVersionName(context)
}

/*
 * Uri extensions that look up a file's path, display name or size by handing the Uri and an app
 * context to FileResolver or MediaStoreHelper.
 */
package com.evvozo.facee.tools.file

import android.app.Application
import android.net.Uri
import com.evvozo.facee.common.AppContextHolder
import com.evvozo.facee.tools.AppContext
import com.evvozo.facee.tools.MediaStoreHelper

/**
 * Looked up once on first use, then reused by the path and size lookups; the name lookup gets its
 * context from AppContextHolder instead.
 */
private val appLazy: Application by lazy { AppContext.getApplication() }

private fun getApp() = appLazy

fun Uri.getFilePath(): String? {
    return FileResolver.getPath(getApp(), this)
}

fun Uri.getFileName(): String? {
    return MediaStoreHelper.getName(AppContextHolder.getContext(), this)
}

fun Uri.getFileSize(): Long {
    return FileResolver.getSize(getApp(), this)
}

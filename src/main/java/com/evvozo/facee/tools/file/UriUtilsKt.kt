/*
 * Adds Uri extensions that resolve a file path, a real path or a file size using the application
 * context.
 */
package com.evvozo.facee.tools.file

import android.app.Application
import android.net.Uri
import com.evvozo.facee.tools.AppContext
import com.evvozo.facee.tools.UriUtils

private val app: Application by lazy { AppContext.application }

fun Uri.getFilePath() = UriFileInfo.getFilePath(app, this)

fun Uri.getRealPath() = UriUtils.getPath(com.evvozo.facee.common.AppContext.app, this)

fun Uri.getFileSize() = UriFileInfo.getFileSize(app, this)

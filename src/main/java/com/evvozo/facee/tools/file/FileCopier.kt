package com.evvozo.facee.tools.file

import android.net.Uri

/** An asset copied once into filesDir, as a FileProvider URI (FileUriHelper.loadAssetUri). */
object FileCopier {
    suspend fun copyToCache(assetName: String): Uri? = FileUriHelper.loadAssetUri(assetName)
}

/** The file path of a URI (UriUtils.getPath with the app context). */
object UriPathResolver {
    @JvmStatic
    fun getPath(uri: Uri): String? = uri.getRealPath()
}

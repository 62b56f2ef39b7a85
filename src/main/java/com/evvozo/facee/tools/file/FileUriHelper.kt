/*
 * Gives app files FileProvider URIs, first copying a bundled asset into filesDir when it is not
 * there yet.
 */
package com.evvozo.facee.tools.file

import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import app.ext.runOnIo
import com.evvozo.facee.common.AppContext
import java.io.File
import java.io.FileOutputStream

object FileUriHelper {

    suspend fun loadAssetUri(name: String): Uri? = runOnIo {
        val file = File(AppContext.app.filesDir, name)
        if (file.exists()) {
            Log.d("Test", "=========file exist=========")
            // An existing copy is reused without checking it against the asset.
            getFileUri(file)
        } else {
            // Any failure while creating or copying yields null and deletes the partial file.
            runCatching {
                file.createNewFile()
                FileOutputStream(file).use { fos ->
                    AppContext.app.assets.open(name).use { fis ->
                        val buffer = ByteArray(1024)
                        var read: Int
                        // Reads up to 1024 bytes at a time until read returns -1 at the end of the
                        // asset.
                        while (fis.read(buffer).also { read = it } != -1) {
                            fos.write(buffer, 0, read)
                        }
                        fos.flush()
                        Log.d("Test", "=========copyFile success=========")
                        // This URI is the value of both use blocks and so becomes the runCatching
                        // result.
                        getFileUri(file)
                    }
                }
            }.onFailure { file.delete() }.getOrNull()
        }
    }

    fun getFileUri(file: File?): Uri? = runCatching {
        if (file == null) {
            null
        } else {
            // The authority is the package name plus .provider; a file outside the provider's
            // configured paths throws, which becomes null here.
            FileProvider.getUriForFile(AppContext.app, AppContext.app.packageName + ".provider", file)
        }
    }.getOrNull()
}

/*
 * Resolves named app-specific storage directories. It also holds two DCIM-relative path strings,
 * both equal to the DCIM directory name plus /Facee.
 */
package com.evvozo.facee.tools

import android.os.Environment

import java.io.File

object StorageDirs {

    private val dcimDir = Environment.DIRECTORY_DCIM + "/Facee"
    private val faceeDir = Environment.DIRECTORY_DCIM + "/Facee"

    @JvmStatic
    fun getDirectory(dirName: String): File = File(getDirectoryPath(dirName))

    @JvmStatic
    fun getDirectoryPath(dirName: String): String {
        // When getExternalFilesDir yields null, the path is built under the internal filesDir, and
        // the directory is not created here.
        val externalPath = AppContext.getApplication().getExternalFilesDir(dirName)?.absolutePath
        return if (externalPath != null) {
            externalPath
        } else {
            AppContext.getApplication().filesDir.absolutePath + File.separatorChar + dirName
        }
    }

    fun getFaceeDir(): String = faceeDir

    fun getDcimDir(): String = dcimDir

}

/*
 * Asks the platform media scanner to index a single file path, using the Context from getIns();
 * null or blank paths are skipped.
 */
package com.evvozo.facee.tools

import android.media.MediaScannerConnection

object MediaScanUtils {

    @JvmStatic
    fun scanFile(path: String?) {
        // 路径为空则不扫描
        if (path.isNullOrBlank()) {
            return
        }
        MediaScannerConnection.scanFile(getIns(), arrayOf(path), null, null)
    }
}

package com.huantansheng.easyphotos.ui

import android.Manifest

/**
 * Supplies the storage permission list, write then read external storage, as a new array on each
 * call.
 */
internal object StoragePermissions : () -> Array<String> {
    override fun invoke(): Array<String> {
        return arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }
}

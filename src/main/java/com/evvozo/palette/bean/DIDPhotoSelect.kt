/*
 * Holds one chosen image's URI, path and pixel size, with two flags that default to false and four
 * mutable text fields that default to empty.
 */
package com.evvozo.palette.bean

import android.net.Uri

import androidx.annotation.Keep

@Keep
data class DIDPhotoSelect(
        val imgUri: Uri,
        val path: String,
        val width: Int,
        val height: Int,
        val isDemo: Boolean = false,
        val fromRecentList: Boolean = false,
        var desc: String = "",
        var descVideo: String = "",
        var id: String = "",
        var styleName: String = ""
)

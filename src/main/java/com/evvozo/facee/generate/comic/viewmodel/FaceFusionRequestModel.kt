package com.evvozo.facee.generate.comic.viewmodel

import android.net.Uri
import com.evvozo.facee.common.AppContext
import com.evvozo.facee.tools.UriUtils

data class FaceFusionRequestModel constructor(
    val templateCode: String,
    val templateRule: String
) {
    /**
     * It is declared outside the constructor, so equals and copy ignore it. Reading it before it
     * is set throws.
     */
    lateinit var imageFileUri: List<Uri>

    /** The picked images as file paths, in the same order (the compressor reads paths). */
    val uploadImageList: List<String>
        get() = imageFileUri.map { UriUtils.getPath(AppContext.getApp(), it).orEmpty() }
}

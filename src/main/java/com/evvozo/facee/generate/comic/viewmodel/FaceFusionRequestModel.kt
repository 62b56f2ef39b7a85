package com.evvozo.facee.generate.comic.viewmodel

import android.net.Uri

data class FaceFusionRequestModel constructor(
    val templateCode: String,
    val templateRule: String
) {
    /**
     * It is declared outside the constructor, so equals and copy ignore it. Reading it before it
     * is set throws.
     */
    lateinit var imageFileUri: List<Uri>
}

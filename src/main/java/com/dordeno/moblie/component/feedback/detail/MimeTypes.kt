package com.dordeno.moblie.component.feedback.detail

/**
 * The file kinds the chat accepts: FilePathResolver sorts a picked file by these lists, and the
 * gallery picker offers all of them.
 */
object MimeTypes {
    fun getImageTypes() = listOf("image/jpeg", "image/png", "image/gif", "image/webp", "image/bmp", "image/heic")

    fun getVideoTypes() = listOf("video/mp4", "video/3gpp", "video/quicktime", "video/webm", "video/x-matroska")

    fun getAudioTypes() = listOf("audio/mpeg", "audio/mp4", "audio/aac", "audio/wav", "audio/x-wav", "audio/ogg", "audio/flac")

    fun getDocumentTypes() = listOf("application/pdf", "text/plain", "application/zip", "font/ttf", "font/otf", "application/x-font-ttf")

    fun pickerMimeTypes(): Array<String> = (getImageTypes() + getVideoTypes() + getAudioTypes() + getDocumentTypes()).toTypedArray()
}

/*
 * Carries what a share should send: optional text, an image or video URI, a link, a tag and
 * download info. Equality and hashing are written by hand over all six fields, and the nested
 * Download gets value semantics the same way.
 */
package com.evvozo.facee.sns

import android.net.Uri

class ShareContent2(
    private val text: String? = null,
    var imageUri: Uri? = null,
    var videoUri: Uri? = null,
    link: ContentLink? = null,
    val tag: String? = null,
    val download: Download? = null
) {
    // Holds the link passed to the constructor.
    private var link: ContentLink? = link

    override fun toString(): String {
        return "ShareContent(txt=$text, imgUri=$imageUri, videoUri=$videoUri, link=$link, tag=$tag, download=$download)"
    }

    /**
     * Because imageUri and videoUri are mutable, changing them after an instance is put in a hash
     * set or used as a map key changes its hash and can make it unfindable.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareContent2) return false

        if (text != other.text) return false
        if (imageUri != other.imageUri) return false
        if (videoUri != other.videoUri) return false
        // ContentLink has no members, so links compare by identity.
        if (link != other.link) return false
        if (tag != other.tag) return false
        if (download != other.download) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields in declaration order with the multiplier 31 and counts each null
        // field as 0, so equal instances give equal hashes.
        var result = text?.hashCode() ?: 0
        result = 31 * result + (imageUri?.hashCode() ?: 0)
        result = 31 * result + (videoUri?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + (download?.hashCode() ?: 0)
        return result
    }

    /**
     * Two downloads are equal when both url and isPic match, and isPic adds 1 or 0 to the hash.
     */
    class Download(val url: String, val isPic: Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Download) return false

            if (url != other.url) return false
            if (isPic != other.isPic) return false

            return true
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + if (isPic) 1 else 0
            return result
        }

        override fun toString(): String {
            return "Download(url=$url, isPic=$isPic)"
        }
    }

    class ContentLink
}

/*
 * An immutable share payload in which every field is optional; Link groups a link's URL, title,
 * body text and thumbnail.
 */
package com.evvozo.facee.sns

import android.net.Uri

data class ShareContent(
    val txt: String? = null, val imgUri: Uri? = null,
    val videoUri: Uri? = null, val link: Link? = null,
    val tag: String? = null
)
{
    data class Link(
        val url: String? = null, val title: String? = null, val content: String? = null,
        val thumbnail: String? = null
    )
}

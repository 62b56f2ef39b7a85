/*
 * Carries the share Uri and saved state of a newly selected share page.
 */
package com.evvozo.facee.generate.comic.share

import android.net.Uri

data class ImageSharePageChangedEvent(val uri: Uri?, val downloaded: Boolean)

/*
 * Pairs a content type with its version; @Keep preserves its names for reflection.
 */
package com.evvozo.facee.app.privacy

import androidx.annotation.Keep

@Keep
data class PrivacyApiContent(val type: Int, val version: Long)

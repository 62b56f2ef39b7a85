/*
 * Converts a string to an Int, yielding 0 for null, empty, signed, non-digit or overflowing input.
 */
package com.dordeno.mobile.platform.mediasource.util

import android.text.TextUtils

object IntParser {

    fun parseIntSafe(value: String?): Int {
        if (value == null || value.isEmpty()) return 0
        return if (TextUtils.isDigitsOnly(value)) {
            value.toIntOrNull() ?: 0
        } else 0
    }
}

/*
 * Pairs a mutable count that starts at zero with a nullable list of codes.
 */
package com.evvozo.palette.bean

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class GroupNewCount(
        var newCount: Int = 0,
        var templateCodes: ArrayList<String>? = null
)

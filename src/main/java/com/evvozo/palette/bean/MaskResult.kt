/*
 * Holds a file URL with four integer mask fields as an immutable record that can pass through Java
 * serialization.
 */
package com.evvozo.palette.bean

import java.io.Serializable

data class MaskResult(
    val fileUrl: String,
    val maskHeight: Int,
    val maskWidth: Int,
    val maskX: Int,
    val maskY: Int
) : Serializable {
    /**
     * Prints all five fields in declaration order.
     */
    override fun toString(): String =
        "MakeResult(fileUrl=$fileUrl, maskHeight=$maskHeight, maskWidth=$maskWidth, maskX=$maskX, maskY=$maskY)"
}

/*
 * Serializable generic envelope pairing a typed payload with status code, count, message and
 * success flag.
 */
package com.evvozo.facee.api

import java.io.Serializable

class ApiResponse<T>(
    val code: Int,
    val count: Int,
    val data: T,
    val message: String,
    val success: Boolean,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 0L
    }
}

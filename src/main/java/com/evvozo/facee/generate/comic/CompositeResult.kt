/*
 * Serializable result wrapper: success flag, numeric code, optional message and payload.
 */
package com.evvozo.facee.generate.comic

import java.io.Serializable

class CompositeResult<T>(
    var isSuccess: Boolean,
    var code: Int = 0,
    var message: String? = null,
    var data: T? = null
) : Serializable

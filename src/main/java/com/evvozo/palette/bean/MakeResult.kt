/*
 * Holds a file URL plus a mask's integer size and offset; Serializable permits Java object
 * serialization.
 */
package com.evvozo.palette.bean

import java.io.Serializable

data class MakeResult(val fileUrl: String,
                      val maskHeight: Int,
                      val maskWidth: Int,
                      val maskX: Int,
                      val maskY: Int) : Serializable

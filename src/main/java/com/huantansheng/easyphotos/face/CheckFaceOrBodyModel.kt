/*
 * Holds one file's detection result: path, timestamp, and face and body flags.
 */
package com.huantansheng.easyphotos.face

data class CheckFaceOrBodyModel(
    val filePath: String,
    val updateTime: Long,
    val haveFace: Boolean,
    val haveBody: Boolean
)

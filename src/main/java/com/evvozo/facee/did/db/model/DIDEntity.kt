/*
 * Holds one generated work record: its request inputs, result file location, status and error
 * code. Status starts as the processing constant from the companion file.
 */
package com.evvozo.facee.did.db.model

import java.io.Serializable

data class DIDEntity(
    val businessId: String,
    var fileUrl: String = "",
    var status: String = WORKS_STATUS_PROCESSING,
    val createdTime: Long,//创建时间
    val oriFileUrl: String = "",
    val text: String = "",
    val voiceId: String,
    val voiceStyle: String,
    val language: String,
    var errorCode: Int = -1,
    var maxTextLength: Int = 0,
    var width: Int = 0,
    var height: Int = 0,
    var price: String = "",
    var from: String = "",
    var makeTime: String = ""
) : Serializable

/*
 * Immutable, Java-serializable record of one query result's ids, title, type and URLs;
 * cartoonImageUrls is one String, not a list.
 */
package com.evvozo.palette.bean

import java.io.Serializable

data class QueryResult(
    val fileId: String,
    val templateCode: String,
    val taskId: String,
    val businessId: String,
    val fileType: Int,
    val title: String,
    val fileUrl: String,
    val coverImageUrl: String,
    val coverGifUrl: String,
    val cartoonImageUrl: String,
    val duration: String,
    val cartoonImageUrls: String
) : Serializable

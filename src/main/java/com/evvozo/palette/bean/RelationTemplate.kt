/*
 * Immutable, Java-serializable record of one related template's title, order and URLs.
 */
package com.evvozo.palette.bean

import java.io.Serializable

data class RelationTemplate(
    val fileUrl: String,
    val order: String,
    val previewUrl: String,
    val title: String,
    val ttid: String
) : Serializable

/*
 * Holds one item's text values as an immutable record that Java serialization can write and read.
 */
package com.evvozo.palette.bean

import java.io.Serializable

/**
 * Every field is a non-null String set once in the constructor, including newcount, orderNo and
 * the times.
 */
class PaletteItem(
    val banner: String,
    val event: String,
    val expireTime: String,
    val groupCode: String,
    val icon: String,
    val intro: String,
    val model: String,
    val newcount: String,
    val orderNo: String,
    val platform: String,
    val publishTime: String,
    val showEditFlag: String,
    val showEditFlagGroup: String,
    val title: String
) : Serializable

package com.evvozo.facee.sns

/**
 * @param packageName app package names
 */
class ShareItem(
    val type: Int/*Facebook分享=1*/,
    val title: String,
    val iconId: Int,
    vararg val packageName: String
)

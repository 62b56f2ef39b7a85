/*
 * Describes one share channel: its type, title, icon, the package names it may open, and a mutable
 * selection flag.
 */
package com.evvozo.facee.sns

class ShareTarget(
    val type: Int,
    var title: String,
    var iconId: Int,
    vararg val packageNames: String
) {
    var isSelected = false

    /**
     * Single-package entries default to TYPE_CUSTOM.
     */
    constructor(title: String, iconId: Int, packageName: String) : this(TYPE_CUSTOM, title, iconId, packageName)

    companion object {
        const val TYPE_CUSTOM = 0
        const val TYPE_FACEBOOK = 1
        const val TYPE_TIKTOK = 2

        const val TYPE_DOWNLOAD = -2
        const val TYPE_MORE = -1
    }
}

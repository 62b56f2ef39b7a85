/*
 * Immutable record of one sub-list item's flags, ids and URLs, storable through Java
 * serialization.
 */
package com.evvozo.palette.bean

import java.io.Serializable

data class MixMakeSubListItem(
    val cloudMake: Boolean,
    val enableNewVersion: Boolean,
    val id: Int,
    val sceneType: Int,
    val templateUrl: String,
    val area_type: Int,
    val face_use_type: Int,
    val flag_seg: Int,
    val bg_url: String
) : Serializable

/*
 * Describes one selectable media item, its location, size, duration and type, plus mutable
 * selection and display state.
 */
package com.evvozo.facee.did.db.model

import android.net.Uri
import java.io.File

data class DIDPhoto(val name: String,
                    var uri: Uri,
                    val path: String,
                    val time: Long,
                    var width: Int,
                    var height: Int,
                    val size: Long,
                    val duration: Long,
                    val type: String
) {

    constructor(
        name: String,
        path: String,
        time: Long,
        width: Int,
        height: Int,
        size: Long,
        duration: Long,
        type: String
    ) : this(
        name,
        Uri.fromFile(File(path)),
        path,
        time,
        width,
        height,
        size, duration,
        type
    )

    /**
     * Body properties stay outside data-class equals, hashCode, copy and toString, so selection
     * state never affects equality.
     */
    var isDemoImage = false
    var isSelected: Boolean = false
    var id: String = ""
    var styleName: String = ""
    var dbUpdateTime: Long = System.currentTimeMillis()
    var desc: String = ""
    var descVideo: String = ""
}

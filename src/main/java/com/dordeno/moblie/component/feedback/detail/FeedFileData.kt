package com.dordeno.moblie.component.feedback.detail

import android.net.Uri

/**
 * Feedback 文件信息数据
 */
data class FeedFileData(
    val uri: Uri,
    var path: String,
    val type: Int
)

/*
 * A mutable chat message for the multi-type list adapter. getItemType returns the constructor's
 * type, so the adapter can pick a layout for each message. Besides text and a timestamp, it
 * carries file attachment details and upload flags. uploadState is one fixed UploadStateInfo per
 * message.
 */
package com.dordeno.moblie.component.feedback.detail

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dordeno.moblie.component.feedback.detail.upload.UploadStateInfo

/**
 * 聊天消息实体 (Chat Message Entity)
 */
class ChatMessage(
    var type: Int
) : MultiItemEntity {
    /**
     * ChatMessageMerger matches messages by this value; when it is 0, it matches on content
     * instead.
     */
    var localId = 0L

    var isSent = false

    /**
     * 该消息是否被读过了
     */
    var isRead = false

    /**
     * 时间戳
     */
    var timestamp = 0L

    /**
     * 消息内容
     */
    var content = ""

    /**
     * 上传状态
     */
    val uploadState = UploadStateInfo()

    /**
     * 上传进度
     */
    var uploadProgress = 0

    /**
     * 上传失败
     */
    var isFailed = false

    /**
     * 取消上传
     */
    var isCancelled = false

    var filePath = ""
    var fileName = ""
    var fileSize: Long = 0
    var fileCount = 0

    var isFinished = false

    var isSelected = false

    var isSendError = false

    var errorMessage = ""

    override fun getItemType(): Int = type

    companion object
}

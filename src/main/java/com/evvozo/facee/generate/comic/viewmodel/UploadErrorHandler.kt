/*
 * Turns an upload failure into a view-model action: FaceFusionException codes choose a retry
 * message, template deletion or a single message, and other errors show a single message under
 * code 10000.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.palette.bean.face_fusion.FaceFusionUploadResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理上传失败的几种错误：服务具体错误和其他错误
 */
internal suspend fun TemplateFaceFusionViewModel.uploadErrorHandler(
    collector: FlowCollector<FaceFusionUploadResult>,
    error: Throwable
) {
    // Null messages fall back to fixed text.
    val defaultErrorMessage = error.message ?: "unKnow error"
    when (error) {
        is FaceFusionException -> when (error.code) {
            // 10003 is the timeout code thrown by the polling coroutine.
            10003 -> {
                showHotRetryMessage(
                    error.code,
                    defaultErrorMessage
                )
            }
            10902013 -> {
                deleteTemplate(faceFusionContent.templateCode)
            }
            else -> {
                showSingleMessage(
                    error.code,
                    defaultErrorMessage
                )
            }
        }
        else -> showSingleMessage(
            10000,
            defaultErrorMessage
        )
    }
}

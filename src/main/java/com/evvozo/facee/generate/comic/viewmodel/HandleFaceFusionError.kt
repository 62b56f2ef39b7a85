/*
 * Turns a face-fusion failure into one user message on the view model. A FaceFusionException keeps
 * its own code, and code 10902013 also deletes the template named by templateCode. Any other error
 * is shown with code 10000.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.facee.tools.AppLogger
import com.evvozo.palette.bean.face_fusion.VideoFaceFusionOutput
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理人脸融合错误阶段任务，捕获并处理人脸融合错误，不产生事件。
 *
 */
internal class HandleFaceFusionError(
    private val viewModel: TemplateFaceFusionViewModel,
    private val templateCode: String
) {
    suspend fun handle(collector: FlowCollector<VideoFaceFusionOutput>, e: Throwable) {
        AppLogger.log("人脸融合：检查人脸融合catch")
        val message = e.message ?: "unKnow error"
        if (e is FaceFusionException) {
            val code = e.code
            // 模板不可用：删除该模板
            if (code == 10902013) {
                viewModel.deleteTemplate(templateCode)
                val msg = e.message ?: "template un enable"
                viewModel.showSingleMessage(code, msg)
                // Returning here stops the generic message below from being shown a second time.
                return
            }
            viewModel.showSingleMessage(code, message)
        } else {
            viewModel.showSingleMessage(10000, message)
        }
    }
}

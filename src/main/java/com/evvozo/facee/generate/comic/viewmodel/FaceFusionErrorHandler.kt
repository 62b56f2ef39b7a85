/*
 * Maps a face-fusion flow failure to a view-model reaction: code 10003 shows a retry message, code
 * 10902013 deletes the current template, other FaceFusionException codes show a single message,
 * and any other throwable shows one with code 10000.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.palette.bean.face_fusion.FaceFusionUploadResult
import kotlinx.coroutines.flow.FlowCollector

class FaceFusionErrorHandler(private val model: TemplateFaceFusionViewModel) :
    suspend (collector: FlowCollector<FaceFusionUploadResult>, e: Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<FaceFusionUploadResult>, e: Throwable) {
        // A throwable without a message falls back to a fixed text.
        val err = e.message ?: "unKnow error"
        if (e is FaceFusionException) {
            if (e.code != 10003) {
                if (e.code != 10902013) {
                    model.showSingleMessage(e.code, err)
                } else {
                    // 模板被删除只进行模板删除操作
                    model.deleteTemplate(model.faceFusionContent.templateCode)
                }
            } else {
                // 超时
                model.showHotRetryMessage(e.code, err)
            }
        } else {
            //弹窗
            model.showSingleMessage(10000, err)
        }
    }
}

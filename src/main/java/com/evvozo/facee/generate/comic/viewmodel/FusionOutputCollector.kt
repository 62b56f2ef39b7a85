/*
 * Collects video face-fusion results from a flow: each emitted value is logged, stored in the view
 * model's videoFaceFusionOutput, and then the view model's downloadVideo is called.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.facee.tools.Logger
import com.evvozo.palette.bean.face_fusion.VideoFaceFusionOutput
import kotlinx.coroutines.flow.FlowCollector

/**
 * 视频人脸融合 Flow 收集器，收集成功后触发下载
 */
class FusionOutputCollector(private val model: TemplateFaceFusionViewModel) :
    FlowCollector<VideoFaceFusionOutput> {
    override suspend fun emit(value: VideoFaceFusionOutput) {
        Logger.log("人脸融合：检查人脸融合全部成功：：$value")
        model.videoFaceFusionOutput = value
        model.downloadVideo()
    }
}

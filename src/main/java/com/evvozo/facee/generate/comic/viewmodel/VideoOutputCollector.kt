/*
 * Terminal collector for the video flow. For each output it logs it, stores it on the view model,
 * then calls downloadVideo.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.facee.tools.AccountManager
import com.evvozo.palette.bean.face_fusion.VideoFaceFusionOutput
import kotlinx.coroutines.flow.FlowCollector

class VideoOutputCollector(private val model: TemplateFaceFusionViewModel):FlowCollector<VideoFaceFusionOutput>{
    override suspend fun emit(value: VideoFaceFusionOutput) {
        AccountManager.log("人脸融合：检查人脸融合全部成功：：$value")
        model.videoFaceFusionOutput = value
        model.downloadVideo()
    }
}

package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.palette.bean.face_fusion.VideoFaceFusionOutput
import kotlinx.coroutines.flow.FlowCollector

// 空操作，不发送任何数据
suspend fun FlowCollector<VideoFaceFusionOutput>.Noop() {
}

/*
 * Supplies a produce step that emits nothing to the collector and returns at once.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.palette.bean.face_fusion.VideoFaceFusionOutput
import kotlinx.coroutines.flow.FlowCollector

/**
 * 空操作，不产生事件。
 *
 */
internal class IdleFlowCollector {
    suspend fun produce(collector: FlowCollector<VideoFaceFusionOutput>) {
        // 不产生事件
    }
}

/*
 * Provides a collect body for VideoFaceFusionOutput flows that returns at once, emitting nothing.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.palette.bean.face_fusion.VideoFaceFusionOutput
import kotlinx.coroutines.flow.FlowCollector

private class NoOpCollector {

    suspend fun collect(collector: FlowCollector<VideoFaceFusionOutput>) {
        //啥也不做
    }

}

/*
 * Supplies a flow body that emits nothing, so a flow built from it completes at once without any
 * FaceFusionUploadResult.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.palette.bean.face_fusion.FaceFusionUploadResult
import kotlinx.coroutines.flow.FlowCollector

class EmptyFaceFusionFlowLambda : suspend (collector: FlowCollector<FaceFusionUploadResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<FaceFusionUploadResult>) {

    }
}

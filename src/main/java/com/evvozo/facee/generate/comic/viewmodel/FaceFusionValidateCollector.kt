/*
 * Receives each upload result and, when it carries data, logs it and asks the view model to query
 * the job by task id, business id and request business type; null data is dropped.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.facee.tools.AppLogger
import com.evvozo.palette.bean.face_fusion.FaceFusionUploadResult
import kotlinx.coroutines.flow.FlowCollector

class FaceFusionValidateCollector(private val model: TemplateFaceFusionViewModel) :
    FlowCollector<FaceFusionUploadResult> {

    override suspend fun emit(value: FaceFusionUploadResult) {
        value.data?.apply {
            AppLogger.log("人脸融合：制作接口验证完成${this}")
            model.queryFaceFusionService(
                taskId,
                businessId,
                model.mRequestModel.businessType()
            )
        }
    }
}

/*
 * Handles each upload result. When data is non-null, it is logged and the view model queries the
 * task by taskId, businessId and the request's template code; null data is ignored.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.facee.tools.AppLogger
import com.evvozo.palette.bean.face_fusion.FaceFusionUploadResult
import kotlinx.coroutines.flow.FlowCollector

class UploadResultCollector(
    private val model: TemplateFaceFusionViewModel
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val data = (value as FaceFusionUploadResult).data
        if (data != null) {
            AppLogger.f("人脸融合：制作接口验证完成$data")
            val code = model.mRequestModel.templateCode
            model.queryFaceFusionService(data.taskId, data.businessId, code)
        }
    }
}

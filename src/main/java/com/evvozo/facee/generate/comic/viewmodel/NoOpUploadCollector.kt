package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.palette.bean.face_fusion.FaceFusionUploadResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 空的上传结果处理，不做任何操作
 */
internal suspend fun noOpUploadCollector(
    collector: FlowCollector<FaceFusionUploadResult>
) {

}

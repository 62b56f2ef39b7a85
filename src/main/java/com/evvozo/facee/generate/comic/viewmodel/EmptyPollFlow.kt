/*
 * Flow step whose suspend invoke takes a collector and emits nothing.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.palette.bean.face_fusion.FaceFusionUploadResult
import kotlinx.coroutines.flow.FlowCollector

//不做任何处理
class EmptyPollFlow  {
    suspend operator fun invoke(collector: FlowCollector<FaceFusionUploadResult>){

    }
}

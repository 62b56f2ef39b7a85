/*
 * Error step for the upload-result flow. It turns a thrown error into a view-model action, chosen
 * by the code carried by FaceFusionException.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.palette.bean.face_fusion.FaceFusionUploadResult
import kotlinx.coroutines.flow.FlowCollector

//自定义 catch logic
class PollErrorHandler(private val model: TemplateFaceFusionViewModel)  {
     suspend operator fun invoke(collector: FlowCollector<FaceFusionUploadResult>, e: Throwable){
         val msg = e.message ?: "unKnow error"
         if (e is FaceFusionException) {
             when (e.code) {
                 // 10003 is the code PollFaceFusionResult throws when its polling runs past the
                 // time limit.
                 10003 -> {
                     //制作超时
                     model.showHotRetryMessage(e.code, msg)
                 }

                 10902013 -> {
                     //模板不可用
                     model.deleteTemplate(model.faceFusionContent.templateCode)
                 }

                 else -> {
                     model.showSingleMessage(e.code, msg)
                 }
             }
         } else {
             // Any other exception type is shown under code 10000, with "unKnow error" when its
             // message is null.
             model.showSingleMessage(code = 10000, msg)
         }
    }

}

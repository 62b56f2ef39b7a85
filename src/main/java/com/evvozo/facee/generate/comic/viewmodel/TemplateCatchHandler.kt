/*
 * Error step for the video-output flow. It logs, then shows a message using the exception's code,
 * or 10000 when the error is not a FaceFusionException.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.facee.tools.AccountManager
import com.evvozo.palette.bean.face_fusion.VideoFaceFusionOutput
import kotlinx.coroutines.flow.FlowCollector

class TemplateCatchHandler(private val model: TemplateFaceFusionViewModel,private val templateCode:String)  {
    suspend operator fun invoke(collector: FlowCollector<VideoFaceFusionOutput>, e: Throwable){
        AccountManager.log("人脸融合：检查人脸融合catch")
        val msg = e.message ?: "unKnow error"
        if (e is FaceFusionException) {
            when (e.code) {
                // Template unavailable: this deletes the template code given at construction, then
                // shows the message. PollErrorHandler instead reads the code from the view model
                // and shows nothing.
                10902013 -> {
                    //模板不可用
                    model.deleteTemplate(templateCode)
                    // This falls back to "template un enable" when the message is null.
                    model.showSingleMessage(e.code, e.message ?: "template un enable")
                }

                else -> {
                    model.showSingleMessage(e.code, msg)
                }
            }
        } else {
            model.showSingleMessage(code = 10000, msg)
        }
    }
}

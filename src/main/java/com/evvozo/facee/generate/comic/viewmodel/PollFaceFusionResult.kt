/*
 * Polls a face-fusion job until it finishes. Each round sends the make request, waits 3 s, queries
 * the job status, and then emits the make result, throws, or waits 5 s and repeats. Failures come
 * out as FaceFusionException for a catch step to handle. repeatCount is a shared counter that the
 * caller can read.
 */
package com.evvozo.facee.generate.comic.viewmodel

import api.ApiCall
import com.evvozo.facee.tools.AccountManager
import com.evvozo.palette.bean.face_fusion.FaceFusionCheckResult
import com.evvozo.palette.bean.face_fusion.FaceFusionQueryContent
import com.evvozo.palette.bean.face_fusion.FaceFusionUploadResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class PollFaceFusionResult (private val repeatCount: Ref.IntRef,private val single: ApiCall<FaceFusionUploadResult>,private val model: TemplateFaceFusionViewModel,private val times:Int,private val repeatTimes:Int) {
    suspend operator fun invoke(collector: FlowCollector<FaceFusionUploadResult>){

        while (true){
            // This is counted before the request, so a round that throws is still counted.
            repeatCount.element++
            var result = single.execute()
            // A failed make call ends polling at once with the server's code.
            if (result.code != 200 || !result.success) {
                AccountManager.log("人脸融合：制作接口请求失败${result}")
                throw FaceFusionException(result.code, result.message)
            }
            AccountManager.log("人脸融合：制作接口请求正常${result}")
            val taskId = result.data?.taskId ?: ""
            val businessId = result.data?.businessId ?: ""
            delay(3000)
            val queryRequest = model.getQueryRequest(
                FaceFusionQueryContent(
                    taskId,
                    businessId
                )
            )
            val checkResult: FaceFusionCheckResult = queryRequest.execute()
            AccountManager.log("人脸融合：查询接口请求正常${checkResult}")
            // Status 0 keeps polling, 5 fails, and any other code counts as done.
            when (checkResult.data.jobStatusCode) {
                0 -> {}//待制作，重试倒计时
                5 -> {
                    //制作失败
                    throw FaceFusionException(5, checkResult.message)
                }

                else -> {
                    // This emits the make result, not the query result.
                    collector.emit(result)
                    break
                }
            }
            // The timeout check runs only after a pending status. It throws 10003 once times minus
            // model.currentTimeSecond() exceeds repeatTimes.
            if (times - model.currentTimeSecond() > repeatTimes) {
                //制作超时
                throw FaceFusionException(10003, "make timeout")
            }
            delay(5000)
        }

    }
}

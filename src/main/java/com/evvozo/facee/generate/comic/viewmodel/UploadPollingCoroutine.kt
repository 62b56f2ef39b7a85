/*
 * Polls a face-fusion make request until its job ends: each round re-runs the upload Single and,
 * while that succeeds, queries the task status after a delay. A finished job is emitted to the
 * collector; timeout, status 5 or a failed request throws FaceFusionException.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.facee.tools.Logger
import com.evvozo.palette.bean.face_fusion.FaceFusionQueryContent
import com.evvozo.palette.bean.face_fusion.FaceFusionUploadResult
import io.reactivex.Single
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * 轮询等待上传完成的等待协程
 */
internal suspend fun TemplateFaceFusionViewModel.uploadPollingCoroutine(
    collector: FlowCollector<FaceFusionUploadResult>,
    repeatCount: Ref.IntRef,
    singleUploadRequestResult: Single<FaceFusionUploadResult>,
    startTime: Int,
    repeatTimeout: Int
) {
    repeatCount.element += 1
    var returnData = singleUploadRequestResult.blockingGet()
    while (returnData.code == 200 && returnData.success) {
        Logger.log("人脸融合：制作接口请求正常$returnData")
        delay(3000)
        val taskId = returnData.data?.taskId ?: ""
        val businessId = returnData.data?.businessId ?: ""
        val queryContent = FaceFusionQueryContent(taskId, businessId)
        val checkResult = getQueryRequest(queryContent).blockingGet()
        Logger.log("人脸融合：查询接口请求正常$checkResult")
        when (checkResult.data.jobStatusCode) {
            0 -> {
                // Status 0 keeps polling until elapsed seconds exceed repeatTimeout: start 100,
                // now 161, timeout 60 gives 61 and throws.
                val timeTemp = currentTimeSecond() - startTime
                if (timeTemp > repeatTimeout) {
                    throw FaceFusionException(10003, "make timeout")
                }
            }

            5 -> throw FaceFusionException(5, checkResult.message)
            else -> {
                // Other statuses emit the make response, not the query result, and stop.
                collector.emit(returnData)
                return
            }
        }

        delay(5 * 1000)
        repeatCount.element += 1
        returnData = singleUploadRequestResult.blockingGet()
    }
    Logger.log("人脸融合：制作接口请求失败$returnData")
    // Reached once a make response is not a 200 success.
    throw FaceFusionException(returnData.code, returnData.message)
}

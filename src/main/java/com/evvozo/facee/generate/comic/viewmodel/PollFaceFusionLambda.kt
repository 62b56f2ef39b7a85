/*
 * Runs a face-fusion job as a flow body: it sends the make request through single, polls the query
 * endpoint until the job leaves status 0, then emits the latest make result. A failed make
 * request, status 5, or exceeding the time limit throws FaceFusionException instead of emitting.
 * repeatCount is shared with the caller and counts make requests.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.facee.tools.AppLogger
import com.evvozo.palette.bean.face_fusion.FaceFusionCheckResult
import com.evvozo.palette.bean.face_fusion.FaceFusionQueryContent
import com.evvozo.palette.bean.face_fusion.FaceFusionUploadResult
import reactive.ResultObservable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class PollFaceFusionLambda(
    private val repeatCount: Ref.IntRef,
    private val single: ResultObservable<FaceFusionUploadResult>,
    private val model: TemplateFaceFusionViewModel,
    private val times: Int,
    private val repeatTimes: Int
) : suspend (collector: FlowCollector<FaceFusionUploadResult>) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<FaceFusionUploadResult>) {
        // Counted before fetching, so a request that then throws still counts as an attempt.
        repeatCount.element += 1
        // 返回taskId
        var faceFusionUploadResult = single.fetch()
        // Only code 200 together with success=true is accepted; anything else aborts with the
        // server's code and message.
        if (faceFusionUploadResult.code == 200 && faceFusionUploadResult.success) {
            AppLogger.log("人脸融合：制作接口请求正常$faceFusionUploadResult")
        } else {
            AppLogger.log("人脸融合：制作接口请求失败$faceFusionUploadResult")
            throw FaceFusionException(faceFusionUploadResult.code, faceFusionUploadResult.message)
        }

        delay(3000)
        //轮询查看返回状态
        while (true) {
            // Missing data gives empty task and business ids.
            val queryContent = FaceFusionQueryContent(
                faceFusionUploadResult.data?.taskId ?: "",
                faceFusionUploadResult.data?.businessId ?: ""
            )
            val faceFusionCheckResult: FaceFusionCheckResult =
                model.getQueryRequest(queryContent).fetch()
            AppLogger.log("人脸融合：查询接口请求正常$faceFusionCheckResult")

            when (faceFusionCheckResult.data.jobStatusCode) {
                // Status 0 means still in progress; e.g. times=100, currentTimeSecond=40,
                // repeatTimes=50 gives 60 > 50, so it throws 10003 without retrying.
                0 -> {
                    //仍在制作中
                    if (times - model.currentTimeSecond() > repeatTimes) {
                        //超时
                        throw FaceFusionException(10003, "make timeout")
                    } else {
                        delay(5000)
                        repeatCount.element += 1
                        // The make request is resent and its result replaces the one whose ids are
                        // queried next.
                        faceFusionUploadResult = single.fetch()
                        if (faceFusionUploadResult.code == 200 && faceFusionUploadResult.success) {
                            AppLogger.log("人脸融合：制作接口请求正常$faceFusionUploadResult")
                        } else {
                            AppLogger.log("人脸融合：制作接口请求失败$faceFusionUploadResult")
                            throw FaceFusionException(
                                faceFusionUploadResult.code,
                                faceFusionUploadResult.message
                            )
                        }
                        delay(3000)
                    }
                }

                5 ->
                    //后台制作失败
                    throw FaceFusionException(5, faceFusionCheckResult.message)

                else ->
                    //推送成功消息
                    break
            }
        }
        // Reached only when the status is neither 0 nor 5.
        collector.emit(faceFusionUploadResult)
    }
}

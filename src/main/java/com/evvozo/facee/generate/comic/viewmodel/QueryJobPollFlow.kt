/*
 * Polls a face fusion job by re-running the given query until the job finishes, and emits its
 * output once. repeatCount is raised before every request so the caller can read the attempt
 * count.
 */
package com.evvozo.facee.generate.comic.viewmodel

import network.runCall
import retrofit2.Call
import com.evvozo.facee.tools.AppLogger
import com.evvozo.palette.bean.face_fusion.FaceFusionCheckResult
import com.evvozo.palette.bean.face_fusion.VideoFaceFusionOutput
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// repeatCount：查询次数计数，与调用方共享
suspend fun FlowCollector<VideoFaceFusionOutput>.QueryJobStatus(
    repeatCount: Ref.IntRef,
    queryRequest: Call<FaceFusionCheckResult>,
) {
    while (true) {
        repeatCount.element++
        val it = queryRequest.runCall().getOrThrow()
        val success = it.code == 200 && it.success
        AppLogger.log("人脸融合：检查人脸融合结果：次数 ${repeatCount.element} 结果：$it")
        if (success) {
            // Statuses 0, 1 and 3 wait 5 s and query again; any unlisted status queries again at
            // once.
            when(it.data.jobStatusCode) {
                0, 1, 3 -> {
                    // 代表正在处理，延迟时间再查询
                    delay(5000)
                }
                5 -> {
                    throw FaceFusionException(it.code, it.message)
                }
                // Status 7 ends polling: it emits the output, or throws 10004 when the output is
                // null.
                7 -> {
                    if (it.data.videoFaceFusionOutput != null) {
                        emit(it.data.videoFaceFusionOutput!!)
                    } else {
                        throw FaceFusionException(10004, it.message)
                    }
                    break
                }
            }
        } else {
            // A response whose code is not 200 or whose success is false aborts polling with its
            // code and message.
            AppLogger.log("人脸融合：检查人脸融合结果:失败 = $queryRequest")
            throw FaceFusionException(it.code, it.message)
        }
    }
}

package com.evvozo.facee.generate.comic.helper

import com.evvozo.facee.generate.comic.ComicConfig
import com.evvozo.facee.generate.comic.viewmodel.UseOssHostFlag
import com.evvozo.facee.generate.comic.viewmodel.VideoDownloadTask
import com.evvozo.facee.tools.AppLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File

/**
 * The face-fusion steps TemplateFaceFusionViewModel hands off: uploading the compressed photos,
 * downloading the made video, and the remote switch that serves uploads through the OSS
 * accelerate host.
 */
object FaceFusionHelper {

    /** The remote config's "facee_use_osshost" switch (on only when it is 1). */
    val useOssHost: Boolean by lazy { UseOssHostFlag() }

    /**
     * Uploads each file (OSS, scene directory 30) and emits their URLs in the same order, once all
     * are up. An upload that gives no URL fails the flow.
     */
    fun uploadImageList(files: List<File>): Flow<List<String>> = flow {
        val urls = files.map { file ->
            var url = ComicConfig.uploadImageFromPath(file.path, 30)
            if (url.isNullOrEmpty()) throw IllegalStateException("upload failed: ${file.name}")
            if (useOssHost) {
                url = url.replace("static-xjp.faceeapps.com", "faceeapps-xjp.oss-accelerate.aliyuncs.com")
            }
            AppLogger.f("人脸融合：云文件¥$url")
            url
        }
        emit(urls)
    }

    /** Downloads the made video into the download folder and gives its local path. */
    suspend fun downloadVideo(videoUrl: String): String? = VideoDownloadTask(videoUrl)
}

/** A make request that has to be sent again (no job id yet, an abnormal answer, or too late). */
class TimeOutExpection(message: String?) : Exception(message)

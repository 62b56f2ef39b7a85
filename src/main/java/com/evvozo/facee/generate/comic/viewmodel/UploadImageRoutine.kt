/*
 * Uploads only the first picked image for face fusion. It resolves the image to a file path,
 * compresses it through the view model and uploads the compressed file. It then stores the
 * resulting cloud URL in mImageUrls and calls requestService. Each failing step reports through
 * the view model and returns early, so requestService runs only after a non-empty upload URL.
 */
package com.evvozo.facee.generate.comic.viewmodel

import android.app.Application
import app.ext.orDefault
import com.evvozo.facee.common.AppContext
import com.evvozo.facee.generate.comic.ComicConfig
import com.evvozo.facee.tools.AppLogger
import com.evvozo.facee.tools.UriUtils
import com.evvozo.facee.tools.file.getFilePath
import java.io.File

private class UploadImageRoutine(
    private val requestModel: FaceFusionRequestModel,
    private val model: TemplateFaceFusionViewModel
) {
    suspend operator fun invoke() {
        val uri = requestModel.imageFileUri.firstOrNull()
        var path = uri?.let { UriUtils.getPath(model.getApplication<Application>(), it) }.orDefault("")
        if (path.isEmpty()) {
            // Fall back to a copy of the image in the app's files directory
            val localPath = AppContext.getContext().filesDir.absolutePath + File.separator +
                    requestModel.imageFileUri.firstOrNull()?.getFilePath()
            if (File(localPath).exists()) {
                path = localPath
            }
        }

        val compressorImage = model.compressorImage(listOf(path))
        // A null or empty compressor result ends the routine with code 10002, and no upload is
        // attempted.
        val filePath = compressorImage?.firstOrNull()?.path ?: kotlin.run {
            model.showSingleMessage(10002, "compressor image failed")
            return
        }

        AppLogger.f("人脸融合：上传文件¥$filePath")
        var url = ComicConfig.uploadImageFromPath(filePath, 30)

        // An empty URL counts as a failed upload and is reported as retryable with code 10002.
        if (url.isEmpty()) {
            model.showRetryMessage(10002, "upload error")
            return
        }

        // Serve the uploaded image through the OSS accelerate host when enabled
        if (model.useOssHost) {
            url = runCatching {
                url.replace("static-xjp.faceeapps.com", "faceeapps-xjp.oss-accelerate.aliyuncs.com")
            }.getOrDefault(url)
        }

        model.mImageUrls = listOf(url)
        AppLogger.f("人脸融合：云文件¥$url")
        model.requestService()
    }
}

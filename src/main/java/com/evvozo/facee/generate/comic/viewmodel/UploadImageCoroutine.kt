/*
 * Turns the first picked image into a local path, compresses it, uploads it and stores the
 * returned URL in mImageUrls before calling requestService. Compression and upload failures both
 * report code 10002 and return early, but only the upload failure shows a retry message.
 */
package com.evvozo.facee.generate.comic.viewmodel

import android.app.Application
import com.evvozo.facee.common.AppContextHolder
import com.evvozo.facee.generate.comic.ComicResourceCache
import com.evvozo.facee.tools.Logger
import com.evvozo.facee.tools.MediaStoreHelper
import com.evvozo.facee.tools.file.getFilePath
import ha.BoolUtils
import java.io.File

/**
 * 上传图片
 */
internal suspend fun TemplateFaceFusionViewModel.uploadImageCoroutine(requestModel: FaceFusionRequestModel) {
    var userPhotoPath: String = BoolUtils.orDefault(
        requestModel.imageFileUri.getOrNull(0)?.let { MediaStoreHelper.getPathFromUri(getApplication<Application>(), it) },
        ""
    )
    // If the media-store lookup gave nothing, this tries filesDir plus getFilePath of the same
    // URI, kept only if that file exists.
    if (userPhotoPath.isEmpty()) {
        val saveDir = AppContextHolder.getContext().filesDir.absolutePath + File.separator + requestModel.imageFileUri.getOrNull(0)?.getFilePath()
        if (File(saveDir).exists()) {
            userPhotoPath = saveDir
        }
    }
    val imagePathList = listOf<String>(userPhotoPath)
    val resultList: List<File>? = compressorImage(imagePathList)
    val newPath = resultList?.getOrNull(0)?.path
    if (newPath == null) {
        showSingleMessage(10002, "compressor image failed")
        return
    }
    Logger.log("人脸融合：上传文件¥${newPath}")
    var imgUrl = ComicResourceCache.uploadImage(newPath)
    if (imgUrl.isEmpty()) {
        showRetryMessage(10002, "upload error")
        return
    }
    // Swaps the host in the URL when useOssHost is set, and if that throws, the original URL
    // stays.
    if (useOssHost) {
        val newImgUrl = runCatching {
            imgUrl.replace("static.images.example", "cdn.mirror.example")
        }.getOrNull()
        if (newImgUrl != null) {
            imgUrl = newImgUrl
        }
    }

    mImageUrls = listOf(imgUrl)
    Logger.log("人脸融合：云文件¥${imgUrl}")
    requestService()
}

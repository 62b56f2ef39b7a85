/*
 * Turns a chosen photo into a comic-style result through a chain of suspend helpers. Each helper
 * wraps callback or coroutine work in suspendCoroutine and resumes with either a result or an
 * empty fallback, so caught failures come back as an empty string or a null Bitmap rather than as
 * an exception. processImage prepares a local file by compressing, decoding, correcting rotation,
 * optionally cropping by the template rule, and saving to a temp file. generateBitmap and
 * makeSceneBitmap send such a path to FaceApi and load the returned URL with Glide. The two
 * compose methods hand the Photo to ValmeVikLoader and map its CompositeResult to an AiFaceResult,
 * reporting analytics through EventTracker.
 */
package com.evvozo.facee.generate.comic.newcomic

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import ba.AiFaceResult
import ba.BitmapWithFileId
import io.reactivex.android.schedulers.AndroidSchedulers
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.api.ApiResponse
import com.evvozo.facee.api.FaceApi
import com.evvozo.facee.generate.comic.CompositeResult
import com.evvozo.facee.generate.comic.ComicConfig
import com.evvozo.facee.generate.comic.engine.AiImageEngine
import com.evvozo.facee.tools.bindLifecycleSingle
import com.evvozo.palette.bean.DevelopSceneMake
import com.evvozo.palette.bean.SceneMake
import com.evvozo.palette.bean.TemplateInfo
import com.dordeno.mobile.component.valmevik.core.CompositeRequest
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import app.rx.NoOpSingleObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.load.DecodeFormat
import app.analytics4.EventTracker
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 新版漫画生成工具类
 * 封装图片处理、高清图获取、AI 请求等逻辑。
 */
class NewComicCreator {

    /**
     * All helpers are stateless companion functions, so callers invoke them directly on the class
     * and pass in the scope, context or fragment each one needs.
     */
    companion object {

        /**
         * 图片预处理（压缩 + 旋转修正 + 按规则裁剪）。
         *
         * @param context     context
         * @param path        原始图片路径
         * @param template    当前模板（含 localTemplateRule）
         * @param isSmartCrop 为 true 时跳过按规则裁剪
         * @return 处理后的图片路径，失败返回空字符串
         */
        suspend fun processImage(
            scope: CoroutineScope,
            context: Context?,
            path: String,
            template: TemplateInfo,
            isSmartCrop: Boolean
        ): String = suspendCoroutine { cont ->
            if (context == null) {
                // With no context, nothing can be compressed or saved, so the caller gets an empty
                // path at once and no coroutine is launched.
                cont.resume("")
                return@suspendCoroutine
            }
            // The work runs in the caller-supplied scope rather than inside suspendCoroutine
            // itself. The caller stays suspended until one of the resume calls below is reached.
            scope.launch {
                // 压缩
                val filePath: String? = withContext(Dispatchers.IO) {
                    try {
                        // Any throwable from compression becomes null, and the isEmpty check below
                        // then treats both null and an empty path as failure.
                        ComicConfig.compressImage(context.applicationContext, path)
                    } catch (e: Throwable) {
                        null
                    }
                }

                if (TextUtils.isEmpty(filePath)) {
                    cont.resume("")
                    return@launch
                }
                var imageBitmap: Bitmap? = withContext(Dispatchers.IO) {
                    try {
                        // Decoding happens on the IO dispatcher. A null result, whether from
                        // decodeFile or from the catch, ends the pipeline with an empty path.
                        BitmapFactory.decodeFile(filePath)
                    } catch (e: Throwable) {
                        null
                    }
                }
                if (imageBitmap == null) {
                    cont.resume("")
                    return@launch
                }
                // 检测旋转
                var imageBitmapAfterRotate: Bitmap? = withContext(Dispatchers.IO) {
                    // Only a non-zero detected angle triggers rotation. An angle of exactly 0f
                    // passes the original Bitmap through unchanged, so the next stage may hold the
                    // same object.
                    val faceAngle = ComicConfig.detectRotation(imageBitmap!!)
                    if (faceAngle != 0f) {
                        // The angle is normalized before rotateBitmap, which receives it truncated
                        // to an Int.
                        val rotateNum = ComicConfig.normalizeRotation(faceAngle)
                        try {
                            ComicConfig.rotateBitmap(imageBitmap!!, rotateNum.toInt())
                        } catch (e: Throwable) {
                            null
                        }
                    } else {
                        imageBitmap
                    }
                }

                if (imageBitmapAfterRotate == null) {
                    cont.resume("")
                    return@launch
                }

                // 根据规则裁剪
                var imageBitmapAfterCrop: Bitmap? = withContext(Dispatchers.IO) {
                    // Rule cropping runs only when isSmartCrop is false and the template has a
                    // local rule. Otherwise the rotated Bitmap is passed on as is.
                    if (!isSmartCrop && ComicConfig.hasLocalRule(template)) {
                        try {
                            // The non-null assertion on localTemplateRule relies on the preceding
                            // hasLocalRule check. Any throwable here, including from the crop
                            // itself, turns into null and then into an empty result.
                            AiImageEngine.autoCropByRule(
                                    imageBitmapAfterRotate,
                                    template.getTemplateExtendBean()?.localTemplateRule!!
                            )
                        } catch (e: Throwable) {
                            null
                        }
                    } else {
                        imageBitmapAfterRotate
                    }
                }
                if (imageBitmapAfterCrop == null) {
                    cont.resume("")
                    return@launch
                }
                // A failed save is mapped to an empty string, which becomes the failure result
                // after the bitmaps are released.
                val resultPath = withContext(Dispatchers.IO) {
                    try {
                        ComicConfig.saveBitmapToTempFile(context, imageBitmapAfterCrop)
                    } catch (e: Throwable) {
                        ""
                    }
                }
                // The bitmaps are recycled only after the save has finished reading the cropped
                // one. When rotation or cropping was skipped, these variables refer to the same
                // object.
                imageBitmap.recycle()
                imageBitmapAfterRotate.recycle()
                imageBitmapAfterCrop.recycle()
                imageBitmap = null
                imageBitmapAfterRotate = null
                imageBitmapAfterCrop = null
                if (TextUtils.isEmpty(resultPath)) {
                    cont.resume("")
                    return@launch
                }
                // Reached only when every stage succeeded, handing back the path of the saved temp
                // file.
                cont.resume(resultPath)
            }
        }

        /**
         * 提交制作请求并轮询结果，下载结果图并解码为 Bitmap。
         *
         * @param path     图片路径
         * @param template 当前模板
         * @return BitmapWithFileId 包含 Bitmap 与 fileId，失败时 Bitmap 为 null
         */
        suspend fun generateBitmap(
            scope: CoroutineScope,
            context: Context?,
            path: String?,
            template: TemplateInfo
        ): BitmapWithFileId = suspendCoroutine { cont ->
            if (context == null) cont.resume(BitmapWithFileId(null, ""))
            else {
                // The request, the polling and the analytics report all run in this launched
                // coroutine. The caller resumes later, either from here or from a Glide callback.
                scope.launch {
                    var developSceneMake: ApiResponse<DevelopSceneMake>
                    try {
                        // The scene type comes from the first entry of the first mixMake list, and
                        // is null if any level is missing. A null path is sent as the text
                        // produced by toString.
                        developSceneMake = FaceApi.makeDevelopCartoon(
                                template.getTemplateExtendBean()?.mixMake?.get(0)?.get(0)?.sceneType,
                                path.toString(),
                                template
                        )
                    } catch (e: Exception) {
                        cont.resume(BitmapWithFileId(null, ""))
                        return@launch
                    }

                    // An unsuccessful response resumes with a null Bitmap without polling. The
                    // analytics report below still runs and records the failure.
                    if (!developSceneMake.success) {
                        cont.resume(BitmapWithFileId(null, ""))
                    } else {
                        try {
                            // tag counts queries starting at 1. It drives both the flag passed to
                            // queryFileResult and the give-up condition.
                            var tag = 0
                            // 每 2 秒查询一次结果，第 31 次查询后仍无结果则失败
                            while (true) {
                                ++tag
                                // The second argument is true only for the final attempt, when tag
                                // is 31. With 2000 ms waits between queries, that attempt comes
                                // after about 60 seconds of delays plus request time.
                                val fileResult = FaceApi.queryFileResult(
                                        developSceneMake.data.businessId,
                                        tag > 30
                                )
                                // Polling stops on the first response with a non-empty fileUrl,
                                // and the image at that URL is then downloaded and decoded as
                                // ARGB_8888.
                                if (!fileResult.data?.fileUrl.isNullOrEmpty()) {
                                    Glide.with(context)
                                            .asBitmap()
                                            .load(fileResult.data?.fileUrl)
                                            .format(DecodeFormat.PREFER_ARGB_8888)
                                            .into(object : SimpleTarget<Bitmap>() {
                                                override fun onResourceReady(
                                                    bitmap: Bitmap,
                                                    glideAnimation: Transition<in Bitmap>?
                                                ) {
                                                    // The fileId is taken from the same query response
                                                    // that supplied the URL, defaulting to an empty
                                                    // string.
                                                    val fid = fileResult.data?.fileId ?: ""
                                                    cont.resume(BitmapWithFileId(bitmap, fid))
                                                }

                                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                                    cont.resume(BitmapWithFileId(null, ""))
                                                }
                                            })
                                    // Leaving the loop here keeps it from polling again while
                                    // Glide is still loading. The caller stays suspended until
                                    // onResourceReady hands over the bitmap and its fileId, or
                                    // onLoadFailed resumes it with no bitmap.
                                    break
                                } else if (tag > 30) {
                                    // Reached on the 31st query when it still has no URL, ending
                                    // the wait with a null Bitmap.
                                    cont.resume(BitmapWithFileId(null, ""))
                                    break
                                }
                                // Runs only when there is no URL yet and fewer than 31 queries
                                // have been made.
                                delay(2000)
                            }
                        } catch (e: Exception) {
                            // Any exception from a query, from the delay or from starting the
                            // Glide load ends the wait with a null Bitmap.
                            cont.resume(BitmapWithFileId(null, ""))
                        }
                    }

                    // Reported once the polling loop exits, which can be before Glide delivers the
                    // bitmap. It is skipped when the initial request threw, because that path
                    // returns early.
                    EventTracker.reportMaterialUseEditSceneMake(
                        template.groupCode,
                        template.titleFromTemplate,
                        template.templateCode,
                        "缩放编辑",
                        developSceneMake.success
                    )
                }
            }
        }

        /**
         * 通过 ComicCompositeManager 发起云端合成。
         *
         * @return AiFaceResult 包含结果图地址与 fileId，失败时均为空字符串
         */
        suspend fun composeWithCloudLoader(
            fragment: Fragment,
            attachView: View,
            template: TemplateInfo,
            imageUri: Photo,
            aiConfig: CompositeRequest.AIConfig?
        ): AiFaceResult = suspendCoroutine { cont ->
            try {
                // The start time is captured before composing so that onSuccess can report the
                // elapsed milliseconds.
                val startTime = System.currentTimeMillis()
                // The loader takes a list, so the single Photo is wrapped as its only element.
                val photoList = arrayListOf(imageUri)
                // A new loader instance is created for each call, and compose returns a Single
                // that emits a CompositeResult.
                val compositeLoader = ValmeVikLoader()
                (
                        compositeLoader.compose(attachView, template, photoList, aiConfig)
                                .observeOn(AndroidSchedulers.mainThread())).bindLifecycleSingle(fragment
                )
                        .subscribe(object :
                                NoOpSingleObserver<CompositeResult<ValmeVikQueryResponse.Data>>() {
                            // Results are delivered on the main thread because of observeOn. The
                            // timing and result event is reported for both outcomes before the
                            // success and failure events are split.
                            override fun onSuccess(result: CompositeResult<ValmeVikQueryResponse.Data>) {
                                val elapsedMillis = (System.currentTimeMillis() - startTime).toString()
                                // The success flag is sent as the string "1" or "0" rather than as
                                // a boolean.
                                val success = if (result.isSuccess) "1" else "0"
                                EventTracker.reportMaterialUseResult(
                                    elapsedMillis,
                                    success,
                                    template.titleFromTemplate,
                                    template.templateCode,
                                    "自然",
                                    if (EventTracker.ready) "详情页上下滑动" else "详情页未滑动",
                                    "相册",
                                    "普通"
                                )
                                // An unsuccessful result resumes with two empty strings, the same
                                // value used for errors and exceptions.
                                if (!result.isSuccess) {
                                    EventTracker.reportMaterialUseFail(
                                        template.groupCode,
                                        template.titleFromTemplate,
                                        template.templateCode,
                                        "缩放编辑",
                                        if (EventTracker.ready) "详情页上下滑动" else "详情页未滑动",
                                        "相册"
                                    )
                                    cont.resume(AiFaceResult("", ""))
                                } else {
                                    EventTracker.reportMaterialUseSuccess(
                                        template.groupCode,
                                        template.titleFromTemplate,
                                        template.templateCode,
                                        "自然",
                                        if (EventTracker.ready) "详情页上下滑动" else "详情页未滑动",
                                        "相册"
                                    )
                                    // fileUrl takes priority over cartoonImageUrl. For example, a
                                    // null fileUrl with a cartoonImageUrl present yields the
                                    // cartoon URL, and both null yield an empty string.
                                    val path = result.data?.fileUrl ?: result.data?.cartoonImageUrl ?: ""
                                    val fid = result.data?.fileId ?: ""
                                    cont.resume(AiFaceResult(path, fid))
                                }
                            }

                            // Stream errors produce the same empty AiFaceResult as an unsuccessful
                            // result, so callers cannot tell the two apart.
                            override fun onError(e: Throwable) {
                                cont.resume(AiFaceResult("", ""))
                            }
                        })
            } catch (e: Exception) {
                // Catches exceptions thrown while building or subscribing to the Single, which
                // includes errors from the loader's compose call.
                cont.resume(AiFaceResult("", ""))
            }
        }

        /**
         * 通过 ComicCompose 发起云端合成。
         *
         * @return AiFaceResult 包含结果图地址与 fileId，失败时均为空字符串
         */
        suspend fun composeWithFragment(
            fragment: Fragment,
            attachView: View,
            template: TemplateInfo,
            imageUri: Photo,
            aiConfig: CompositeRequest.AIConfig?
        ): AiFaceResult = suspendCoroutine { cont ->
            try {
                // Runs the same steps as composeWithCloudLoader, including timing, the
                // ValmeVikLoader compose call, main-thread delivery and the same analytics events.
                val startTime = System.currentTimeMillis()
                val photoList = arrayListOf(imageUri)
                (
                        ValmeVikLoader().compose(
                                attachView,
                                template,
                                photoList,
                                aiConfig
                        )
                                .observeOn(AndroidSchedulers.mainThread())).bindLifecycleSingle(fragment
                )
                        .subscribe(object :
                                NoOpSingleObserver<CompositeResult<ValmeVikQueryResponse.Data>>() {
                            // Reports the same elapsed time and result event as the other compose
                            // method, with the same hard-coded labels.
                            override fun onSuccess(result: CompositeResult<ValmeVikQueryResponse.Data>) {
                                val elapsedMillis = (System.currentTimeMillis() - startTime).toString()
                                val success = if (result.isSuccess) "1" else "0"
                                EventTracker.reportMaterialUseResult(
                                    elapsedMillis,
                                    success,
                                    template.titleFromTemplate,
                                    template.templateCode,
                                    "自然",
                                    if (EventTracker.ready) "详情页上下滑动" else "详情页未滑动",
                                    "相册",
                                    "普通"
                                )
                                if (!result.isSuccess) {
                                    EventTracker.reportMaterialUseFail(
                                        template.groupCode,
                                        template.titleFromTemplate,
                                        template.templateCode,
                                        "缩放编辑",
                                        if (EventTracker.ready) "详情页上下滑动" else "详情页未滑动",
                                        "相册"
                                    )
                                    cont.resume(AiFaceResult("", ""))
                                } else {
                                    EventTracker.reportMaterialUseSuccess(
                                        template.groupCode,
                                        template.titleFromTemplate,
                                        template.templateCode,
                                        "自然",
                                        if (EventTracker.ready) "详情页上下滑动" else "详情页未滑动",
                                        "相册"
                                    )
                                    // The URL is picked by the same fallback order: fileUrl first,
                                    // then cartoonImageUrl, then an empty string.
                                    val path = result.data?.fileUrl ?: result.data?.cartoonImageUrl ?: ""
                                    val fid = result.data?.fileId ?: ""
                                    cont.resume(AiFaceResult(path, fid))
                                }
                            }

                            // Any error from the composition Single resumes with empty strings.
                            override fun onError(e: Throwable) {
                                cont.resume(AiFaceResult("", ""))
                            }
                        })
            } catch (e: Exception) {
                cont.resume(AiFaceResult("", ""))
            }
        }

        /**
         * 提交场景制作请求，下载结果图并解码为 Bitmap。
         *
         * @return BitmapWithFileId，fileId 为空字符串，失败时 Bitmap 为 null
         */
        suspend fun makeSceneBitmap(
            scope: CoroutineScope,
            context: Context?,
            path: String?,
            template: TemplateInfo
        ): BitmapWithFileId = suspendCoroutine { cont ->
            if (context == null) cont.resume(BitmapWithFileId(null, ""))
            else {
                // Unlike generateBitmap, this coroutine does not poll. It uses the result URL
                // returned by the make request directly.
                scope.launch {
                    var developSceneMake: ApiResponse<SceneMake>
                    try {
                        // The scene type and path are taken the same way as in generateBitmap,
                        // from the first mixMake entry and path.toString().
                        developSceneMake = FaceApi.makeSceneFile(
                                template.getTemplateExtendBean()?.mixMake?.get(0)?.get(0)?.sceneType,
                                path.toString(),
                                template
                        )
                    } catch (e: Exception) {
                        cont.resume(BitmapWithFileId(null, ""))
                        return@launch
                    }

                    // A failed response gives a null Bitmap, and the analytics event below still
                    // records it.
                    if (!developSceneMake.success) {
                        cont.resume(BitmapWithFileId(null, ""))
                    } else {
                        try {
                            // The URL is read from data.makeResult without null checks, so a
                            // missing field throws and is caught below as a failure.
                            Glide.with(context)
                                    .asBitmap()
                                    .load(developSceneMake.data.makeResult.fileUrl)
                                    .format(DecodeFormat.PREFER_ARGB_8888)
                                    .into(object : SimpleTarget<Bitmap>() {
                                        override fun onResourceReady(
                                            bitmap: Bitmap,
                                            glideAnimation: Transition<in Bitmap>?
                                        ) {
                                            // No file id is available on this path, so success
                                            // always carries an empty fileId.
                                            cont.resume(BitmapWithFileId(bitmap, ""))
                                        }

                                        override fun onLoadFailed(errorDrawable: Drawable?) {
                                            cont.resume(BitmapWithFileId(null, ""))
                                        }
                                    })
                        } catch (e: Exception) {
                            cont.resume(BitmapWithFileId(null, ""))
                        }
                    }
                    // Reported right after the Glide load is started, before the bitmap arrives.
                    // It is skipped only when the make request itself threw.
                    EventTracker.reportMaterialUseEditSceneMake(
                        template.groupCode,
                        template.titleFromTemplate,
                        template.templateCode,
                        "缩放编辑",
                        developSceneMake.success
                    )
                }
            }
        }
    }
}

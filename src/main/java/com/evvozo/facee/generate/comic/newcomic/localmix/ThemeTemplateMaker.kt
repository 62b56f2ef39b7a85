/*
 * Turns a picked photo into a template result, reporting progress and failure through callbacks.
 * Callers bind an activity and editor view with bindEditor and set callbacks with setCallbacks
 * before makeTemplate. For templates with a mix scene above zero, makeTemplate uploads the
 * processed image, generates a bitmap, may segment the head, saves the bitmap and hands its path
 * to the editor view. Other templates apply the processed path directly. Every path ends with
 * progress -1: on failure straight away, on success one second after progress 100, followed by an
 * ad.
 */
package com.evvozo.facee.generate.comic.newcomic.localmix

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.generate.comic.ComicConfig
import com.evvozo.facee.generate.comic.engine.AiImageEngine
import com.evvozo.facee.generate.comic.newcomic.LocalMakeEditorView
import com.evvozo.facee.generate.comic.newcomic.NewComicAdManager
import com.evvozo.facee.generate.comic.newcomic.NewComicCreator
import com.evvozo.palette.bean.TemplateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.analytics4.EventTracker

class ThemeTemplateMaker {
    /**
     * Set when makeTemplate starts; gives the elapsed time for failure events and is passed to the
     * editor view.
     */
    private var startTime: Long = 0
    private var activity: FragmentActivity? = null
    private var smartCrop: Boolean = false
    private var editorView: LocalMakeEditorView? = null
    private var progressCallback: ((Int, Int) -> Unit)? = null
    private var failedCallback: ((Boolean) -> Unit)? = null
    /**
     * Written only on the scene branch, from the generated result's file path, so other branches
     * keep the previous value.
     */
    var resultImagePath = ""
        private set

    /**
     * 从 editorView 获取图片路径并记录，取不到时为空字符串
     */
    suspend fun prepareOptimizedPath(): String {
        optimizedImagePath = editorView?.saveThumbnail() ?: ""
        return optimizedImagePath
    }

    fun bindEditor(activity: FragmentActivity?, bindEditorView: LocalMakeEditorView, isSmartCrop: Boolean) {
        this.activity = activity
        this.smartCrop = isSmartCrop
        this.editorView = bindEditorView
    }

    /**
     * Written only by prepareOptimizedPath; makeTemplate uses its own local processed path
     * instead.
     */
    private var optimizedImagePath = ""

    /**
     * 根据选中的模板，生成图片结果
     */
    suspend fun makeTemplate(scope: CoroutineScope, template: TemplateInfo, imageUri: Photo) {
        // Without a bound activity and editor view this returns before any progress or failure
        // callback fires.
        val activity = this.activity ?: return
        this.editorView ?: return
        startTime = System.currentTimeMillis()

        notifyProgress(0)

        // 按模板优化所选图片
        val optimizedPath = NewComicCreator.processImage(scope, activity, imageUri.path, template, smartCrop)
        if (TextUtils.isEmpty(optimizedPath)) {
            onMakeFailed(template)
            return
        }
        notifyProgress(20)

        // Progress runs 0, 20, 30, 60, 70, 90 and 100 on this branch, but only 0, 20, 90 and 100
        // on the other.
        if (ComicConfig.hasMixMakeSceneAboveZero(template)) {
            val uploadPath = withContext(Dispatchers.IO) {
                try {
                    // Any exception becomes an empty path, which the check below treats as a
                    // failure.
                    ComicConfig.uploadImageFromPath(optimizedPath, 20)
                } catch (e: Exception) {
                    ""
                }
            }
            if (TextUtils.isEmpty(uploadPath)) {
                onMakeFailed(template)
                return
            }

            notifyProgress(30)

            val bitmapWithFileId = if (ComicConfig.hasMixMakeScene300(template)) {
                NewComicCreator.generateBitmap(scope, activity, uploadPath, template)
            } else {
                NewComicCreator.makeSceneBitmap(scope, activity, uploadPath, template)
            }
            val bitmap = bitmapWithFileId.bitmap
            // Assigned before the null check, so it is set even when the bitmap is missing.
            resultImagePath = bitmapWithFileId.filePath

            notifyProgress(60)

            if (bitmap == null) {
                onMakeFailed(template)
                return
            }
            if (ComicConfig.hasLocalTemplateRule(template)) {
                val headMask = withContext(Dispatchers.IO) {
                    try {
                        // Throwable is caught, so errors as well as exceptions from the engine
                        // become a null mask.
                        AiImageEngine.segmentHead(bitmap)
                    } catch (e: Throwable) {
                        null
                    }
                }
                // 分割失败时退回使用优化后的原图
                if (headMask == null) {
                    // This uses the processed source image, not the generated bitmap, and skips
                    // the save step.
                    applyTemplate(template, optimizedPath)
                    return
                }
            }

            notifyProgress(70)

            val finalResultPath = withContext(Dispatchers.IO) {
                // The file is written on the IO dispatcher, and an empty returned path counts as a
                // failure.
                ComicConfig.saveBitmapToTempFile(activity, bitmap)
            }
            if (TextUtils.isEmpty(finalResultPath)) {
                onMakeFailed(template)
                return
            }

            notifyProgress(90)
            applyTemplate(template, finalResultPath)
        } else {
            notifyProgress(90)
            applyTemplate(template, optimizedPath)
        }
    }

    fun setCallbacks(progressCallBack: (Int, Int) -> Unit, makeFailedCallBack: (Boolean) -> Unit) {
        this.progressCallback = progressCallBack
        this.failedCallback = makeFailedCallBack
    }

    private fun notifyProgress(progress: Int) {
        // The second callback argument is always 0.
        progressCallback?.invoke(progress, 0)
    }

    private fun onMakeFailed(templateInfo: TemplateInfo) {
        // The elapsed milliseconds since makeTemplate began, sent as a string; the scroll labels
        // depend on EventTracker.ready.
        val time = (System.currentTimeMillis() - startTime).toString()
        EventTracker.reportMaterialUseResult(time, "1", templateInfo.titleFromTemplate, templateInfo.templateCode, "自然", if (EventTracker.ready) "详情页上下滑动" else "详情页未滑动", "相册", "普通")
        EventTracker.reportMaterialUseFail(templateInfo.groupCode, templateInfo.titleFromTemplate, templateInfo.templateCode, "缩放编辑", if (EventTracker.ready) "详情页上下滑动" else "详情页未滑动", "相册")
        // Progress -1 marks the end for the listener, the same value finishAfterDelay sends after
        // success.
        notifyProgress(-1)
        failedCallback?.invoke(true)
    }

    /**
     * 根据模板信息应用编辑。
     */
    private suspend fun applyTemplate(templateInfo: TemplateInfo, imagePath: String) {
        editorView?.makeFromTemplate(activity, templateInfo, imagePath, startTime)
        notifyProgress(100)

        // Posted on the view's handler one second later; if no editor view is bound, the finish
        // step never runs.
        editorView?.postDelayed({
            finishAfterDelay()
        }, 1000)
    }

    private fun finishAfterDelay() {
        notifyProgress(-1)

        try {
            NewComicAdManager.showAdOnActivity(activity)
        } catch (e: Exception) {
            // Errors from showing the ad are only printed, so the finished result is not affected.
            e.printStackTrace()
        }
    }
}

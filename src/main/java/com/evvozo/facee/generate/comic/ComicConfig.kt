/*
 * Gathers comic-generation helpers in one singleton: template predicates that read a template's
 * extend bean, and bitmap helpers that decode, downscale, rotate and write PNGs under app cache
 * directories. Suspend wrappers turn callback APIs (Glide, the uploader, template downloader,
 * slide engine, compressor and gallery saver) into one-shot coroutine results; most guard against
 * a second resume with a local resumed flag. The shared state is templateList plus templateLoaded:
 * prepareTemplateResources fills the list through loadTemplateList, then downloads each entry that
 * findTemplateByTtid matches. clearCaches empties every collection, deletes the temp directories
 * and resets the flag, so the next prepare call reloads from the server. Failures mostly surface
 * as null, an empty string or 0 rather than as exceptions.
 */
package com.evvozo.facee.generate.comic

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.Log

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evvozo.facee.api.FaceApi
import com.evvozo.facee.generate.comic.engine.AiImageEngine
import com.evvozo.facee.generate.comic.engine.view.BitmapSizeUtils
import com.evvozo.facee.retrofit.downloader.FileDownloader
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.tools.Placeholder
import com.evvozo.facee.tools.MediaFileSaver
import com.evvozo.facee.tools.UriUtils
import com.evvozo.facee.tools.addWatermark
import com.evvozo.palette.bean.Template
import com.dordeno.mobile.component.template.XytManager
import com.dordeno.mobile.engine.QEEngineClient
import com.dordeno.mobile.engine.entity.VeMSize
import com.dordeno.mobile.engine.slide.ISlideWorkSpace
import com.dordeno.mobile.engine.slide.QESlideInitData
import com.dordeno.mobile.engine.slide.QESlideShowResult
import com.dordeno.mobile.engine.slide.QESlideWorkSpaceListener

import com.dordeno.mobile.component.compressor.CompressListener
import com.dordeno.mobile.component.compressor.ImageCompressor
import org.greenrobot.eventbus.EventBus
import saver.ImageSaveCallback
import saver.ImageSaver
import app.template.TemplateCallback
import app.template.TemplateDownloader
import app.analytics4.EventTracker
import com.dordeno.mobile.component.valmevik.callback.FileType as MediaType
import com.dordeno.mobile.component.valmevik.callback.Uploader
import app.bitmap.StringUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.JvmStatic

object ComicConfig {

    /**
     * Values are held through SoftReference so the collector may drop them under memory pressure;
     * clearCaches empties this map along with the others.
     */
    private val bitmapCache = HashMap<String, SoftReference<Bitmap>>()

    private val sizeCache = HashMap<String, SoftReference<VeMSize>>()

    private val strCache = HashMap<String, SoftReference<String>>()

    private val templateListCache = ArrayList<Template>()

    private val pathCache = HashMap<String, SoftReference<String>>()

    /**
     * Set by prepareTemplateResources before any download runs, so only the first call per cache
     * lifetime loads and downloads; clearCaches resets it.
     */
    private var templateLoaded = false

    /**
     * Filled by loadTemplateList from the server response and searched by findTemplateByTtid;
     * while it is non-empty, loadTemplateList does not query again.
     */
    private var templateList: MutableList<Template> = ArrayList()

    /**
     * API 28 is Android 9, so this is true only from API 29 (Android 10) upward.
     */
    fun isAboveAndroid9() = Build.VERSION.SDK_INT > 28


    /**
     * Only the first clip of the first mixMake group is checked; an empty list throws inside the
     * try and yields false.
     */
    fun hasMixMakeScene300(template: Template?): Boolean {
        if (template == null) return false
        try {
            val tClipInfo = template.getTemplateExtendBean()?.mixMake?.get(0)?.get(0) ?: return false
            if (tClipInfo.sceneType == 300) {
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * A null sceneType makes the non-null assertion throw inside the try, so it reads as false
     * rather than crashing.
     */
    fun hasMixMakeSceneAboveZero(template: Template?): Boolean {
        if (template == null) return false
        try {
            val tClipInfo = template.getTemplateExtendBean()?.mixMake?.get(0)?.get(0) ?: return false
            if (tClipInfo.sceneType!! > 0) {
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    fun hasRelationBackgrounds(template: Template?): Boolean {
        if (template == null) return false
        val relationBackgrounds =
            template.getTemplateExtendBean()?.relationBackgrounds ?: return false
        return relationBackgrounds.isNotEmpty()
    }

    /**
     * Unlike hasLocalTemplateRule, this asserts the rule is non-null, so callers need a bean whose
     * localTemplateRule is set.
     */
    fun hasLocalRule(template: Template?): Boolean {
        if (template == null) return false
        val templateExtendBean = template.getTemplateExtendBean() ?: return false
        return templateExtendBean.localTemplateRule!! > 0
    }

    /**
     * True when the rule is positive (a missing rule counts as 0), or when subTcid is "0" or "1"
     * regardless of the rule.
     */
    fun hasLocalTemplateRule(template: Template?): Boolean {
        if (template == null) return false
        return (template.getTemplateExtendBean()?.localTemplateRule ?: 0) > 0 ||
                template.subTcid == "0" || template.subTcid == "1"
    }

    /**
     * JvmStatic exposes this as a static method to Java callers.
     */
    @JvmStatic
    fun isSpecialTemplate(template: Template?): Boolean {
        if (template == null) return false
        return template.subTcid == "88"
    }

    fun hasRelationTemplates(template: Template?): Boolean {
        if (template == null) return false
        val relationTemplates =
            template.getTemplateExtendBean()?.relationTemplates ?: return false
        return relationTemplates.isNotEmpty()
    }

    /**
     * Returns null both when decoding fails and when the image already fits within 1920 by 1280,
     * so null means keep the original file. Otherwise it fits the image to those bounds while
     * keeping its aspect ratio.
     */
    fun decodeScaledBitmap(path: String): Bitmap? {
        val options = runCatching {
            BitmapFactory.Options().apply {
                // A bounds-only pass reads the dimensions without allocating pixels, so small
                // images are rejected before a full decode.
                inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, this)
            }
        }.getOrNull() ?: return null
        val w = options.outWidth
        val h = options.outHeight
        val ratio = w * 1.0f / h
        val maxSide = 1920.0f
        val shortSide = 1280.0f
        var scaleW = maxSide
        var scaleH = shortSide
        if (w <= maxSide && h <= shortSide) {
            return null
        }

        val sourceBitmap =
            runCatching { BitmapFactory.decodeFile(path) ?: return@runCatching null }.getOrNull()
                ?: return null
        // Width-only overflow keeps width 1920 and derives height: 2400x1000 (ratio 2.4) becomes
        // 1920x800.
        if (sourceBitmap.width > maxSide && sourceBitmap.height <= shortSide) {
            scaleH = maxSide / ratio
        } else if (sourceBitmap.width <= maxSide && sourceBitmap.height > shortSide) {
            scaleW = shortSide * ratio
        } else if (sourceBitmap.width > maxSide && sourceBitmap.height > shortSide) {
            if (ratio <= 1.0f) {
                scaleW = shortSide * ratio
            } else {
                // keep the maximum width when the height-fitted width would exceed it
                val fitW = ratio * shortSide
                if (fitW <= maxSide) {
                    scaleW = fitW
                } else {
                    scaleH = maxSide / ratio
                }
            }
        } else {
            scaleW = 0.0f
            scaleH = 0.0f
        }
        return scaleBitmap(sourceBitmap, scaleW, scaleH)
    }

    /**
     * Scale factors are target over source size per axis. The source bitmap is recycled, so
     * callers must not touch it afterwards.
     */
    private fun scaleBitmap(src: Bitmap, scaleW: Float, scaleH: Float): Bitmap? {
        val w = src.width.toFloat()
        val h = src.height.toFloat()
        val matrix = Matrix().apply {
            postScale(scaleW / w, scaleH / h)
        }
        val resizeBmp = Bitmap.createBitmap(src, 0, 0, w.toInt(), h.toInt(), matrix, true)
        src.recycle()
        return resizeBmp
    }

    /**
     * Exceptions from file deletion are swallowed so that clearing memory state still completes.
     * Resetting templateLoaded last lets prepareTemplateResources run again.
     */
    fun clearCaches(context: Context?) {
        try {
            sizeCache.clear()
            strCache.clear()
            bitmapCache.clear()
            templateListCache.clear()
            templateList.clear()
            pathCache.clear()

            val dir = getImageTempDir(context)
            deleteDir(dir.absolutePath)
            val cacheDir = getLubanCacheDir(context)
            deleteDir(cacheDir?.absolutePath.toString())
            templateLoaded = false
        } catch (e: Exception) {
        }
    }

    /**
     * Deletes only direct children and then the directory itself. A non-empty subdirectory is not
     * removed by File.delete, so that child and its parent stay. An empty directory returns early
     * and is kept.
     */
    fun deleteDir(path: String) {
        if (StringUtils.isEmpty(path)) return
        val dir = File(path)
        if (!dir.exists()) return
        if (!dir.isDirectory) return
        val files = dir.listFiles()
        if (files == null || files.isEmpty()) return
        Log.d("deleteFile", "deleteFile start $path  dir size = ${dir.length()}")
        for (file in files) {
            if (file.exists()) file.delete()
        }
        dir.delete()
        Log.d("deleteFile", "deleteFile end $path  dir size = ${dir.length()}")
    }

    private fun getLubanCacheDir(context: Context?): File? {
        return getCacheDirByName(context, "luban_disk_cache")
    }

    /**
     * mkdirs returns false when the directory already exists, so an existing directory is accepted
     * through the second check; null is returned only when neither holds or context is null.
     */
    private fun getCacheDirByName(context: Context?, dir: String): File? {
        val parentDir = context?.cacheDir
        if (parentDir != null) {
            val cacheDir = File(parentDir, dir)
            return if (cacheDir.mkdirs() || cacheDir.exists() && cacheDir.isDirectory) {
                cacheDir
            } else {
                null
            }
        }
        Log.e("getPhotoCacheDir", "default disk cache dir is null")
        return null
    }

    /**
     * Memory and disk caching are both bypassed, so each call fetches and decodes afresh in
     * ARGB_8888. A load failure or a thrown exception resumes with null.
     */
    suspend fun loadBitmapFromUrl(context: Context, url: String?) =
        suspendCoroutine<Bitmap?> { con ->
            try {
                Glide.with(context).asBitmap().load(url).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            con.resume(resource)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            con.resume(null)
                        }
                    })
            } catch (e: Exception) {
                con.resume(null)
            }
        }

    /**
     * The server is queried only while templateList is empty. Relation ttids are joined with
     * commas and the trailing one is dropped: "a","b" becomes "a,b". A failed response leaves the
     * list unchanged, so a later call retries.
     */
    suspend fun loadTemplateList(template: Template?) {
        if (templateList.size != 0) return
        val templates = template?.getTemplateExtendBean()?.relationBackgrounds
        var join = "";
        templates?.apply {
            for (i in this) {
                join += i.ttid + ","
            }
        }
        val list = FaceApi.queryTemplateInfos(template?.groupCode, join.dropLast(1))
        if (list.success) {
            templateList = list.data as MutableList<Template>
        }
    }

    private fun randomFileName(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * The face angle is computed synchronously on the calling thread. Negative angles are moved
     * into 0 to 360 (-30 becomes 330), and an engine exception yields 0.
     */
    suspend fun detectRotation(bitmap: Bitmap) = suspendCoroutine<Float> { con ->
        var rotation = 0.0f
        try {
            rotation = AiImageEngine.getFaceAngle(bitmap)
        } catch (e: Exception) {
            con.resume(rotation)
            return@suspendCoroutine
        }
        if (rotation == 0.0f) {
            con.resume(rotation)
            return@suspendCoroutine
        }
        if (rotation < 0f) {
            rotation += 360
        }
        con.resume(rotation)
    }

    /**
     * Same normalisation as detectRotation, but the engine reads the image from a file path.
     */
    suspend fun detectRotationFromPath(path: String) = suspendCoroutine<Float> { con ->
        var rotation = 0.0f
        try {
            rotation = AiImageEngine.getFaceAngleFromPath(path)
        } catch (e: Exception) {
            con.resume(rotation)
            return@suspendCoroutine
        }
        if (rotation == 0.0f) {
            con.resume(rotation)
            return@suspendCoroutine
        }
        if (rotation < 0f) {
            rotation += 360
        }
        con.resume(rotation)
    }

    /**
     * Prefers the external cache directory; a null context or missing external cache makes the
     * assertion throw, which falls back to filesDir. The directory is created on every call if
     * absent.
     */
    fun getSelectImageDir(context: Context?) = kotlin.runCatching {
        File("${File.separator}${context?.externalCacheDir!!.absolutePath}${File.separator}facee_image_temp_select_image_path")
    }.getOrElse {
        File("${File.separator}${context?.filesDir?.absolutePath}${File.separator}facee_image_temp_select_image_path")
    }.apply {
        if (!exists()) {
            mkdirs()
        }
    }

    /**
     * Only builds a unique UUID-named .png path in the select directory; the file itself is not
     * created.
     */
    fun newSelectImagePath(context: Context?): String {
        return getSelectImageDir(context).absolutePath + File.separator + randomFileName() + ".png"
    }

    fun clearSelectImageDir(context: Context?) {
        deleteDir(getSelectImageDir(context).absolutePath)
    }

    /**
     * Same fallback rule as getSelectImageDir. This directory holds saveBitmapToTempFile output
     * and is removed by clearCaches.
     */
    private fun getImageTempDir(context: Context?) = kotlin.runCatching {
        File("${File.separator}${context?.externalCacheDir!!.absolutePath}${File.separator}facee_image_temp")
    }.getOrElse {
        File("${File.separator}${context?.filesDir?.absolutePath}${File.separator}facee_image_temp")
    }.apply {
        if (!exists()) {
            mkdirs()
        }
    }

    /**
     * The resumed flag keeps a late second callback from resuming the continuation again, which
     * would throw. A missing remote URL and an upload error both resolve to an empty string.
     */
    suspend fun uploadImage(fileUri: Uri, dirSceneType: Int): String? =
        suspendCoroutine { con ->
            var resumed = false
            CompositeManager.getInstance().uploadToOss(
                fileUri,
                dirSceneType,
                MediaType.IMAGE,
                object : Uploader.UploadCallback {
                    override fun onUploaded(originalUri: Uri?, remoteUrl: String?) {
                        if (!resumed) {
                            remoteUrl?.let {
                                con.resume(remoteUrl)
                            } ?: con.resume("")
                            resumed = true
                        }
                    }

                    override fun onUploadError(msg: String?, errorCode: Int) {
                        if (!resumed) {
                            con.resume("")
                            resumed = true
                        }
                    }
                })
        }

    suspend fun uploadImageFromPath(path: String, dirSceneType: Int): String? {
        return uploadImage(Uri.parse(path), dirSceneType)
    }

    /**
     * Runs only for templates with relation backgrounds, a non-null activity and no earlier load.
     * The flag is set before downloading, so a failed download is not retried until clearCaches.
     * Downloads run one after another because each call suspends, and their returned codes are
     * ignored.
     */
    suspend fun prepareTemplateResources(context: Activity?, template: Template?) {
        if (!hasRelationBackgrounds(template)) return
        if (context == null || templateLoaded) return
        template?.apply {
            loadTemplateList(template)
            templateLoaded = true
            val relationBackgrounds = template.getTemplateExtendBean()?.relationBackgrounds ?: return
            for (backgrounds in relationBackgrounds) {
                val relationTemplate = findTemplateByTtid(backgrounds.ttid)
                if (relationTemplate != null) {
                    downloadTemplate(
                        context.application,
                        relationTemplate.downUrl,
                        relationTemplate
                    )
                }
            }
        }
    }

    /**
     * Success resolves to the downloaded template's code and failure to an empty string; progress
     * callbacks are ignored.
     */
    suspend fun downloadTemplate(
        context: Application?,
        downUrl: String?,
        template: Template
    ): String? = suspendCoroutine { con ->
        var resumed = false
        TemplateDownloader(context).download(template, downUrl, object : TemplateCallback {
            override fun onProgress(templateInfo: Template?, progress: Int) {}

            override fun onSuccess(templateChild: Template?) {
                templateChild?.apply {
                    if (!resumed) {
                        resumed = true
                        con.resume(templateChild.templateCode)
                    }
                }
            }

            override fun onFailure(templateInfo: Template?, errorCode: Int, errorMsg: String?) {
                if (!resumed) {
                    resumed = true
                    con.resume("")
                }
            }
        })
    }

    /**
     * Linear search that compares each cached template's code with the ttid and returns the first
     * match, or null when nothing matches or the list is not loaded yet.
     */
    fun findTemplateByTtid(ttid: String?): Template? {
        for (tl in templateList) {
            if (tl.templateCode == ttid) {
                return tl
            }
        }
        return null
    }

    /**
     * A null path resolves to null without calling the engine. The hex template code is converted
     * to the engine's numeric id, and the project is built from a single image.
     */
    suspend fun createSlideProject(
        templateCode: String,
        path: String?,
        ratio: Float = 0.0f
    ): ISlideWorkSpace? =
        suspendCoroutine { con ->
            var resumed = false
            if (path == null) {
                con.resume(null)
                return@suspendCoroutine
            }
            val ttid = XytManager.ttidHexStrToLong(templateCode)
            val files: ArrayList<String> = ArrayList()
            files.add(path)
            var initData: QESlideInitData? = null
            // Init data is passed only for a positive ratio, so the default 0 leaves the output
            // ratio to the engine.
            if (ratio > 0.0f) {
                initData = QESlideInitData()
                initData.outputRatio = ratio
            }
            QEEngineClient.createNewSlideProject(
                ttid,
                files,
                initData,
                object : QESlideWorkSpaceListener {
                    override fun onSuccess(workSpace: ISlideWorkSpace?) {
                        if (!resumed) {
                            resumed = true
                            con.resume(workSpace)
                        }
                    }

                    override fun onError(result: QESlideShowResult?) {
                        if (!resumed) {
                            resumed = true
                            con.resume(null)
                        }
                    }
                })
        }

    /**
     * Success resolves to the compressed file's path and an error to an empty string; the resumed
     * flag stops a second callback from resuming again.
     */
    suspend fun compressImage(context: Context?, path: String?): String? =
        suspendCoroutine { con ->
            var resumed = false
            ImageCompressor.with(context).load(path)
                .ignoreBy(3)
                .setCompressListener(object : CompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(file: File?) {
                        if (file != null && !resumed) {
                            resumed = true
                            con.resume(file.path)
                        }
                    }

                    override fun onError(e: Throwable?) {
                        Log.d("composeImage", " onError  ${e?.message}")
                        if (!resumed) {
                            resumed = true
                            con.resume("")
                        }
                    }
                }).launch()
        }

    /**
     * Writes a UUID-named PNG into the image temp directory and resolves to its absolute path. A
     * null context or bitmap, or an IOException, resolves to an empty string. PNG is lossless, so
     * the quality value 100 has no effect.
     */
    suspend fun saveBitmapToTempFile(context: Context?, mBitmap: Bitmap?): String =
        suspendCoroutine { con ->
            if (context == null || mBitmap == null) {
                con.resume("")
                return@suspendCoroutine
            }
            try {
                val temp = File(
                    getImageTempDir(context).absolutePath + File.separator + randomFileName() + ".png"
                )
                if (!temp.exists()) {
                    temp.parentFile.mkdirs()
                    temp.createNewFile()
                }
                val fos = FileOutputStream(temp)
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
                fos.close()
                con.resume(temp.absolutePath)
            } catch (e: IOException) {
                e.printStackTrace()
                con.resume("")
            }
        }

    /**
     * Same as saveBitmapToTempFile except that the caller chooses the directory; missing parent
     * directories are created first.
     */
    suspend fun saveBitmapToPath(
        context: Context?,
        mBitmap: Bitmap?,
        saveCachePath: String
    ) = suspendCoroutine<String> { con ->
        if (context == null || mBitmap == null) {
            con.resume("")
            return@suspendCoroutine
        }
        try {
            val temp = File(
                saveCachePath + File.separator + randomFileName() + ".png"
            )
            if (!temp.exists()) {
                temp.parentFile.mkdirs()
                temp.createNewFile()
            }
            val fos = FileOutputStream(temp)
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
            con.resume(temp.absolutePath)
        } catch (e: IOException) {
            e.printStackTrace()
            con.resume("")
        }
    }

    /**
     * The source bitmap is not recycled. A 90 or 270 degree turn swaps width and height in the
     * result.
     */
    fun rotateBitmap(bitmap: Bitmap, angle: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Decodes twice: first for bounds only, then with the sample size BitmapSizeUtils computes
     * from those bounds, before the rotation is applied.
     */
    fun loadRotatedBitmap(imagePath: String, rotateAngle: Float): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)
        options.inSampleSize = BitmapSizeUtils.calculateInSampleSize(
            options,
            options.outWidth,
            options.outHeight
        )
        options.inJustDecodeBounds = false

        val bitmap = BitmapFactory.decodeFile(imagePath, options)
        return rotateBitmap(bitmap, rotateAngle.toInt())
    }

    /**
     * Resolves to the saved image's media Uri, or null on error or cancel.
     */
    suspend fun saveToGallery(activity: Activity, bmp: Bitmap?) = suspendCoroutine<Uri?> { con ->
        ImageSaver.saveImage(
            activity,
            FileDownloader.defaultPath(""),
            "Palette",
            bmp,
            true,
            object : ImageSaveCallback {
                override fun onFileSaved(file: File?) {
                    // Work after saving moves to an IO coroutine. The watermark is applied to
                    // unpurchased saves before the Uri is looked up, so the resolved image already
                    // carries it. The Placeholder event is posted 500 ms later through the
                    // window's decor view.
                    CoroutineScope(Dispatchers.IO).launch {
                        //生成图片加水印
                        val purchased = PasProxy.getInstance().isPurchased()
                        if (!purchased) addWatermark(file?.absolutePath)
                        val uri = file?.absolutePath?.let { UriUtils.getMediaUriByPath(activity, it) }
                        con.resume(uri)
                        if (file != null) {
                            MediaFileSaver.saveFile(activity, true, File(file.absolutePath))
                            activity.window?.decorView?.postDelayed({
                                EventBus.getDefault().post(Placeholder())
                            }, 500)
                        }
                    }
                }

                override fun onError(exception: IOException) {
                    con.resume(null)
                }

                override fun onCancel() {
                    con.resume(null)
                }
            })
    }


    /**
     * Maps item ids to labels and picks the event by id range. Ids 11 to 16 report gender change
     * and all others report age change, so 7 reports "young1" as age, 12 reports "male1" as
     * gender, and 11 or 14 report "original" as gender.
     */
    fun reportSelectedItem(lastSelectedItemType: Int, time: Long) {
        val type: String = when (lastSelectedItemType) {
            2, 7 -> "young1"
            3, 8 -> "young2"
            4, 9 -> "old1"
            5, 10 -> "old2"
            15 -> "female1"
            13 -> "female2"
            16 -> "male2"
            12 -> "male1"
            else -> "original"
        }
        when (lastSelectedItemType) {
            11, 12, 13, 14, 15, 16 -> EventTracker.reportGenderChangeDegree(type, time)
            else -> EventTracker.reportAgeChangeDegree(type, time)
        }
    }

    /**
     * Bands are open intervals around 90, 180 and 270, and each returns 360 minus its centre: 100
     * gives 270, 200 gives 180 and 300 gives 90. Angles in the gaps or on a boundary, such as 130,
     * 55 or 20, give 0.
     */
    fun normalizeRotation(rotate: Float): Float {
        return when {
            rotate > ROTATION_THRESHOLD_90 && rotate < ROTATION_THRESHOLD_90_MAX -> 270.0f
            rotate > ROTATION_THRESHOLD_180 && rotate < ROTATION_THRESHOLD_180_MAX -> 180.0f
            rotate > ROTATION_THRESHOLD_270 && rotate < ROTATION_THRESHOLD_270_MAX -> 90.0f
            else -> 0.0f
        }
    }

    /**
     * Each band spans 35 degrees on either side of its centre, leaving 20-degree gaps between
     * bands that normalizeRotation maps to 0.
     */
    private const val ROTATION_THRESHOLD_90 = 55.0f
    private const val ROTATION_THRESHOLD_90_MAX = 125.0f
    private const val ROTATION_THRESHOLD_180 = 145.0f
    private const val ROTATION_THRESHOLD_180_MAX = 215.0f
    private const val ROTATION_THRESHOLD_270 = 235.0f
    private const val ROTATION_THRESHOLD_270_MAX = 305.0f
}

/*
 * Wraps a set of native image-analysis clients (face landmarks, face attributes, head
 * segmentation, portrait segmentation and smart cropping) behind one process-wide object. init
 * must run first: it sets up the engine with a license file, then each component client, and only
 * then sets the shared initialized flag. Each analysis handle is created lazily on first use and
 * kept in a field until release nulls it, after which the next call builds a fresh one. Several
 * public methods check the flag and fall back to fixed defaults such as 1, -1, null or true when
 * not initialized or when detection fails.
 */
package com.evvozo.facee.generate.comic.engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import app.bitmap.StringUtils
import app.bitmap.UriUtils
import app.ext.orFalse
import app.ext.runOnIo
import com.evvozo.facee.generate.comic.SelectFaceView.XYPoint
import com.dordeno.mobile.component.common.AIFileUtils
import com.dordeno.mobile.component.common.AIPoint
import com.dordeno.mobile.component.faceattr.AIFaceAttr
import com.dordeno.mobile.component.faceattr.QEFaceAttrClient
import com.dordeno.mobile.component.facelandmark.AIFaceCfg
import com.dordeno.mobile.component.facelandmark.FaceLandmarkProcessor
import com.dordeno.mobile.component.facelandmark.QEFaceClient
import com.dordeno.mobile.component.facelandmark.QFaceLandmarkInfo
import com.dordeno.mobile.component.seghead.AISegHead
import com.dordeno.mobile.component.seghead.QESegHeadClient
import com.dordeno.mobile.component.segment.AISegment
import com.dordeno.mobile.component.segment.QESegmentClient
import com.dordeno.mobile.component.segment.QSegLabelContainer
import com.dordeno.mobile.component.segment.SegParams
import com.dordeno.mobile.component.smarttrim.AutoCropMulti
import com.dordeno.mobile.component.smarttrim.QESmartClient
import com.dordeno.mobile.component.smarttrim.SmartCrop
import com.dordeno.mobile.component.smarttrim.SmartCropMulti
import com.dordeno.mobile.engine.QEEngineClient
import com.dordeno.mobile.engine.QEInitData
import remote.AppConfigFetcher
import jallarix.engine.base.QFaceDTUtils
import segheadinfo.SegHeadInfo
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object AiImageEngine {
    /**
     * Set only at the end of init, so a failure partway through leaves it false and a later init
     * call retries the whole sequence; release never clears it.
     */
    private var initialized: Boolean = false
    /**
     * Native handles below are shared by all callers. They start null, are filled on demand by the
     * methods that use them, and are released and reset to null by release.
     */
    private var smartCrop: SmartCrop? = null
    private var segment: AISegment? = null
    private var segHead: AISegHead? = null
    private var faceAttr: AIFaceAttr? = null
    private var faceLandmark: FaceLandmarkProcessor? = null
    private var dtUtils: QFaceDTUtils? = null
    private var smartCropMulti: SmartCropMulti? = null
    /**
     * Returns 1 before init rather than 0, so callers see a single face when the engine is
     * unavailable. A null detection result gives 0.
     */
    private fun detectFaceCount(context: Context?, filePath: String?): Int {
        if (!initialized) {
            return 1
        }
        if (faceLandmark == null) {
            faceLandmark = QEFaceClient.createAIFace(AIFaceCfg())
        }
        val image = BitmapFactory.decodeFile(filePath)
        val results = faceLandmark?.detect(image, true, false)
        return results?.faceCount ?: 0
    }

    /**
     * Copies the bundled license.txt asset into filesDir as engine_license.txt on first call. An
     * existing copy is reused as is, so a changed asset is not picked up until that file is
     * deleted.
     */
    private fun getLicensePath(context: Context): String {
        val licensePath =
            context.filesDir.absolutePath + File.separator + "engine_license.txt"
        if (!com.dordeno.mobile.component.utils.FileUtils.isFileExisted(licensePath)) {
            AIFileUtils.copyAssetFile(
                "license.txt",
                licensePath,
                context.assets
            )
        }
        return licensePath
    }

    private fun initFaceClients(context: Context) {
        QEFaceClient.init(context)
        QEFaceAttrClient.init(context)
    }
    /**
     * A missing config, a missing need_check_picture key or any exception all give 0, which makes
     * isHumanInPicture skip detection.
     */
    private fun getPictureCheckFlag():Int{
        return try {
            val aes =  AppConfigFetcher.getConfig()
            //   0 : 不需要图片检测人脸
            //   其他：检测图片中的人脸
            aes?.data?.efficacyList?.let {  if(it.has("need_check_picture")){it.get("need_check_picture").asInt}else{0} }?:0
        }catch (e:Exception){
            e.printStackTrace()
            0
        }
    }

    data class FaceKeyPoint(val x: Float, val y: Float)
    /**
     * Rejects a face whose first angle value is 80 or more, or whose landmark array is empty. It
     * also rejects one where too many late landmarks sit at or below zero on either axis.
     */
    private fun isFaceValid(path: String?): Boolean {
        if (path.isNullOrBlank()) {
            return false
        }
        val faceInfo = detectFaceLandmarks(path) ?: return false
        /**
         * An empty faceAngle array throws here; isHumanInPicture catches that and answers true.
         */
        if (faceInfo.faceAngle[0] >= 80) {
            return false
        }

        val faceKeyPoints = faceInfo.faceKeyPoints
        if (faceKeyPoints.isEmpty()) {
            return false
        }
        var keyPoints = mutableListOf<FaceKeyPoint>()
        // 关键点数组按 x、y 成对排列
        val iterator = faceKeyPoints.iterator()
        /**
         * Each pass takes two values. An odd-length array makes the second next() throw, which
         * also ends in true from isHumanInPicture.
         */
        while (iterator.hasNext()) {
            keyPoints.add(FaceKeyPoint(iterator.next(), iterator.next()))
        }
        var index = 0
        /**
         * index is 1-based after the pre-increment, so only points 39 onward are tested. With 106
         * points, points 39 to 106 (68 of them) are checked, and 30 or more with a non-positive x
         * or y make the face invalid.
         */
        var count = keyPoints
            .count { ++index >= 39 && (it.x <= 0 || it.y <= 0) }
        if (count >= 30) {
            return false
        }
        return true
    }

    /**
     * 图片评价，判断图片中是否有人脸
     * @param path 文件源路径
     * @return 图片中是否有人脸，true：表示图片中有人脸
     */
    fun isHumanInPicture(path: String): Boolean {
        // A flag of 0 means no check is configured, so every picture passes without decoding it.
        if (getPictureCheckFlag() == 0){
             return true
        }
        return try {
            isFaceValid(path)
        } catch (e: Exception) {
            true
        }
    }

    /**
     * 从文件路径识别主要人脸性别。
     */
    fun getGenderFromPath(context: Context?, filePath: String?): Int {
        // The returns inside this inline lambda leave getGenderFromPath directly. runCatching
        // therefore only turns a thrown exception into 1, while getGender's -1 passes through
        // unchanged.
        return  kotlin.runCatching {
            if (!initialized) {
                return 1
            }
            if (StringUtils.isEmpty(filePath)) {
                return 1
            }
            val image = BitmapFactory.decodeFile(filePath)
            return getGender(image)
        }.getOrNull()?:1
    }

    /**
     * 识别主要人脸性别，未识别到时返回 -1。
     */
    fun getGender(image: Bitmap?): Int {
        // Unlike getGenderFromPath, which defaults to 1, this method reports every failure case as
        // -1.
        if (!initialized) {
            return -1
        }
        if (faceAttr == null) {
            faceAttr = QEFaceAttrClient.createAIFaceAttr()
        }
        val faceAttrInfo = faceAttr?.getFaceAttrFromBuffer(image)
        val faceAttrInfos = faceAttrInfo?.attrInfos
        return if (faceAttrInfos?.isNotEmpty() == true) {
            faceAttrInfos[0].gender
        } else {
            -1
        }
    }

    /**
     * 头颈分割。
     */
    suspend fun segmentHead(image: Bitmap?): Bitmap? = suspendCoroutine<Bitmap?> { continuation ->
        if (initialized && image != null) {
            // suspendCoroutine is resumed synchronously inside the block, so segmentation runs on
            // the caller's thread and dispatcher with no thread switch.
            if (segHead == null) {
                segHead = QESegHeadClient.createAISegHead(SegParams())
            }
            // Uses default SegParams and an empty AIPoint. The handle is created here even though
            // init may have run only once earlier.
            val headInfo: SegHeadInfo? = segHead!!.segment(image, AIPoint())
            if (headInfo == null) {
                continuation.resume(null)
            } else {
                continuation.resume(headInfo.bitmap)
            }
        } else {
            continuation.resume(null)
        }
    }

    /**
     * 获取图片中人脸的 faceAngle[0]，未检测到时返回 0。
     */
    fun getFaceAngle(image: Bitmap): Float {
        // Does not check initialized. A face with an empty angle array or no detection both give
        // 0f, which looks the same as a real angle of 0.
        if (faceLandmark == null) {
            faceLandmark = QEFaceClient.createAIFace(AIFaceCfg())
        }
        val faceInfo = faceLandmark?.detect(image, false, false)
        if (faceInfo != null) {
            if (faceInfo.faceAngle.isNotEmpty()) {
                return faceInfo.faceAngle[0]
            }
        }
        return 0f
    }
    fun getFaceAngleFromPath(path: String):Float{
        if (faceLandmark == null) {
            faceLandmark = QEFaceClient.createAIFace(AIFaceCfg())
        }
        // decodeFile yields a full-resolution bitmap, or null for an unreadable path, which is
        // passed straight to detect.
        val image = BitmapFactory.decodeFile(path)

        val faceInfo = faceLandmark?.detect(image, false, false)
        if (faceInfo != null) {
            if (faceInfo.faceAngle.isNotEmpty()) {
                Log.d("checkHumanInPicture", "checkHumanInPicture getBitmapAngel = ${faceInfo.faceAngle[0]}")
                return faceInfo.faceAngle[0]
            }
        }
        return 0f
    }

    /**
     * 人像分割。
     */
    fun segmentLabels(image: Bitmap?): QSegLabelContainer? {
        if (!initialized) {
            return null
        }
        if (image == null) {
            return null
        }
        if (segment == null) {
            segment = QESegmentClient.createAISegment(SegParams())
        }
        // The mask holds one Int per pixel. A 1080x1920 image allocates 2,073,600 ints, about 8.3
        // MB.
        val mask = IntArray(image.width * image.height)
        return segment!!.XYAIConnectComponentLabel(image, mask, 0)
    }

    /**
     * 人脸关键点。
     */
    fun detectFaceLandmarks(path: String): QFaceLandmarkInfo? {
        if (faceLandmark == null) {
            faceLandmark = QEFaceClient.createAIFace(AIFaceCfg())
        }
        // Decodes at full size with no sampling. isFaceValid and isHumanInPicture reach the
        // detector through this method.
        val image = BitmapFactory.decodeFile(path)
        return faceLandmark?.detect(
            image,
            false,
            false
        )
    }

    fun getFaceCountFromUri(context: Context?, uri: Uri?): Int {
        // As in getGenderFromPath, the inner returns exit the function directly. getOrDefault(1)
        // only covers exceptions, while a successful detection of no faces still returns 0.
        return kotlin.runCatching {
            if (!initialized) {
                return 1
            }
            val filePath = UriUtils.getPathFromUri(context, uri)
            if (StringUtils.isEmpty(filePath)) {
                return 1
            }
            return detectFaceCount(context, filePath)
        }.getOrDefault(1)

    }

    /**
     * 判断人脸大小是否大于最小值
     * @param imagePath 图片路径
     * @param minSize 最小人脸大小
     */
    suspend fun isFaceSizeAboveMin(imagePath: String?, minSize: Int):Boolean {
       return runOnIo {
            if(imagePath != null){
                runCatching {
                    // The flat box array is split into groups of five (left, top, right, bottom,
                    // then a fifth value that is not read), and the first four of each group
                    // become an XYPoint. The result is true if any maxSide reaches minSize. Errors
                    // are printed and give false, and a null path also gives false.
                    multiCropFromPath(imagePath)?.mFaceBox?.toList()?.chunked(5)?.map {
                        XYPoint(
                            it[0],
                            it[1],
                            it[2],
                            it[3]
                        )
                    }?.any {
                        // apply logs each box's maxSide and hands the same value on to the minSize
                        // comparison.
                        it.getMaxSide().apply {
                            Log.d("imageFaceMinSize", "imageFaceMinSize minSize = $this")
                        } >= minSize
                    }.orFalse()
                }.onFailure { it.printStackTrace() }.getOrDefault(false)
            }else false
        }

    }

    /**
     * 该初始化流程，只用在首次使用该库的时候调用。(同步调用)
     */
    fun init(context: Context?) {
        // A null context makes the call a no-op and leaves the flag false. The engine client
        // receives the license before any component client is initialized.
        if (!initialized && context != null) {
            val initData: QEInitData = QEInitData.Builder(getLicensePath(context)).build()
            QEEngineClient.init(context, initData)
            QESegmentClient.init(context)
            initFaceClients(context)
            QESmartClient.init(context)
            QESegHeadClient.init(context)
            initialized = true
        }
    }

    /**
     * 多人脸智能裁剪。
     */
    public fun multiCropFromPath(imgPath: String?): AutoCropMulti? {
        // Creation and the crop call pass the same three flags. No initialized check is made here,
        // and isFaceSizeAboveMin relies on this method.
        if (smartCropMulti == null) {
            smartCropMulti = QESmartClient.createSmartCropMulti(false, true, false)
        }
        return smartCropMulti?.MultiCropFromPath(imgPath, false, true, false)
    }

    /**
     * 资源释放，但保持初始化的状态。
     */
    fun release() {
        // Each handle is released, then set to null, so the lazy checks elsewhere recreate it on
        // the next call. initialized stays true so that init is not needed again.
        faceLandmark?.release()
        faceLandmark = null
        dtUtils?.Destroy()
        dtUtils = null
        faceAttr?.XYAIReleaseHandler()
        faceAttr = null
        smartCrop?.autoCropRelease()
        smartCrop = null
        smartCropMulti?.MultiCropRelease()
        smartCropMulti = null
        segment?.XYAIReleaseSegHandler()
        segment = null
        segHead?.release()
        segHead = null
    }

    /**
     * 单目标裁剪，目标可以是 输入框框选、人脸、显著性检测三种。
     */
    public fun singleTargetCrop(
        imgPath: String?, savePath: String?, location: IntArray?, expectedWidth: Int, expectedHeight: Int
        , useObjectInfo: Boolean
        , useFaceInfo: Boolean
        , useSalientInfo: Boolean,
        cropType: Int,
        allowPad: Boolean,
        padRatio: Float,
        padType: Int
    ):Int{
        // A new crop handle is built on every call after the previous one is released. The native
        // int result is returned as is, and no initialized check is made.
        smartCrop?.autoCropRelease()
        smartCrop = QESmartClient.createSmartCrop()

        return smartCrop!!.SingleTargetCropWithSideLengthFromPath(
            imgPath, savePath,
            location,
            expectedWidth,
            expectedHeight,
            useObjectInfo, useFaceInfo, useSalientInfo,
            cropType,
            allowPad, padRatio, padType
        )
    }

    public fun autoCropByRule(image: Bitmap?, rule: Int): Bitmap? {
        // Both guards run before the old crop handle is released, so a null image or an
        // uninitialized engine leaves smartCrop untouched.
        if (image == null) {
            return null
        }
        if (!initialized) {
            return null
        }
        smartCrop?.autoCropRelease()
        smartCrop = QESmartClient.createSmartCrop()
        // Passing the source's own ratio keeps the output's aspect ratio. A 1080x1920 image gives
        // 0.5625.
        val ratio =  ((image.width * 1.0f)/ image.height)
        // Rules 1 to 5 map to the sixth argument 0 to 4, and only rule 3 passes true for the
        // seventh. Any other rule returns the input bitmap unchanged with no crop.
        return when(rule){
            1 ->{
                smartCrop!!.autoCropWithAspectRatioFromBuffer(
                    image,
                    ratio,
                    true,
                    true,
                    true,
                    0,
                    false,
                    0f,0
                )
            }
            2 ->{
                smartCrop!!.autoCropWithAspectRatioFromBuffer(
                    image,
                    ratio,
                    true,
                    true,
                    true,
                    1,
                    false,
                    0f,0
                )
            }
            3 ->{
                smartCrop!!.autoCropWithAspectRatioFromBuffer(
                    image,
                    ratio,
                    true,
                    true,
                    true,
                    2,
                    true,
                    0f,0
                )
            }
            4 ->{
                smartCrop!!.autoCropWithAspectRatioFromBuffer(
                    image,
                    ratio,
                    true,
                    true,
                    true,
                    3,
                    false,
                    0f,0
                )
            }
            5 ->{
                smartCrop!!.autoCropWithAspectRatioFromBuffer(
                    image,
                    ratio,
                    true,
                    true,
                    true,
                    4,
                    false,
                    0f,0
                )
            }
            else -> image
        }
    }
}

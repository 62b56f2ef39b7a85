/*
 * Runs face detection on a local image file, with one FaceLandmarkProcessor per thread. On a
 * thread's first get, the ThreadLocal calls initFaceClient and builds a processor from a default
 * AIFaceCfg. releaseFaceClient releases and removes that thread's processor, so the next get on
 * that thread builds a new one. detectFaces decodes the image through BitmapDecoder under a memory
 * budget and passes the bitmap to the processor.
 */
package com.huantansheng.easyphotos.face

import android.graphics.Bitmap
import com.evvozo.facee.common.AppContext
import com.dordeno.mobile.component.facelandmark.AIFaceCfg
import com.dordeno.mobile.component.facelandmark.FaceLandmarkProcessor
import com.dordeno.mobile.component.facelandmark.QEFaceClient
import com.dordeno.mobile.component.facelandmark.QFaceLandmarkInfo

object FaceLandmarkDetector {
    private val faceClientLocal: ThreadLocal<FaceLandmarkProcessor> by lazy {
        object : ThreadLocal<FaceLandmarkProcessor>() {
            override fun initialValue(): FaceLandmarkProcessor {
                return createFaceClient()
            }
        }
    }

    private fun createFaceClient(): FaceLandmarkProcessor {
        initFaceClient()
        //使用默认配置
        val aiFaceCfg = AIFaceCfg()
        return QEFaceClient.createAIFace(aiFaceCfg)
    }

    /**
     * 检测人脸信息, release 为 true 时检测后释放当前线程的检测器
     */
    @JvmStatic
    @JvmOverloads
    fun detectFaces(path: String, release: Boolean = false): QFaceLandmarkInfo? {
        // Blank paths and paths starting with http return null without decoding.
        if (path.isBlank() || path.startsWith("http") || path.startsWith("https")) {
            return null
        }
        var faceData: QFaceLandmarkInfo? = null
        // The budget is 200 KB, about 51200 pixels at 4 bytes each, or less when half the free
        // heap is smaller. A failed decode returns null.
        val bitmap: Bitmap = BitmapDecoder.decodeWithMemoryLimit(path, 1024 * 200) ?: return null
        val rotation = BitmapDecoder.readRotation(path)
        try {
            // Exceptions are printed and give null, which callers treat as no face. The finally
            // block still releases the detector when asked.
            faceData = faceClientLocal.get()?.detect(bitmap, true, false)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (release) {
                releaseFaceClient()
            }
        }
        return faceData
    }

    @JvmStatic
    fun releaseFaceClient() {
        faceClientLocal.get()?.release()
        faceClientLocal.remove()
    }

    fun initFaceClient() {
        QEFaceClient.init(AppContext.app)
    }
}

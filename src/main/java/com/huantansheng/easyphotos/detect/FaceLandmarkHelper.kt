/*
 * Detects face landmarks in a local image file. It decodes the image under a memory limit and maps
 * its EXIF rotation to an orientation code. It then runs the detector that belongs to the calling
 * thread. The ThreadLocal gives each thread its own detector, created on that thread's first get()
 * after initSdk runs. release disposes that thread's detector and removes it, so the next call on
 * that thread builds a new one.
 */
package com.huantansheng.easyphotos.detect

import com.evvozo.facee.common.AppHolder
import com.dordeno.mobile.component.facelandmark.AIFaceCfg
import com.dordeno.mobile.component.facelandmark.QFaceLandmarkInfo
import com.dordeno.mobile.component.facelandmark.a_2
import com.dordeno.mobile.component.facelandmark.b_2

/**
 * Face landmark detection helper
 */
object FaceLandmarkHelper {

    private val faceAiThreadLocal: ThreadLocal<a_2> by lazy {
        object : ThreadLocal<a_2>() {
            override fun initialValue(): a_2 {
                return createFaceAi()
            }
        }
    }

    fun initSdk() {
        b_2.a(AppHolder.getApp())
    }

    private fun createFaceAi(): a_2 {
        initSdk()
        return b_2.a(AIFaceCfg())
    }

    /**
     * Detect face landmarks in a local image.
     */
    @JvmStatic
    fun detectLandmarks(path: String, autoRelease: Boolean): QFaceLandmarkInfo? {
        // Blank paths and paths starting with http return null before any decoding.
        if (path.isBlank() || path.startsWith("http") || path.startsWith("https")) return null

        val bitmap = BitmapLoader.decodeWithMemoryLimit(path, 204800L) ?: return null
        val rotation = BitmapLoader.readExifRotation(path)
        // Map the rotation in degrees to the detector's orientation code
        val orientation = when (rotation) {
            // For example, rotation 90 gives code 6, while 0 or any other angle gives 3.
            90 -> 6
            180 -> 5
            270 -> 4
            else -> 3
        }
        var info: QFaceLandmarkInfo? = null
        try {
            // Exceptions during detection are printed and swallowed, so a failure returns null.
            info = faceAiThreadLocal.get()?.a(bitmap, orientation, false)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // With autoRelease, the thread's detector is disposed even if detection throws.
            if (autoRelease) {
                release()
            }
        }
        return info
    }

    @JvmStatic
    fun release() {
        // get() creates a detector if this thread has none, so releasing on a fresh thread builds
        // one only to dispose it.
        faceAiThreadLocal.get()?.a()
        faceAiThreadLocal.remove()
    }
}

/*
 * Runs face landmark detection on local image files and keeps one face client per thread, so
 * threads never share a client. A thread's client is created the first time that thread asks for
 * it, and the SDK is initialised just before. release() calls b on the thread's client and then
 * removes it, so the next call on that thread creates a new client.
 */
package com.huantansheng.easyphotos.face

import com.evvozo.facee.common.AppContextProvider
import com.dordeno.mobile.component.facelandmark.AIFaceCfg
import com.dordeno.mobile.component.facelandmark.QEFaceClient
import com.dordeno.mobile.component.facelandmark.QFaceLandmarkInfo
import com.dordeno.mobile.component.facelandmark.a_2

object FaceLandmarkHelper {
    // One face client per thread, created on first access.
    private val threadLocal: ThreadLocal<a_2> by lazy {
        object : ThreadLocal<a_2>() {
            override fun initialValue(): a_2 {
                return createFaceClient()
            }
        }
    }

    private fun createFaceClient(): a_2 {
        initSdk()
        return QEFaceClient.createAIFace(AIFaceCfg())
    }

    @JvmStatic
    @JvmOverloads
    fun detectLandmarks(path: String, release: Boolean = false): QFaceLandmarkInfo? {
        // Only local paths are decoded. Any path beginning with http, which includes https,
        // returns null.
        if (path.isBlank() || path.startsWith("http") || path.startsWith("https")) {
            return null
        }
        // The limit passed to the loader is 200 * 1024 = 204800. If decoding fails, the result is
        // null.
        val bitmap = BitmapLoader.decodeBitmapWithMemoryLimit(path, 200 * 1024L) ?: return null
        BitmapLoader.getExifRotation(path)
        try {
            // Detection errors are printed and turned into null, and the finally block still
            // releases the client when asked.
            return try {
                threadLocal.get()?.a(bitmap, true, false)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } finally {
            if (release) {
                release()
            }
        }
    }

    @JvmStatic
    fun release() {
        // get() builds a client first if this thread has none, so calling this on a fresh thread
        // creates a client only to call b on it.
        threadLocal.get()?.b()
        threadLocal.remove()
    }

    fun initSdk() {
        QEFaceClient.init(AppContextProvider.getContext())
    }
}

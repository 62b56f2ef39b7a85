/*
 * Checks FaceLandmarkDetector.detectFaces on JPEG files drawn by photoWithFaces, which the picker
 * tests also use to give album photos a known face count. For a local file, faceCount matches the
 * number of ovals drawn. A remote url or a blank path returns null.
 */
package com.huantansheng.easyphotos

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.evvozo.facee.common.AppContext
import com.huantansheng.easyphotos.face.FaceLandmarkDetector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The picker's face count of a photo file, through the face engine's stand-in. */
@RunWith(HostRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceLandmarkDetectorTest {

    @Before
    fun setUp() {
        // AppContext.app is filled before any detection runs.
        AppContext.app = RuntimeEnvironment.getApplication()
    }

    @Test
    fun countsTheFacesInAPhotoFile() {
        // A photo with no face may come back null, so ?: 0 counts null as zero; the one- and
        // two-face cases use !! and need a result.
        assertEquals(0, FaceLandmarkDetector.detectFaces(photoWithFaces(0).path, true)?.faceCount ?: 0)
        assertEquals(1, FaceLandmarkDetector.detectFaces(photoWithFaces(1).path, true)!!.faceCount)
        assertEquals(2, FaceLandmarkDetector.detectFaces(photoWithFaces(2).path, true)!!.faceCount)
    }

    @Test
    fun remoteOrBlankPathsAreNotDecoded() {
        assertNull(FaceLandmarkDetector.detectFaces("https://service.example/a.jpg"))
        assertNull(FaceLandmarkDetector.detectFaces(" "))
    }

    companion object {
        /** A blue JPEG with [faces] skin-coloured ovals side by side. */
        fun photoWithFaces(faces: Int, dir: File = RuntimeEnvironment.getApplication().cacheDir): File {
            val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.rgb(40, 70, 160))
            // Anti-aliasing is off, so each oval is a single flat colour with no blended edge.
            val skin = Paint().apply { color = Color.rgb(224, 172, 140); isAntiAlias = false }
            for (i in 0 until faces) {
                // Each oval is 110 wide and 150 tall with a step of 180: the first spans x 40 to
                // 150 and the second 220 to 330. Both fit inside the 400 px width. A third would
                // start at x 400, off the bitmap.
                val left = 40f + i * 180f
                canvas.drawOval(left, 70f, left + 110f, 220f, skin)
            }
            val file = File(dir, "faces_$faces.jpg")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            return file
        }
    }
}

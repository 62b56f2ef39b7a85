/*
 * Checks the picker's error dialog under Robolectric: each test shows it over a plain activity
 * with a message and shake and camera flags, clicks its positive row, then reads its texts,
 * whether it still shows and how often each callback ran.
 */
package com.huantansheng.easyphotos

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.huantansheng.easyphotos.ui.widget.PhotoErrorDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.junit.HostRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The picker's error dialog for a photo it cannot use (its camera turn reports through the routed analytics, not set up here). */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class PhotoErrorDialogTest {
    /**
     * JUnit builds a new test instance for each test, so the activity and both counters start
     * fresh every time.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private var cameraOpened = 0
    private var shaken = 0

    /**
     * The first lambda counts camera opens and the second counts shakes; the dialog is shown
     * before it is returned so the tests can look up its views.
     */
    private fun dialog(text: String, shake: Boolean, camera: Boolean) =
        PhotoErrorDialog(activity, text, shake, camera, { cameraOpened++ }, { shaken++ }).apply { show() }

    private fun PhotoErrorDialog.text(id: Int) = findViewById<TextView>(id)!!

    @Test
    fun aPhotoWithoutAFaceShowsTheMessageAndOkClosesIt() {
        val noFace = activity.getString(R.string.no_human_in_picture)
        val d = dialog(noFace, shake = false, camera = false)
        assertEquals(noFace, d.text(R.id.tv_content).text.toString())
        assertEquals("OK", d.text(R.id.tv_pos).text.toString())
        assertEquals(View.GONE, d.text(R.id.tv_neg).visibility)

        d.findViewById<View>(R.id.ll_pos)!!.performClick()
        // Runs what the click posted to the main looper, so the dismissal has happened before
        // isShowing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(d.isShowing)
        assertEquals(0, shaken)
        assertEquals(0, cameraOpened)
    }

    @Test
    fun theSecondTryShakesThePhotoTipWhenClosed() {
        val d = dialog(activity.getString(R.string.too_many_faces_tip), shake = true, camera = false)
        d.findViewById<View>(R.id.ll_pos)!!.performClick()
        // No looper idle comes first, so this checks that the click closes the dialog and calls
        // the shake callback once right away.
        assertFalse(d.isShowing)
        assertEquals(1, shaken)
        assertEquals(0, cameraOpened)
    }
}

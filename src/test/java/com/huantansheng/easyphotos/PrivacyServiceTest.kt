/*
 * Tests the picker's consent and permission steps: each test calls PrivacyService or
 * PrivacyDialog, answers the newest AlertDialog through its buttons, and checks how often the
 * callback ran and what UserAgreements and DetectionSettings then report. MmkvUtils is set up
 * before the activity is built, so the stored flags can be read and written.
 */
package com.huantansheng.easyphotos

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import com.evvozo.facee.tools.MmkvUtils
import com.huantansheng.easyphotos.ui.PrivacyDialog
import com.huantansheng.easyphotos.ui.PrivacyService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import privacy.DetectionSettings
import user.consent.UserAgreements

/** The picker's privacy steps: storage permission for the gallery, consent to upload and to face detection. */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class PrivacyServiceTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        MmkvUtils.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Both click helpers act on the newest dialog, so a test always answers the dialog its last
     * call showed.
     */
    private fun latestDialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    private fun click(which: Int) {
        latestDialog().getButton(which).performClick()
        // Runs the button handlers posted to the main looper before the test checks callbacks and
        // flags.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPhotoIsUsedOnlyAfterTheUploadConsentWhichIsAskedOnce() {
        var used = 0
        PrivacyService.confirmPhotoUse(activity) { used++ }
        assertEquals(0, used)
        assertTrue(latestDialog().isShowing)

        click(DialogInterface.BUTTON_POSITIVE)
        assertEquals(1, used)
        assertTrue(UserAgreements.isUploadAgreed())

        // The agreement is now stored, so this call runs the callback at once without a dialog,
        // and used goes from 1 to 2.
        PrivacyService.confirmPhotoUse(activity) { used++ }
        assertEquals(2, used)
    }

    @Test
    fun refusingTheUploadConsentUsesNoPhoto() {
        var used = false
        PrivacyService.confirmPhotoUse(activity) { used = true }
        click(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(used)
        assertFalse(UserAgreements.isUploadAgreed())
    }

    @Test
    fun theGalleryOpensOnlyWithTheStoragePermission() {
        var opened = false
        PrivacyService.requestGalleryAccess(activity) { opened = true }
        assertFalse(opened)
        // Without the permission, the callback is held back and a request for
        // READ_EXTERNAL_STORAGE goes out with request code 12.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(12, request.requestCode)
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0])

        // Once the permission is granted, the same call opens the gallery directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        PrivacyService.requestGalleryAccess(activity) { opened = true }
        assertTrue(opened)
    }

    @Test
    fun faceDetectionRunsOnlyAfterTheUserAgrees() {
        assertFalse(DetectionSettings.isDetectEnabled())
        var answered = 0
        // The callback runs on either answer, so answered counts answers: the refusal leaves
        // detection off at 1, and the agreement turns it on at 2.
        PrivacyDialog.show(activity, "gallery") { answered++ }
        click(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(1, answered)
        assertFalse(DetectionSettings.isDetectEnabled())

        PrivacyDialog.show(activity, "gallery") { answered++ }
        click(DialogInterface.BUTTON_POSITIVE)
        assertEquals(2, answered)
        assertTrue(DetectionSettings.isDetectEnabled())
    }
}

/*
 * Covers both branches of PermissionUtil.requestPermissions for CAMERA on a fresh
 * FragmentActivity. When the shadow application already grants the permission, the callback
 * answers synchronously with PERMISSION_GRANTED and no fragment is added. When it is denied, a
 * PermissionFragment is added under PermissionUtil.getFragmentTag(). Feeding that fragment's
 * onRequestPermissionsResult then calls the callback once and removes the fragment.
 */
package com.evvozo.facee.tools

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The permission request branches the save and camera paths rest on. */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class PermissionUtilTest {
    private val perms = arrayOf(Manifest.permission.CAMERA)

    private fun activity(): FragmentActivity {
        // The holder is filled before the activity is built, and each call returns a new activity.
        AppContextHolder.initAppContext(RuntimeEnvironment.getApplication())
        return Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun grantedPermissionsAnswerAtOnceWithoutAFragment() {
        val act = activity()
        // The grant must come before the request; otherwise the call takes the fragment branch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*perms)
        var results: IntArray? = null
        PermissionUtil.requestPermissions(act, 7, perms) { code, _, grants -> assertEquals(7, code); results = grants; true }
        // This is asserted straight after the call, with no looper idle, which shows the answer
        // came synchronously.
        assertArrayEquals(intArrayOf(PackageManager.PERMISSION_GRANTED), results)
        assertNull(act.supportFragmentManager.findFragmentByTag(PermissionUtil.getFragmentTag()))
    }

    @Test
    fun missingPermissionsGoThroughTheFragmentWhichLeavesOnceConsumed() {
        val act = activity()
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*perms)
        var calls = 0
        PermissionUtil.requestPermissions(act, 7, perms) { _, _, _ -> calls++; true }
        // Idling lets a posted fragment transaction run before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = act.supportFragmentManager.findFragmentByTag(PermissionUtil.getFragmentTag())
                as PermissionUtil.PermissionFragment
        assertNotNull(fragment)
        // Calling the fragment directly takes the place of the system permission dialog's answer,
        // here a denial.
        fragment.onRequestPermissionsResult(7, perms, intArrayOf(PackageManager.PERMISSION_DENIED))
        // A second idle lets the fragment's removal run before the check that it is gone.
        shadowOf(Looper.getMainLooper()).idle()
        // A count of exactly 1 shows the result reached the callback once.
        assertEquals(1, calls)
        assertNull(act.supportFragmentManager.findFragmentByTag(PermissionUtil.getFragmentTag()))
    }
}

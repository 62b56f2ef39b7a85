/*
 * Starts TestPhotoActivity under Robolectric and checks that the first child of its content frame
 * is a view group, which shows its layout was inflated.
 */
package com.huantansheng.easyphotos.album

import android.app.Application
import android.view.ViewGroup
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.junit.HostRunner
import org.robolectric.annotation.Config

/** The test photo screen shows its layout. */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class TestPhotoActivityTest {
    @Test
    fun opensWithItsLayout() {
        val act = Robolectric.buildActivity(TestPhotoActivity::class.java).setup().get()
        val content = act.findViewById<ViewGroup>(android.R.id.content)
        assertTrue(content!!.getChildAt(0) is ViewGroup)
    }
}

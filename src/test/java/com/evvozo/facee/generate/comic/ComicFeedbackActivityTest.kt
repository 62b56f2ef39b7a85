/*
 * Launches the comic feedback screen through ComicFeedbackActivity.launch with template id tpl-42,
 * drives its level buttons, text box and submit button, and reads submit events back from the log
 * that the behaviour router writes.
 */
package com.evvozo.facee.generate.comic

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evvozo.facee.generate.R
import com.evvozo.facee.router.RouteTables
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * The comic feedback screen, started by its own launch code; a submit reports level and text
 * through the behaviour router and closes, an empty or repeated submit is refused.
 */
@RunWith(HostRunner::class)
class ComicFeedbackActivityTest {

    @Before
    fun setUp() {
        RouteTables.init(RuntimeEnvironment.getApplication())
    }

    private fun ComicFeedbackActivity.view(id: Int): View = findViewById<View>(id)!!

    private fun launch(): ComicFeedbackActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ComicFeedbackActivity.launch(host, "tpl-42")
        // The screen is built from the intent that launch fired, so the template id reaches it the
        // way the launch code packs it.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ComicFeedbackActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ComicFeedbackActivity::class.java, intent).setup().get()
    }

    /**
     * Counting these log lines counts reported submits, because other behaviour events under the
     * same tag are filtered out.
     */
    private fun feedbackEvents() = ShadowLog.getLogsForTag("UserBehaviorLog")
        .map { it.msg }.filter { it.contains("Comic_Feedback_Submit_Click") }

    @Test
    fun submitReportsLevelAndTextAndCloses() {
        val activity = launch()
        activity.view(R.id.ll_level_3).performClick()
        // The chosen level is shown at full alpha and the others are dimmed to 0.2.
        assertEquals(1f, activity.view(R.id.ll_level_3).alpha)
        assertEquals(0.2f, activity.view(R.id.ll_level_1).alpha)
        (activity.view(R.id.edit_text) as EditText).setText("nice face")
        // The counter shows the text length over the 500 limit: nice face has 9 characters, which
        // gives 9/500.
        assertEquals("9/500", (activity.view(R.id.tv_text_count) as TextView).text.toString())

        activity.view(R.id.tv_submit).performClick()

        assertTrue(activity.isFinishing)
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        // single() also fails if the submit was reported more than once.
        val event = feedbackEvents().single()
        assertTrue(event, event.contains("templateId=tpl-42"))
        // Level 3 is reported by its label, not by its number.
        assertTrue(event, event.contains("level=满意"))
        assertTrue(event, event.contains("content=nice face"))
    }

    @Test
    fun emptyFeedbackIsRefused() {
        val activity = launch()
        activity.view(R.id.tv_submit).performClick()

        assertFalse(activity.isFinishing)
        assertEquals("当前内容为空，无法提交", ShadowToast.getTextOfLatestToast())
        assertTrue(feedbackEvents().isEmpty())
    }

    @Test
    fun sameFeedbackTwiceIsReportedOnce() {
        val activity = launch()
        activity.view(R.id.ll_level_1).performClick()
        activity.view(R.id.tv_submit).performClick()
        // The second submit carries the same level and text, so it is refused with a toast and no
        // second event.
        activity.view(R.id.tv_submit).performClick()

        assertEquals("请勿反复提交", ShadowToast.getTextOfLatestToast())
        assertEquals(1, feedbackEvents().size)
    }
}

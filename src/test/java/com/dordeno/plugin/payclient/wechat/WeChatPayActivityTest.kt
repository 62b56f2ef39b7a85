/*
 * Checks what WeChatPayActivity does with a response passed to its onResp. A PayResp is relayed as
 * a local broadcast with action filter_broadcast_action_wx, carrying result_successful, error_code
 * and error_message. Any other response type sends nothing. In both cases the activity finishes.
 * Each test registers a receiver before building the activity and drains the main looper before
 * asserting.
 */
package com.dordeno.plugin.payclient.wechat

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** WeChat's answer to a payment is passed on to WeChatPayClient as a local broadcast. */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class WeChatPayActivityTest {
    /**
     * Last intent the receiver saw; it stays null when nothing is broadcast, which the second test
     * relies on.
     */
    private var received: Intent? = null

    private fun listen() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received = intent
            }
        }, IntentFilter("filter_broadcast_action_wx"))
    }

    @Test
    fun aPaymentAnswerIsBroadcast() {
        listen()
        val act = Robolectric.buildActivity(WeChatPayActivity::class.java, Intent()).setup().get()
        act.onResp(PayResp().apply { errCode = -2; errStr = "cancelled" })
        // LocalBroadcastManager delivers on the main looper, so without this idle received would
        // still be null.
        shadowOf(Looper.getMainLooper()).idle()
        // The default of true makes a missing extra fail here, so false has to come from the
        // intent itself.
        assertFalse(received!!.getBooleanExtra("result_successful", true))
        // The default of 0 differs from the expected -2 in the same way, so a missing code cannot
        // pass.
        assertEquals(-2, received!!.getIntExtra("error_code", 0))
        assertEquals("cancelled", received!!.getStringExtra("error_message"))
        assertTrue(act.isFinishing)
    }

    @Test
    fun anotherAnswerOnlyClosesTheScreen() {
        listen()
        val act = Robolectric.buildActivity(WeChatPayActivity::class.java, Intent()).setup().get()
        act.onResp(SendAuth.Resp().apply { errCode = 0 })
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(received)
        assertTrue(act.isFinishing)
    }
}

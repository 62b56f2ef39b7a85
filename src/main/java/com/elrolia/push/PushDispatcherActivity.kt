/*
 * Handles a tapped push notification. On creation, the activity reads the serialized message bean
 * from its intent, reports the open and routes into the app: home if the main activity is alive,
 * splash otherwise. It then marks the push as handled, may report a click event and delete an
 * alias, and finishes at once, so it never shows a screen of its own.
 */
package com.elrolia.push

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import analytics.Analytics
import app.push.PushConfig
import push.notification.MessageBean as PushMessage
import com.evvozo.facee.router.AppRouterMgr
import com.dordeno.mobile.component.push.PushManager

class PushDispatcherActivity : FragmentActivity() {

    private fun dispatchPushMessage() {
        // The extra is read twice. If the intent is null or has no message bean, nothing is
        // reported or routed and the activity only finishes.
        if (intent != null && intent.getSerializableExtra("messageBean") != null) {
            val messageBean =
                intent.getSerializableExtra("messageBean") as PushMessage
            Analytics.reportPushOpened(
                PushConfig.getInstance().status,
                messageBean.title
            )
            if (AppRouterMgr.getInstance().isMainActivityLive()) {
                // groupCode and templateCode come straight from the intent extras and may be null
                // on either route.
                AppRouterMgr.getInstance().goHome(
                    this,
                    intent.getStringExtra("groupCode"),
                    intent.getStringExtra("templateCode")
                )
            } else {
                AppRouterMgr.getInstance().goSplash(
                    this,
                    intent.getStringExtra("groupCode"),
                    intent.getStringExtra("templateCode")
                )
            }
            // Set after routing whichever route was taken, so PushConfig sees this push as
            // consumed.
            PushConfig.getInstance().setHandled(true)
            // Only eventType 0 with extras reports the click (event type 2).
            if (messageBean.eventType == 0 && null != messageBean.messageExtrasBean) {
                PushManager.reportPushEvent(
                    2,
                    messageBean.messageExtrasBean.unique_messageid,
                    messageBean.pushType
                )
            }
            // Alias deletion applies only to pushType 1, and only when extras carry a pushMsgID
            // source.
            if (messageBean.pushType == 1) {
                if (null != messageBean.messageExtrasBean) {
                    PushManager.deleteAlias(this, messageBean.messageExtrasBean.pushMsgID)
                }
            }
            Log.d("PushDispatcherActivity", "无法获取todoCode,messageBea=$messageBean")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dispatchPushMessage()
        // Called right after dispatch, so every launch ends here, even when no message bean was
        // found.
        finish()
    }
}

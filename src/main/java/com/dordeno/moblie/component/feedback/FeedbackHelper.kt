/*
 * Entry points for the host app: init stores its provider in the shared singleton and then starts
 * fetching the call number, and openFeedbackDetail opens the feedback detail screen and logs a
 * click event.
 */
package com.dordeno.moblie.component.feedback

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import com.dordeno.moblie.component.feedback.detail.FbkCallMgr
import com.dordeno.moblie.component.feedback.detail.FeedbackDetailAct

object FeedbackHelper {

    /**
     *  初始化，配置宿主下提供参数
     */
    fun init(provider: FeedbackProvider) {
        FeedbackCoreSingleton.instance.provider = provider
        FbkCallMgr.instance.fetchCallNumber()
    }

    /**
     *  跳转反馈界面
     */
    fun openFeedbackDetail(activity: Activity) {
        Intent(activity, FeedbackDetailAct::class.java).let {
            activity.startActivity(it)
            Analytics.logEvent("Customer_Help_Click", null)
        }
    }

}

/*
 * Exposes native settings actions to Dart over "facee_setting_method_channel". Because the
 * constructor is private, the only way to build a handler here is registerChannel, which binds it
 * to the given Activity. onMethodCall picks an action by method name. The feedback action opens
 * the feedback screen and reports a click. The return action finishes the activity and reports a
 * click. The version query answers with the app's version name. Any other name gets
 * notImplemented.
 */
package com.elrolia.flutter

import android.app.Activity
import app.feedback.FeedbackManager
import com.evvozo.facee.event.AppEventReporter
import com.evvozo.facee.tools.AppVersion
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 方法channel，提供原生给dart调用的系列api，并提供注册通道的方法
 */
class FaceeSettingMethodHandler private constructor(private val activity: Activity) :
    MethodChannel.MethodCallHandler {

    /**
     * Each handled method returns early, so notImplemented is reached only for unknown names;
     * setAppVerson answers with a value, the other two with null.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {

            //反馈
            "setting_userFeedbackAction" -> {
                // The feedback manager is looked up with the application context, but the activity
                // itself is passed to open the feedback screen.
                FeedbackManager.getInstance(activity.applicationContext).openFeedback(activity)
                AppEventReporter.reportFlutterSettingClick("setting_userFeedbackAction")
                result.success(null)
                return
            }
            "setting_returnAction" -> {
                activity.finish()
                AppEventReporter.reportFlutterSettingClick("setting_returnAction")
                result.success(null)
                return
            }
            "setAppVerson"->{
                result.success(AppVersion.getVersionName(activity))
                return
            }
        }

        //未通过方法名找到方法，回调 notImplemented()
        result.notImplemented()
    }

    companion object MethodChannelFactory {

        /**
         * Each call creates a new channel and handler, and setting a handler again on the same
         * messenger and channel name replaces the earlier one.
         */
        fun registerChannel(messenger: BinaryMessenger?, activity: Activity) {
            val methodChannel =
                MethodChannel(messenger, "facee_setting_method_channel")
            methodChannel.setMethodCallHandler(FaceeSettingMethodHandler(activity))
        }

    }
}

/*
 * Hosts a Flutter screen that wires up three platform channels while the engine is being
 * configured. One second after creation, it sends a greeting over the basic message channel and
 * shows Dart's reply in a long toast. If configuration has not yet set the channel, the delayed
 * send is skipped.
 */
package com.elrolia.flutter

import android.os.Bundle
import android.os.Handler
import android.widget.Toast

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant

class MyFlutterActivity : FlutterActivity() {
    private var eventStreamHandler: FaceeEventStreamHandler? = null
    /**
     * Others can read this but only this class can write it, and it stays null until
     * configureFlutterEngine runs.
     */
    var basicMessageChannel: FaceeBasicMessageHandler? = null
        private set

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        FaceeSettingMethodHandler.registerChannel(
            flutterEngine.dartExecutor,
            this
        )
        eventStreamHandler = FaceeEventStreamHandler.createHandler(flutterEngine.dartExecutor)
        basicMessageChannel = FaceeBasicMessageHandler(flutterEngine.dartExecutor)
    }

    private fun showDartReply(activity: MyFlutterActivity, reply: Any?) {
        // The reply is appended after the fixed prefix, so a null reply shows as the text null.
        Toast.makeText(activity, "收到Dart的回复消息 ¥$reply", Toast.LENGTH_LONG)
            .show()
    }

    private fun sendHello(activity: MyFlutterActivity) {
        // The reply lambda runs when Dart answers, and a null channel means no send and no toast.
        activity.basicMessageChannel?.sendMessage("Hello Facee faceeBasicMessageChannel") { reply ->
            showDartReply(activity, reply)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created on the main thread, so the delayed send and its Toast run on the UI looper.
        // Give the Dart side time to set up its channel before sending
        Handler().postDelayed(Runnable {
            sendHello(this@MyFlutterActivity)
        }, 1000)
    }
}

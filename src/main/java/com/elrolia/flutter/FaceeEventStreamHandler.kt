/*
 * Holds the event sink that Dart opens on "FaceeEventChannel" so native code can push events to
 * it. createHandler builds a handler and registers it. onListen stores the sink and sends a
 * greeting at once, and onCancel clears the sink.
 */
package com.elrolia.flutter

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel

/**
 * 原生向dart发送事件类
 */
class FaceeEventStreamHandler : EventChannel.StreamHandler {

    private var eventSink: EventChannel.EventSink? = null

    fun sendEvent(event: Any?) {
        // Events sent before onListen or after onCancel are dropped silently, not queued.
        if (eventSink != null) {
            eventSink!!.success(event)
        }

    }

    override fun onListen(args: Any?, eventSink: EventChannel.EventSink) {
        this.eventSink = eventSink
        // 实现 EventChannel 回调成功时，向 dart 发送消息。
        sendEvent("Hello Facee faceeEventChannel")
    }

    override fun onCancel(args: Any?) {
        eventSink = null
    }

    companion object EventStreamFactory {

        fun createHandler(messenger: BinaryMessenger?): FaceeEventStreamHandler {
            val eventStreamHandler =
                FaceeEventStreamHandler()
            EventChannel(messenger, "FaceeEventChannel")
                .setStreamHandler(eventStreamHandler)
            return eventStreamHandler
        }
    }
}

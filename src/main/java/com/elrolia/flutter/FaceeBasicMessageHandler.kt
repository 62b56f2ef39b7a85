/*
 * Connects native code and Dart over a BasicMessageChannel named "FaceeBasicMessageChannel" with
 * StandardMessageCodec. Creating an instance registers it as the channel's handler, so incoming
 * maps get a greeting reply, and sendMessage pushes strings toward Dart.
 */
package com.elrolia.flutter

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

/**
 * 双向传输消息处理类
 * 采用 StandardMessageCodec 编/解码器
 */
class FaceeBasicMessageHandler(messenger: BinaryMessenger) :
    BasicMessageChannel.MessageHandler<Any?> {

    private var channel = BasicMessageChannel(
        messenger, "FaceeBasicMessageChannel",
        StandardMessageCodec()
    )

    fun sendMessage(msg: String, listener: BasicMessageChannel.Reply<Any?>) {
        channel.send(msg, listener)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // The unchecked cast assumes Dart sends a map, and any other message type throws here. For
        // example {"name":"x","age":3} is answered with {"name":"hello,x","age":"3"}, and a
        // missing age becomes the string "null".
        val map: Map<String, Any> = message as Map<String, Any>
        val name = map["name"]
        val age = map["age"]

        // Message 回传数据
        reply.reply(mapOf("name" to "hello,$name", "age" to age.toString()))
    }

    /**
     * This block runs after the channel property initializer because Kotlin runs initializers in
     * declaration order, so channel already exists here.
     */
    init {
        channel.setMessageHandler(this)
    }
}

// Stand-in for the Flutter engine's DartExecutor: not the real SDK. No Dart code runs here: the
// native handlers are kept by channel name and reached through handleMessageFromDart (the engine's
// entry for messages from Dart); what native code sends to Dart is kept in order, and a send
// whose reply Dart would give is answered with null (no Dart handler).
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final List<Map.Entry<String, ByteBuffer>> sentToDart = new ArrayList<>();

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        sentToDart.add(new java.util.AbstractMap.SimpleEntry<>(channel, message));
        if (callback != null) callback.reply(null);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    /** A message from Dart on a channel; with no native handler the reply is null. */
    public void handleMessageFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    /** The messages native code sent to Dart, oldest first (channel, encoded message). */
    public List<Map.Entry<String, ByteBuffer>> getSentToDart() {
        return sentToDart;
    }
}

// Stand-in for Flutter's EventChannel: not the real SDK. The Dart side listens with the call
// ["listen", args] and stops with ["cancel", args]; events go back to it on the same channel name.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final StandardMessageCodec codec = StandardMessageCodec.INSTANCE;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            List<?> call = (List<?>) codec.decodeMessage(message);
            // Any call other than listen is taken as cancel, and a second listen does not cancel
            // the earlier stream, unlike Flutter, which answers unknown methods as not implemented
            // and cancels the active stream first.
            if ("listen".equals(call.get(0))) {
                handler.onListen(call.get(1), new EventSink() {
                    @Override
                    public void success(Object event) {
                        messenger.send(name, codec.encodeMessage(new ArrayList<>(Arrays.asList(event))), null);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        messenger.send(name, codec.encodeMessage(new ArrayList<>(Arrays.asList("error", errorCode, errorMessage, errorDetails))), null);
                    }

                    @Override
                    public void endOfStream() {
                        messenger.send(name, null, null);
                    }
                });
            } else {
                handler.onCancel(call.get(1));
            }
            reply.reply(null);
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}

// Stand-in for the plugin registrant the Flutter tool generates: not the real SDK. The app's Flutter
// module uses no plugins here, so there is nothing to register.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}

// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf): not the real SDK.
// Only the member this app calls: instrument hands the connection back as it is (no traces are sent).
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}

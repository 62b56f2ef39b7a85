/*
 * Checks whether the SourceReportInfo class can be loaded. If touching it throws any Throwable,
 * such as a missing-class error, the volatile initFailed flag is set so that other threads see the
 * failure.
 */
package app.mediasource;

import android.util.Log;

import app.firebase.SourceReportInfo;

@Deprecated
class FirebaseChecker {
    static volatile boolean initFailed = false;

    static void init() {
        Log.d("XYMediaSource", "_MediaSourceFirebase init");
        try {
            Log.d("XYMediaSource", "simple = " + SourceReportInfo.class.getSimpleName());
        } catch (Throwable ex) {
            initFailed = true;
        }
    }
}

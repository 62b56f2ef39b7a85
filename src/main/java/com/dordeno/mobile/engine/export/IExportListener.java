/*
 * Receives an export's readiness, progress, success path, failure code and message, cancellation
 * and producer release.
 */
package com.dordeno.mobile.engine.export;

import com.dordeno.mobile.engine.keep.Keep;

@Keep
public interface IExportListener {
    void onExportCancel();

    void onExportFailed(int errorCode, String errorMsg);

    void onExportReady();

    void onExportRunning(int progress);

    void onExportSuccess(String exportPath);

    void onProducerReleased();
}

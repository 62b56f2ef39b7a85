/*
 * Forwards recorder and camera engine messages, delivered on this Handler's looper, to one
 * ICameraEventCallback. Each message code picks a callback method. arg1, arg2 and obj carry the
 * details for the codes that use them. Codes not listed are dropped without any call.
 */
package com.dordeno.mobile.engine.camera;

import android.os.Handler;
import android.os.Message;

import com.mediarecorder.engine.basicdef.QExpressionPasterStatus;

import jallarix.utils.WorkThreadTaskItem;

/**
 * 事件分发内部中转
 */
class RecorderEventHandler extends Handler {

    /**
     * Must be non-null, because every handled code calls it without a check.
     */
    private ICameraEventCallback callback;

    RecorderEventHandler(ICameraEventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 536870913:
                // capture finished, result object carries the path
                {
                    CameraFilterHost.CaptureResult captureResult = (CameraFilterHost.CaptureResult) msg.obj;
                    if (null == captureResult) {
                        // A missing result object is still reported, as a null path, so the
                        // listener always hears when a capture ends.
                        callback.onCaptureDone(null);
                    } else {
                        callback.onCaptureDone(captureResult.path);
                    }
                }
                break;
            case 536870914:
                // recorder state change, state in arg1
                if (msg.arg1 == 1) {
                    // A connect event counts as a success only when arg2 is 0; any other value
                    // reports a failure.
                    callback.onConnectResult(msg.arg2 == 0);
                } else if (msg.arg1 == 2) {
                    callback.onDisConnect();
                } else if (msg.arg1 == 3) {
                    callback.onPreviewStart();
                } else if (msg.arg1 == 4) {
                    callback.onPreviewStop();
                } else if (msg.arg1 == 6) {
                    // A stop event whose obj is not a WorkThreadTaskItem produces no callback.
                    // arg1 values other than 1, 2, 3, 4 and 6 are ignored.
                    if (msg.obj instanceof WorkThreadTaskItem) {
                        callback.onRecorderStop((WorkThreadTaskItem) msg.obj);
                    }
                }
                break;
            case 536883205:
                callback.onPipSrcObjEnd();
                break;
            case 536883209:
                callback.onFaceDetectResult(false);
                break;
            case 536883210:
                callback.onFaceDetectResult(true);
                break;
            case 536883211:
                if (!(msg.obj instanceof QExpressionPasterStatus)) {
                    break;
                }
                break;
            case 536883212:
                // capture finished, path delivered directly
                if (msg.obj instanceof String) {
                    // Any obj that is not a String, null included, is reported as a null path.
                    callback.onCaptureDone((String) msg.obj);
                } else {
                    callback.onCaptureDone(null);
                }
                break;
            case 553648129:
                callback.onRecorderReady();
                break;
            case 553648130:
                // arg1 is passed through unchanged as the callback's argument.
                callback.onRecorderRunning(msg.arg1);
                break;
            case 553648131:
                callback.onRecorderPaused();
                break;
            case 553652224:
                callback.onRecorderSizeExceeded();
                break;
            case 553652225:
                callback.onRecorderDurationExceeded();
                break;
            default:
                break;
        }
    }
}

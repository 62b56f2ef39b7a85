package com.dordeno.mobile.engine;

import android.graphics.Bitmap;

import com.dordeno.mobile.engine.clip.effect.AudioAnalysisUtils;
import com.dordeno.mobile.engine.audio.AudioDotParam;
import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.export.IExportController;
import com.dordeno.mobile.engine.export.IExportListener;
import com.dordeno.mobile.engine.export.ProjectExportManager;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.listener.IAudioDataListener;
import com.dordeno.mobile.engine.listener.IAudioDotListener;
import com.dordeno.mobile.engine.listener.IClipDotListener;
import com.dordeno.mobile.engine.model.export.ExportParams;

import jallarix.engine.base.QSegmentUtils;
import jallarix.utils.QBitmap;

/**
 * tools
 */

@Keep
public class QETools {

    private static final String TAG = "QETools";

    /**
     * analyse audio dots
     *
     * @param param    {@link AudioDotParam}
     * @param listener {@link IAudioDotListener}
     * @return result code
     */
    public static int analyzeAudioDots(AudioDotParam param, IAudioDotListener listener) {
        return AudioAnalysisUtils.analyzeAudioDot(param, listener);
    }

    /**
     * analyse clip dots
     *
     * @param videoPath video path
     * @param listener  {@link IClipDotListener}
     * @return result code
     */
    public static int analyzeClipDots(String videoPath, IClipDotListener listener) {
        return AudioAnalysisUtils.detectTransition(videoPath, listener);
    }

    /**
     * analyse dot file and return the timestamps
     *
     * @param dotFile   dot file path
     * @param clipRange clip range
     * @return timestamp array
     */
    public static float[] analyzeDotFile(String dotFile, VeRange clipRange) {
        return AudioAnalysisUtils.getOnsetDetectResult(dotFile, clipRange);
    }

    /**
     * convert Video
     *
     * @param projectFile project file
     * @param exportParams {@link ExportParams}
     * @param exportListener {@link IExportListener}
     * @return {@link IExportController}, null on failure
     */
    public static IExportController convertVideo(String projectFile,
                                                 ExportParams exportParams,
                                                 IExportListener exportListener) {
        // Each call builds a new manager bound to this listener. On success the same manager is
        // returned as the controller, so the controller and the callbacks belong to one job.
        ProjectExportManager manager = new ProjectExportManager(exportListener);
        int iRet = manager.convertVideo(projectFile, exportParams);
        // Any nonzero code counts as failure. The code is only logged, and callers get null, so
        // they cannot tell one cause from another.
        if (iRet != 0) {
            QELogger.e(TAG, "convertVideo fail, iRes = " + iRet);
            return null;
        }
        return manager;
    }

    /**
     * create pic seg mask
     *
     * @param imgFile image path
     * @return mask bitmap, null on failure
     */
    public static Bitmap createPicSegMask(String imgFile) {
        // The segmenter is destroyed on every path: success, early null returns and thrown errors
        // alike.
        QSegmentUtils qSegUtils = new QSegmentUtils();
        try {
            int iRet = qSegUtils.Create(EngineFacade.getQEngine(),
                    EngineFacade.getContext(), "");
            // A nonzero result from Create means no mask. The finally block still runs Destroy.
            if (iRet != 0) {
                return null;
            }
            QBitmap qBitmap = qSegUtils.GetMaskByBMPByImgPath(imgFile, 0);
            if (qBitmap == null) {
                return null;
            }
            // The Bitmap is taken out before Destroy runs in the finally block.
            return qBitmap.getBitmap();
        } catch (Throwable ignore) {
        } finally {
            try {
                // A failure in Destroy is ignored, so it never replaces the value already being
                // returned.
                qSegUtils.Destroy();
            } catch (Throwable ignore) {
            }
        }
        // Reached only when something above threw; the throwable is dropped without logging.
        return null;
    }

    /**
     * direct audio (audio-only export)
     *
     * @param projectFile  project file
     * @param exportParams {@link ExportParams}
     * @param exportListener {@link IExportListener}
     * @return {@link IExportController}, null on failure
     */
    public static IExportController directAudio(String projectFile, ExportParams exportParams,
                                                IExportListener exportListener) {
        ProjectExportManager manager = new ProjectExportManager(exportListener);
        // Same pattern as convertVideo, except that only audio is exported.
        int iRet = manager.directAudio(projectFile, exportParams);
        if (iRet != 0) {
            QELogger.e(TAG, "directAudio fail, iRes = " + iRet);
            return null;
        }
        return manager;
    }

    /**
     * extract audio wave data
     *
     * @param wavFile        wav file
     * @param veRange        range
     * @param wavDataListener callback of wav data
     * @return result code
     */
    public static int extractAudioWave(String wavFile, VeRange veRange,
                                       IAudioDataListener wavDataListener) {
        return AudioAnalysisUtils.extractAudioWave(wavFile, veRange, wavDataListener);
    }

    /**
     * reverse file
     *
     * @param exportInfo   file to reverse
     * @param exportParams {@link ExportParams}
     * @param exportListener {@link IExportListener}
     * @return {@link IExportController}, null on failure
     */
    public static IExportController reverseFile(String exportInfo, ExportParams exportParams,
                                                IExportListener exportListener) {
        ProjectExportManager manager = new ProjectExportManager(exportListener);
        // exportInfo is passed to the manager as the source file to reverse.
        int iRet = manager.reverseFile(exportInfo, exportParams);
        if (iRet != 0) {
            QELogger.e(TAG, "reverseFile fail, iRes = " + iRet);
            return null;
        }
        return manager;
    }
}

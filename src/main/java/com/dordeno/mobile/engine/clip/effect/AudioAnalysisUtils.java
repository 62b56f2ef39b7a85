/*
 * Runs three kinds of audio analysis on the engine, each started here and finished in an engine
 * callback. analyzeAudioDot writes dot data to an output file and reports progress and completion,
 * extractAudioWave gathers left-channel float samples and hands the growing list to a listener,
 * and detectTransition reports progress and a result array. Each releases its engine object from
 * inside the callback once work ends. calculateSampleUnit, buildPcmParam and buildTurboSetting
 * only prepare the wave extraction, and getOnsetDetectResult is a single synchronous call.
 */
package com.dordeno.mobile.engine.clip.effect;

import android.text.TextUtils;

import com.dordeno.mobile.engine.EngineFacade;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.audio.AudioDotParam;
import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.listener.IAudioDataListener;
import com.dordeno.mobile.engine.listener.IAudioDotListener;
import com.dordeno.mobile.engine.listener.IClipDotListener;
import com.dordeno.mobile.engine.task.TaskRunner;
import com.dordeno.mobile.engine.utils.MediaFileUtils;

import java.util.Vector;

import jallarix.engine.audioanalyze.IAudioAnalyzeListener;
import jallarix.engine.audioanalyze.QAudioAnalyze;
import jallarix.engine.audioanalyze.QAudioAnalyzeCallBackData;
import jallarix.engine.audioanalyze.QAudioAnalyzeParam;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSessionState;
import jallarix.engine.base.QTransitionDetectUtils;
import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.base.pcm.QPCMECallbackData;
import jallarix.engine.base.pcm.QPCMEDataFloat;
import jallarix.engine.base.pcm.QPCMEListener;
import jallarix.engine.base.pcm.QPCMEParam;
import jallarix.engine.base.pcm.QPCMETurboSetting;
import jallarix.engine.base.pcm.QPCMExtractor;

public class AudioAnalysisUtils {

    /**
     * 音频点阵信息
     */
    public static int analyzeAudioDot(AudioDotParam param, IAudioDotListener dotListener) {
        QAudioAnalyze analyzer = new QAudioAnalyze();
        QAudioAnalyzeParam analyzeParam = new QAudioAnalyzeParam();
        analyzeParam.strAudioFilePath = param.strAudioFilePath;
        analyzeParam.strOutDataFilePath = param.strOutDataFilePath;
        analyzeParam.bNewBuild = param.bNewBuild;
        analyzeParam.bRepeatAudio = false;
        analyzeParam.nPos = param.nPos;
        // A length of -1 is replaced by the file duration minus the start position, for example
        // 10000 - 2000 = 8000, and this value is written back into the caller's param.
        if (param.nLen == -1) {
            param.nLen = MediaFileUtils.getVideoInfo(analyzeParam.strAudioFilePath).duration - analyzeParam.nPos;
        }
        analyzeParam.nLen = param.nLen;
        analyzeParam.nDstAudioLen = param.nLen;
        analyzeParam.strInnerParamFilePath = "assets_android://engine/ini/dot/avconfig_ex.xml";
        // Returns the init status at once; all later results arrive only through the listener
        // below.
        return analyzer.init(analyzeParam, new IAudioAnalyzeListener() {
            @Override
            public int OnAnalyzingProcess(QAudioAnalyzeCallBackData qAudioAnalyzeCallBackData) {
                // Any nonzero error ends the run: the listener gets that error code and the output
                // path.
                if (qAudioAnalyzeCallBackData.err != 0) {
                    // error
                    if (dotListener != null) {
                        dotListener.onFinish(qAudioAnalyzeCallBackData.err, analyzeParam.strOutDataFilePath);
                        // uninit runs on a new thread, so the callback returns without waiting for
                        // the release.
                        new Thread(() -> analyzer.uninit()).start();
                    }
                    return 0;
                }
                if (qAudioAnalyzeCallBackData.status == 2) {
                    // finished
                    if (dotListener != null) {
                        dotListener.onFinish(qAudioAnalyzeCallBackData.err, analyzeParam.strOutDataFilePath);
                        new Thread(() -> analyzer.uninit()).start();
                    }
                } else if (qAudioAnalyzeCallBackData.status == 1) {
                    // in progress
                    int totalTimeLen = qAudioAnalyzeCallBackData.totalTimeLen;
                    // A total of zero would divide by zero below, so it is reported as finished
                    // with code 2 instead.
                    if (totalTimeLen == 0) {
                        if (dotListener != null) {
                            dotListener.onFinish(2, analyzeParam.strOutDataFilePath);
                            new Thread(() -> analyzer.uninit()).start();
                        }
                        return 0;
                    }
                    if (dotListener != null) {
                        // Integer percent, for example curTimePos 1500 of 6000 gives 25, then
                        // clamped to 0..100.
                        int progress = qAudioAnalyzeCallBackData.curTimePos * 100 / totalTimeLen;
                        progress = Math.max(0, Math.min(progress, 100));
                        dotListener.onProgress(progress);
                    }
                }
                return 0;
            }
        }, null);
    }

    /**
     * Returns -1 when the engine has no info for the file, which the caller turns into error 4.
     */
    private static int calculateSampleUnit(String filePath) {
        QVideoInfo videoInfo = QUtils.getVideoInfo(EngineFacade.getQEngine(), filePath);
        if (videoInfo == null) {
            QELogger.e("QEAudioUtils", "calculateSampleUnit no videoInfo");
            return -1;
        }
        // Integer division by 40, so any field value under 40 yields a unit of 0.
        int unit = videoInfo.get(11) / 40;
        return unit;
    }

    /**
     * 提取波形图
     */
    public static int extractAudioWave(String audioPath, VeRange sourceRange, IAudioDataListener dataListener) {
        QELogger.e("QEAudioUtils", "method extractAudioWave:audioPath = " + audioPath + ", srcRange=" + sourceRange);
        // Returns 2 for an empty path and 4 when the sample unit cannot be computed, before any
        // extractor exists.
        if (TextUtils.isEmpty(audioPath)) {
            return 2;
        }
        int sampleUnit =calculateSampleUnit(audioPath);
        if (sampleUnit < 0) {
            return 4;
        }
        // Shared by every callback of this run, so each delivery holds all samples so far, not
        // just the new ones.
        Vector<Float> totalData = new Vector<>();
        QPCMExtractor extractor = new QPCMExtractor();
        QPCMETurboSetting turboSetting = buildTurboSetting(sampleUnit);
        QPCMEParam param = buildPcmParam(sourceRange, audioPath, turboSetting, new QPCMEListener() {
            @Override
            public void onCallback(QPCMECallbackData data) {
                if (data == null) return;
                QPCMEDataFloat floatData = data.floatData;
                QELogger.d("QEAudioUtils", "new status=" + data.status + ", errCode=" + data.errCode + ", dataType=" + data.dataType + ", processedlen=" + data.processedlen + ", totalDuration=" + data.totalDuration + ", floatData=" + (data.floatData != null ? data.floatData.left.length : 0) + ", floatData maxAbsLeft=" + (data.floatData != null ? data.floatData.maxAbsLeft : 0.0f));
                // Only status 2 carries samples, and only the left channel is requested.
                if (data.status == 2) {
                    if (floatData != null) {
                        for (int i = 0; i < floatData.left.length; i++) {
                            totalData.add(floatData.left[i]);
                        }
                    }
                } else if (data.status == 4) {
                    // pad with silence up to 40 values per second
                    int needLen = data.totalDuration * 40 / 1000;
                    // For example a totalDuration of 2500 needs 100 values, and zeros are added
                    // from the current size up to that count.
                    int nowSize = totalData.size();
                    if (nowSize < needLen) {
                        for (int i = nowSize; i < needLen; i++) {
                            totalData.add(0.0f);
                        }
                    }
                }
                QELogger.e("QEAudioUtils", "method extractAudioWave over, totalData=" + totalData.size());
                // A copy taken now, so later additions to totalData do not change what this
                // delivery holds.
                Float[] fs = totalData.toArray(new Float[]{});
                EngineFacade.getEngineModule().runInBackground(new TaskRunner.Callback() {
                    @Override
                    public void run() {
                        if (dataListener != null) {
                            dataListener.onDataProcessed(data.processedlen, fs);
                        }
                    }
                });
                // Stopping is queued on a background task when the data is complete, all of the
                // duration is processed, or an error occurred.
                if (data.status == 4
                        || data.processedlen == data.totalDuration
                        || data.errCode != 0) {
                    EngineFacade.getEngineModule().runInBackground(new TaskRunner.Callback() {
                        @Override
                        public void run() {
                            extractor.stop();
                        }
                    });
                }
            }
        });

        // create must succeed before start; on failure its code is returned and start is never
        // called.
        int createStatus = extractor.create(EngineFacade.getQEngine(), param);
        if (createStatus != 0) {
            QELogger.e("QEAudioUtils", "QPCMExtractor create fail: errCode = " + createStatus);
            return createStatus;
        }
        return extractor.start();
    }

    /**
     * Returns the Create status if that fails, otherwise the status of starting detection; the
     * result arrives through clipListener.
     */
    public static int detectTransition(String audioPath, IClipDotListener clipListener) {
        QTransitionDetectUtils detectUtils = new QTransitionDetectUtils();
        int status = detectUtils.Create(EngineFacade.getQEngine(), 0);
        if (status != 0) {
            return status;
        }
        detectUtils.SetCallback(new IQSessionStateListener() {
            // Kept across callbacks: the highest progress reported and an error seen while
            // running.
            volatile int maxProgress = 0;
            volatile int callbackError = 0;

            @Override
            public int onSessionStatus(QSessionState qSessionState) {
                int errCode = qSessionState.getErrorCode();
                int progress = 0;
                if (qSessionState.getDuration() != 0) {
                    progress = qSessionState.getCurrentTime() * 100 / qSessionState.getDuration();
                }
                // Status 4 ends the session: the last progress is kept and a single result code is
                // chosen.
                if (qSessionState.getStatus() == 4) {
                    maxProgress = progress;
                    // Order of precedence: an error recorded while running, then the final session
                    // error, then the OR of the three processing and decoding error fields.
                    int detectResultCode = callbackError;
                    if (detectResultCode == 0) {
                        detectResultCode = errCode;
                    }
                    if (detectResultCode == 0) {
                        detectResultCode = qSessionState.vPrcErr | qSessionState.vDecErr | qSessionState.aPrcErr;
                    }
                    if (clipListener != null) {
                        int[] result = null;
                        try {
                            // If GetResult throws, the listener still gets the result code, with a
                            // null array.
                            result = detectUtils.GetResult();
                        } catch (Throwable throwable) {
                            // the listener gets a null result
                        }
                        clipListener.onFinish(detectResultCode, result);
                    }
                    // Release runs on a new thread, after the listener has been called.
                    new Thread(() -> detectUtils.Release()).start();
                } else if (qSessionState.getStatus() == 2) {
                    boolean needCancel = errCode != 0;
                    if (needCancel) {
                        callbackError = errCode;
                        // A running error is stored for the final report and this nonzero code is
                        // returned to the session instead of 0.
                        return 9428996;
                    }
                    // Progress never goes backwards: reports of 40 then 35 give 40 both times.
                    if (progress > maxProgress) {
                        maxProgress = progress;
                    }
                    if (clipListener != null) {
                        clipListener.onProgress(maxProgress);
                    }
                }
                return 0;
            }
        });
        status = detectUtils.DetectTransition(audioPath, 0, -1);
        return status;
    }

    /**
     * Requests float data (type 2) for the left channel only over the given range; sourceRange
     * must not be null.
     */
    private static QPCMEParam buildPcmParam(
            VeRange sourceRange,
            String filePath,
            QPCMETurboSetting turboSetting,
            QPCMEListener listener) {
        QPCMEParam param = new QPCMEParam();
        param.audioFile = filePath;
        param.dataType = 2;
        param.startPos = sourceRange.getPosition();
        param.len = sourceRange.getTimeLength();
        param.needLeft = true;
        param.needRight = false;
        param.turboSetting = turboSetting;
        param.listener = listener;
        return param;
    }

    private static QPCMETurboSetting buildTurboSetting(int sampleUnit) {
        QPCMETurboSetting turboSetting = new QPCMETurboSetting();
        // The unit from calculateSampleUnit sets how many samples are merged per output value.
        turboSetting.extractUnit = sampleUnit;
        turboSetting.callOffBipolar = true;
        return turboSetting;
    }

    public static float[] getOnsetDetectResult(String audioPath, VeRange range) {
        QRange resultRange;
        // A null range is passed as position 0 with length -1.
        if (range == null) {
            resultRange = new QRange(0, -1);
        } else {
            resultRange = new QRange(range.getPosition(), range.getTimeLength());
        }
        return QAudioAnalyze.getOnsetDetectResult(audioPath, resultRange);
    }

}

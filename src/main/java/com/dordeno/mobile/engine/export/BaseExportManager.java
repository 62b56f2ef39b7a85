/*
 * Runs a storyboard export through an engine producer and reports its progress, result and cleanup
 * to a listener. startExport checks disk space and sets up a temporary output path. It then
 * configures and initialises the producer, opens a session stream over the storyboard, activates
 * it and starts encoding. The engine then calls onSessionStatus, which posts READY or RUNNING
 * events and, on the stop status, calls handleStop. handleStop acts once per export, moves the
 * temporary file to exportFilePath or reports cancel or failure, and can release everything on a
 * background task. storyboard, params, exportFilePath and exportMode must be set before
 * startExport, because startProducer and handleStop read them without null checks.
 */
package com.dordeno.mobile.engine.export;

import android.os.Build;

import com.dordeno.mobile.engine.EngineFacade;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.clip.effect.ClipUtils;
import com.dordeno.mobile.engine.clip.effect.StoryboardSizeUtil;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.model.ClipData;
import com.dordeno.mobile.engine.model.clip.ClipPosInfo;
import com.dordeno.mobile.engine.model.export.ExportParams;
import com.dordeno.mobile.engine.task.TaskRunner;
import com.dordeno.mobile.engine.utils.FileUtil;
import com.dordeno.mobile.engine.utils.MediaPathUtils;

import java.util.List;

import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QDisplayContext;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSessionState;
import jallarix.engine.base.QSessionStream;
import jallarix.engine.base.QSessionStreamOpenParam;
import jallarix.engine.base.QUtils;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.producer.QProducer;
import jallarix.engine.producer.QProducerProperty;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QRect;

/**
 * Implements the session state listener so that producer.init(..., this) sends engine status
 * callbacks to onSessionStatus.
 */
public abstract class BaseExportManager implements IQSessionStateListener, IExportController{

    private static final String TAG = "_BaseExportManager";

    /**
     * Owned by this object once set: destroy calls unInit on it and clears the field.
     */
    protected volatile QStoryboard storyboard = null;
    protected ExportParams params;
    /**
     * Created in startProducer and released by destroy; cancel, pause, resume and the
     * foreground/background switches do nothing while it is null.
     */
    private volatile QProducer producer = null;
    private volatile QSessionStream sessionStream = null;
    /**
     * Final destination, which may be a content URI; handleStop copies or renames the temporary
     * output here only on success.
     */
    protected volatile String exportFilePath = null;
    /**
     * File the producer actually writes to; derived by buildTempPath and deleted by destroy if it
     * still exists.
     */
    private volatile String tempExportFilePath = null;
    //还没有回调导出进度前，默认为0
    private volatile int lastPercent = 0;
    //防止重复回调
    private volatile boolean stopped = false;
    /**
     * Error seen during a running-status callback; at the stop status it takes precedence over the
     * state's own error code.
     */
    private volatile int pendingErrorCode = 0;
    // 取消后为 9428996，作为 onSessionStatus 的返回值交给引擎
    private volatile int cancelCode = 0;
    /**
     * Compared by the isSourceMode and isModeX helpers; 3 selects source mode, which changes the
     * write flag and video format in startProducer.
     */
    protected int exportMode = 1;
    private volatile IExportListener listener;

    BaseExportManager(IExportListener listener) {
        this.listener = listener;
    }

    /**
     * Bitwise OR of the three engine error fields, nonzero if any one is set; for example 0x1, 0
     * and 0x4 give 0x5.
     */
    private int combineErrors(QSessionState state) {
        int nResult = state.aPrcErr | state.vDecErr;
        nResult |= state.vPrcErr;
        return nResult;
    }

    /**
     * 根据工程的编码宽高，创建对应的信号源
     */
    private int initSourceStream(QStoryboard storyboard, VeMSize streamSize) {
        // Returns 2 if no display context can be built, otherwise the stream open result, with 0
        // meaning success.
        QELogger.e(TAG, "initSourceStream");
        int nWidth = streamSize.width;
        int nHeight = streamSize.height;
        QELogger.d(TAG, "width:" + nWidth + ";height:" + nHeight);
        QDisplayContext displayContext = ExportSizeCalculator.createDisplayContext(nWidth, nHeight, 2, null);
        if (displayContext == null) {
            QELogger.e(TAG, "initSourceStream fail: displayContext is null");
            return 2;
        }

        QELogger.e(TAG, "createClipStream decoderType=" + getDecoderType());
        QSessionStreamOpenParam openParam = new QSessionStreamOpenParam();
        openParam.mDecoderUsageType = getDecoderType();
        openParam.mFrameSize.mWidth = nWidth;
        openParam.mFrameSize.mHeight = nHeight;
        QRect rect = displayContext.getScreenRect();
        // The render target takes the width and height of the display context's screen rect; a
        // rect of 0,0,1280,720 gives 1280 by 720.
        openParam.mRenderTargetSize.mWidth = rect.right - rect.left;
        openParam.mRenderTargetSize.mHeight = rect.bottom - rect.top;
        openParam.mResampleMode = displayContext.getResampleMode();
        openParam.mRotation = displayContext.getRotation();

        // Closes any earlier stream first so that a repeated call does not leave the old one open.
        if (sessionStream != null) {
            sessionStream.close();
            sessionStream = null;
        }

        QSessionStream stream = new QSessionStream();
        int nRet = stream.open(1, storyboard, openParam);
        if (nRet != 0) {
            QELogger.e(TAG, "initSourceStream fail,open stream error =" + nRet + ",storyboard.getDuration =" + storyboard.getDuration());
            return nRet;
        }

        // Stored only after open succeeds, so after a failed open sessionStream stays null.
        sessionStream = stream;
        return nRet;
    }

    /**
     * A content URI is turned into a file path first so a name and extension can be taken from it.
     * The result is the engine temp directory string followed directly by "temp_engine_", the name
     * and the extension, with no separator added here.
     */
    private String buildTempPath(String sExportFilePath) {
        if (MediaPathUtils.isContentUri(sExportFilePath)) {
            sExportFilePath = MediaPathUtils.getFilePath(sExportFilePath);
        }
        String tempPath = EngineFacade.getEngineSession().getEngineTmpDir();

        String fileExt = FileUtil.getFileExtension(sExportFilePath);
        String fileName = FileUtil.getFileNameWithoutExtension(sExportFilePath);
        tempPath += "temp_engine_" + fileName + fileExt;
        return tempPath;
    }

    /**
     * Clamps the requested range to the storyboard. With a total of 10000, position 12000 and
     * length 3000, it gives start 10000 and duration 0; with position -500 it gives start 0 and
     * duration 3000.
     */
    private QRange buildExportRange(ExportParams params) {
        QRange range;
        int iTotalDuration = storyboard.getDuration();
        if (params.exportRange != null) {
            int trimStart = Math.max(0, Math.min(params.exportRange.getPosition(), iTotalDuration));
            int trimDuration = Math.min(iTotalDuration - trimStart, params.exportRange.getTimeLength());
            range = new QRange(trimStart, trimDuration);
        } else {
            range = new QRange(0, iTotalDuration);
        }
        return range;
    }

    /**
     * destroy producer and storyboard
     */
    private void destroy() {
        // Tears down in dependency order: the producer is deactivated and stopped before the
        // stream it reads is closed and the storyboard is released. Any temporary file left
        // behind, such as partial output after a failure, is then removed.
        QELogger.e(TAG, "destroy");
        if (producer != null) {
            producer.deactiveStream();
            producer.stop();
            producer.unInit();
            producer = null;
        }

        if (sessionStream != null) {
            sessionStream.close();
            sessionStream = null;
        }

        if (storyboard != null) {
            storyboard.unInit();
            storyboard = null;
        }
        if (FileUtil.fileExists(tempExportFilePath)) {
            FileUtil.deleteFile(tempExportFilePath);
        }
    }

    /**
     * Compares width/height ratios with a tolerance of 0.04: 1920x1080 and 1280x720 both give
     * about 1.778 and match, while 1080x1080 gives 1.0 and does not.
     */
    private boolean isSameAspect(VeMSize exportSize, VeMSize streamSize) {
        float exportRatio = (exportSize.width * 1f) / exportSize.height;
        float streamRatio = (streamSize.width * 1f) / streamSize.height;
        return Math.abs(exportRatio - streamRatio) < 0.04;
    }

    /**
     * 判断片段是否为反转片段，视频片段始终返回 false
     */
    private boolean isSkippableClip(ClipData imgClip, int index, QStoryboard storyboard) {
        // 1. 视频不跳过
        if (imgClip.isVideo()) {
            return false;
        }
        // 2. 图片：反转片段跳过
        return ClipDao.isClipReverse(storyboard, index);
    }


    /**
     * Returns 0 on success, or the first nonzero code from a step. A nonzero space status is
     * returned as is, and 11 means too little disk space. The encoder flags are set before
     * producer.init, the main property after it, and the stream is opened and activated last,
     * before start.
     */
    private int startProducer(String sExportFilePath, VeMSize streamSize, int needFlag) {
        QELogger.e(TAG, "startProducer");
        fixMismatchedClips(storyboard);

        int spaceStatus = FileUtil.checkSpaceStatus(sExportFilePath);
        if (spaceStatus == 0) {
            tempExportFilePath = buildTempPath(sExportFilePath);
            //如果临时文件存在，则删除
            if (FileUtil.fileExists(tempExportFilePath)) {
                FileUtil.deleteFile(tempExportFilePath);
            }
            // 磁盘剩余可用空间
            long lDiskFreeSpace = FileUtil.getAvailableSpace(sExportFilePath);
            // 剩余空间不超过 20M 时不导出
            if (lDiskFreeSpace <= 20971520L) {
                QELogger.e(TAG, "startProducer checkSpace fail:" + spaceStatus);
                return 11;
            }

            producer = new QProducer();
            //设置导出帧率
            int fps = params.customFps > 0 ? params.customFps : params.isGif ? 15 : QUtils.calStoryboardFps(storyboard, 30);
            boolean constRateOpen = params.customFps > 0;
            if (isModeFour()) {
                int result = producer.setProperty(24578, Boolean.TRUE);
                if (result != 0) {
                    return result;
                }
            }
            //根据工程属性，以便判断使用的编码器类型
            int fileFormat = 2;
            int videoFormat = needFlag;
            int writeFlag = 1;
            if (params.isGif) {
                int result = producer.setProperty(24580, Boolean.TRUE);
                if (result != 0) {
                    QELogger.e(TAG, "startProducer setProperty GIF_ENCODER fail:" + result);
                    return result;
                }
                fileFormat = 18;
            } else if (params.isWebp) {
                int result = producer.setProperty(24585, Boolean.TRUE);
                if (result != 0) {
                    QELogger.e(TAG, "startProducer setProperty WEBP_ENCODER fail:" + result);
                    return result;
                }
                fileFormat = 1;
                videoFormat = 2;
                writeFlag = 4;
            }
            // 初始化producer
            int nResult = producer.init(EngineFacade.getQEngine(), this);

            if (nResult != 0) {
                QELogger.e(TAG, "startProducer mProducer.init fail:" + nResult);
                return nResult;
            }


            // Runs after the GIF and WebP branches, so in source mode its write flag 4 and video
            // format 0 replace theirs and also feed the bitrate calculation. It assumes clip 0
            // exists and that its property is a QMediaSource.
            if (isSourceMode()) {
                QMediaSource clipSource = (QMediaSource) this.storyboard.getClip(0).getProperty(12290);
                producer.setProperty(24582, clipSource.getSource());
                writeFlag = 4;
                videoFormat = 0;
            }

            int streamEncodeType = getEncodeType();
            long lVideoBitrate = ExportSizeCalculator.calculateVideoBitrate(fps, streamEncodeType, videoFormat, 3,
                    streamSize.width, streamSize.height);
            // A positive customBitrate replaces the computed value; otherwise the value is scaled,
            // so 8000000 with a scale of 0.5 becomes 4000000.
            if (params.customBitrate > 0) {
                lVideoBitrate = params.customBitrate;
            } else {
                lVideoBitrate = (long) (lVideoBitrate * params.videoBitrateScales);
            }
            QELogger.d(TAG, "calcVideoBitrate lVideoBitrate=" + lVideoBitrate + ";scale=" + params.videoBitrateScales + "; encodeType=" + streamEncodeType);

            // This local variable shadows the field, so the producer writes to the temporary path
            // and not to the final destination.
            String exportFilePath = tempExportFilePath;
            int audioType = 3;
            int audioBitrate = 40;
            QRange clipRange = buildExportRange(params);
            // Keeps 512000 bytes of headroom below the free space measured earlier.
            long fileSizeLimit = lDiskFreeSpace - 512000;
            // 模式4下文件大小上限不超过 4G
            if (isModeFour()) {
                if (fileSizeLimit > 4294967295L) {
                    fileSizeLimit = 4294455295L;
                }
            }
            QProducerProperty prop = new QProducerProperty(fileFormat,
                    videoFormat,
                    writeFlag,
                    fps * 1000,
                    (int) lVideoBitrate,
                    fileSizeLimit,
                    exportFilePath, streamEncodeType,
                    clipRange, audioType,
                    audioBitrate,
                    null);
            prop.bConstRateOpen = constRateOpen;
            if (params.customFps > 0) {
                prop.maxExpFps = fps;
            } else {
                prop.maxExpFps = params.isGif ? 15 : 30;
            }

            // A keyframe interval of 0 is applied only in mode two and only when full key frames
            // are requested.
            if (isModeTwo() && params.isFullKeyFrame) {
                prop.mKeyframeInterval = 0;
            }

            nResult = producer.setProperty(24577, prop);
            if (nResult != 0) {
                QELogger.e(TAG, "startProducer setProperty PROP_PARAM fail:" + nResult);
                return nResult;
            }

            // The stream is opened only after the producer properties are set, and it must exist
            // before activeStream and the WebP config call below.
            nResult = initSourceStream(storyboard, streamSize);
            if (nResult != 0) {
                QELogger.e(TAG, "startProducer create QSteam fail:" + nResult);
                return nResult;
            }

            if (params.isWebp) {
                sessionStream.setConfig(2147483734L, Boolean.TRUE);
            }

            int result = producer.activeStream(sessionStream);
            if (result != 0) {
                QELogger.e(TAG, "startProducer mProducer.activeStream fail:" + result);
                return result;
            }

            // The producer's expected file length is read after activation, and start runs only
            // when free space exceeds it. Otherwise 11 is returned, the same code as the 20 MiB
            // check, and an exception from start maps to 1.
            long expFileLen = (Long) producer.getProperty(24579);
            if (lDiskFreeSpace > expFileLen) {
                try {
                    result = producer.start();
                    if (result != 0) {
                        QELogger.e(TAG, "startProducer mProducer.start fail:" + result);
                        return result;
                    }
                } catch (Exception e) {
                    QELogger.e(TAG, "startProducer exception:" + e.getMessage());
                    e.printStackTrace();
                    return 1;
                }
            } else {
                result = 11;
                QELogger.e(TAG, "filepath=[" + sExportFilePath + "]  startProducer fail, freespace="
                        + FileUtil.formatFileSize(lDiskFreeSpace) + ", disk not enough for expFileLen=" + FileUtil.formatFileSize(expFileLen));
                return result;
            }

            return 0;
        }
        QELogger.e(TAG, "startProducer checkFile fail:" + spaceStatus);
        return spaceStatus;
    }

    /**
     * On failure, handleStop with destroy enabled sends FAILED (or CANCEL if cancel already ran)
     * and then RELEASED, and the code is also returned to the caller.
     */
    protected final int startExport(String sExportFilePath, VeMSize streamSize, int needFlag) {
        int result = startProducer(sExportFilePath, streamSize, needFlag);
        if (result != 0) {
            handleStop(result, "projectExportUtils.startProducer fail", true);
        }
        return result;
    }

    /**
     * 导出结束操作
     */
    protected void handleStop(int errorCode, String errorMsg, boolean needDestroy) {
        // The first call after resetStopFlag wins and later calls return at once. Cancel is
        // checked before errorCode, so a cancelled export reports CANCEL even if errors arrived.
        // On success, a content URI is copied to; otherwise the destination is replaced by rename,
        // with copy and delete as a fallback. A failed move reports FAILED with code 4, and
        // RUNNING 100 always precedes SUCCESS.
        QELogger.e(TAG, "handleStop");
        if (stopped) {
            return;
        }
        stopped = true;

        if (cancelCode == 9428996) {
            QELogger.e(TAG, "onExportCancel");
            ExportEvent exportEvent = new ExportEvent(ExportState.CANCEL);
            notifyListener(exportEvent);
        } else if (errorCode != 0) {
            QELogger.e(TAG, "onExportFailed fail:errCode=" + errorCode + ",errMsg" + errorMsg);
            ExportEvent exportEvent = new ExportEvent(ExportState.FAILED, errorCode, errorMsg);
            notifyListener(exportEvent);
        } else {
            //export success
            if (MediaPathUtils.isContentUri(exportFilePath)) {
                if (MediaPathUtils.copyFile(tempExportFilePath, exportFilePath)) {
                    FileUtil.deleteFile(tempExportFilePath);
                    notifyListener(new ExportEvent(ExportState.RUNNING, 100));
                    ExportEvent exportEvent = new ExportEvent(ExportState.SUCCESS, exportFilePath);
                    notifyListener(exportEvent);
                } else {
                    String msg = "filesize=" + FileUtil.getPathSize(tempExportFilePath)
                            + ";mTempExportFilePath=" + tempExportFilePath + ";mExportFilePath=" + exportFilePath;
                    QELogger.e(TAG, TAG + " onExportFailed");
                    ExportEvent exportEvent = new ExportEvent(ExportState.FAILED, 4, msg);
                    notifyListener(exportEvent);
                }
            } else {
                // rename temp file to export file
                if (FileUtil.fileExists(exportFilePath)) {
                    FileUtil.deleteFile(exportFilePath);
                }
                if (FileUtil.renameFile(tempExportFilePath, exportFilePath)) {
                    notifyListener(new ExportEvent(ExportState.RUNNING, 100));
                    ExportEvent exportEvent = new ExportEvent(ExportState.SUCCESS, exportFilePath);
                    notifyListener(exportEvent);
                } else if (FileUtil.copyFile(tempExportFilePath, exportFilePath)) {
                    FileUtil.deleteFile(tempExportFilePath);
                    notifyListener(new ExportEvent(ExportState.RUNNING, 100));
                    ExportEvent exportEvent = new ExportEvent(ExportState.SUCCESS, exportFilePath);
                    notifyListener(exportEvent);
                } else {
                    String msg = "filesize=" + FileUtil.getPathSize(tempExportFilePath)
                            + ";mTempExportFilePath=" + tempExportFilePath + ";mExportFilePath=" + exportFilePath;
                    QELogger.e(TAG, TAG + " onExportFailed");
                    ExportEvent exportEvent = new ExportEvent(ExportState.FAILED, 4, msg);
                    notifyListener(exportEvent);
                }
            }
        }

        // Release runs on a background task, and RELEASED is posted only after destroy has
        // finished.
        if (needDestroy) {
            EngineFacade.getEngineModule().runInBackground(new TaskRunner.Callback() {
                @Override
                public void run() {
                    destroy();
                    notifyListener(new ExportEvent(ExportState.RELEASED));
                }
            });
        }
    }

    protected void notifyListener(ExportEvent event) {
        // Every callback is posted to the main thread; the listener is read and null-checked when
        // the post runs, not when the event is created.
        EngineFacade.getEngineModule().postToMain(new TaskRunner.Callback() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                switch (event.state) {
                    case READY:
                        listener.onExportReady();
                        break;
                    case RUNNING:
                        listener.onExportRunning(event.percent);
                        break;
                    case SUCCESS:
                        listener.onExportSuccess(event.filePath);
                        break;
                    case CANCEL:
                        listener.onExportCancel();
                        break;
                    case FAILED:
                        listener.onExportFailed(event.errorCode, event.errorMessage);
                        break;
                    case RELEASED:
                        listener.onProducerReleased();
                        break;
                }
            }
        });
    }

    /**
     * For each non-null clip with the same aspect as the storyboard, no 90 or 270 rotation, a
     * default position and no skip, clears the effect path of the storyboard clip at the same
     * index. The clip list indices must therefore line up with storyboard clip indices. The
     * storyboard resolution is read again on each iteration.
     */
    public void fixMismatchedClips(QStoryboard storyboard) {
        if (storyboard == null) {
            return;
        }
        List<ClipData> clipDataList = ClipDao.getClipDataList(storyboard);
        for (int index = 0; index < clipDataList.size(); index++) {
            if (clipDataList.get(index) == null) {
                continue;
            }
            VeMSize streamSize = StoryboardSizeUtil.getStoryboardResolution(storyboard);
            VeMSize veMSize = clipDataList.get(index).getSourceSize();
            // Only 90 and 270 count as rotated; 0 and 180 leave the width and height orientation
            // unchanged.
            int bNeedRotated = clipDataList.get(index).getRotateAngle() == 270 || clipDataList.get(index).getRotateAngle() == 90 ? 1 : 0;

            if (isSameAspect(veMSize, streamSize)
                    && bNeedRotated == 0
                    && isDefaultPosition(clipDataList.get(index).getClipPosInfo(), streamSize)
                    && !isSkippableClip(clipDataList.get(index), index, storyboard)) {
                ClipUtils.setEffectPath(storyboard.getClip(index), "", null, -10);
            }
        }
    }

    public boolean isDefaultPosition(ClipPosInfo clipScaleInfo, VeMSize streamSize) {
        // Uses exact float equality: for 1280x720 the centre must be exactly (640, 360) and both
        // scales exactly 1.
        return clipScaleInfo.centerPosX == (streamSize.width / 2f) && clipScaleInfo.centerPosY == (streamSize.height / 2f) && clipScaleInfo.heightScale == 1.0f && clipScaleInfo.widthScale == 1.0f;
    }

    protected int getDecoderType() {
        // Returns 2 when there are no params, software codec is requested or the API level is
        // below 16, and 4 otherwise.
        if (params == null || params.isSoftwareCodec || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return 2;
        }
        return 4;
    }

    protected int getEncodeType() {
        // isH265First is consulted only in the software or pre-API-18 branch, where it selects
        // 1024 instead of 512; the other branch always returns 1024.
        if (params == null || params.isSoftwareCodec || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (params != null && params.isH265First) {
                return 1024;
            }
            return 512;

        }
        return 1024;
    }

    protected boolean isSourceMode() {
        return exportMode == 3;
    }

    protected boolean isModeOne() {
        return exportMode == 1;
    }

    protected boolean isModeTwo() {
        return exportMode == 2;
    }

    protected boolean isModeFour() {
        return exportMode == 4;
    }

    /**
     * Must be called before this object runs another export; otherwise handleStop returns at once
     * and a previous cancel code would still be returned to the engine.
     */
    protected void resetStopFlag() {
        stopped = false;
        cancelCode = 0;
        pendingErrorCode = 0;
    }

    @Override
    public synchronized int cancel() {
        QELogger.e(TAG, "cancel");
        // 引擎在 onSessionStatus 的返回值中读取取消码
        cancelCode = 9428996;
        EngineFacade.getEngineModule().runInBackground(new TaskRunner.Callback() {
            @Override
            public void run() {
                if (producer != null) {
                    //取消工程导出任务
                    QELogger.e(TAG, "m_Producer.cancel enter");
                    producer.cancel();
                    producer.deactiveStream();
                }

            }
        });
        return 0;
    }

    @Override
    public synchronized int change2Back() {
        QELogger.e(TAG, "change2Back");
        if (producer != null) {
            //把导出设置为后台导出
            producer.setCPUOverloadLevel(1);
        }
        return 0;
    }

    @Override
    public synchronized int change2Fore() {
        QELogger.e(TAG, "change2Fore");
        int result = 0;
        if (producer != null) {
            // 设置CPU负载等级为 3
            producer.setCPUOverloadLevel(3);
            result = producer.resume();
        }

        return result;
    }

    @Override
    public int onSessionStatus(QSessionState sessionState) {

        int errorCode = sessionState.getErrorCode();
        int currPercent = (0 != sessionState.getDuration()) ? (sessionState.getCurrentTime() * 100 / sessionState.getDuration()) : 0;
        QELogger.e(TAG, "export video onSessionStatus: state=" + sessionState.getStatus() + ",errorCode" + errorCode + ";currPercent=" + currPercent);

        if (sessionState.getStatus() == 1) {
            ExportEvent exportEvent = new ExportEvent(ExportState.READY);
            notifyListener(exportEvent);
        } else if (sessionState.getStatus() == 4) {
            lastPercent = currPercent;
            // Error priority at stop: the stored pending code, then the state's error code, then
            // the combined error fields.
            int code = pendingErrorCode != 0 ? pendingErrorCode : errorCode;
            if (code == 0) {
                code = combineErrors(sessionState);
            }
            handleStop(code, "Error in engine export", true);
        } else if (sessionState.getStatus() == 2) {
            boolean sourceError = errorCode != 0;
            // Returns the same value cancel uses, so the engine stops. The stored code is reported
            // when status 4 arrives, and no progress event is sent for this callback.
            if (sourceError) {
                // 记下错误并让引擎停止导出
                pendingErrorCode = errorCode;
                return 9428996;
            }

            // Within this branch the status is 2, so the first test holds and each progress
            // callback updates lastPercent and posts RUNNING.
            if (sessionState.getStatus() != 0 || currPercent > lastPercent) {
                lastPercent = currPercent;
                ExportEvent exportEvent = new ExportEvent(ExportState.RUNNING, currPercent);
                notifyListener(exportEvent);
            }
        }
        return cancelCode;
    }

    @Override
    public synchronized int pause() {
        QELogger.e(TAG, "pause");
        if (producer != null) {
            return producer.pause();
        }
        return 0;
    }

    @Override
    public synchronized int resume() {
        QELogger.e(TAG, "resume");
        if (producer != null) {
            return producer.resume();
        }
        return 0;
    }

    /**
     * Fields a constructor does not set keep 0 or null; notifyListener reads only the fields that
     * match the event's state.
     */
    private static class ExportEvent {
        ExportState state;
        int percent;
        int errorCode;
        String errorMessage;
        String filePath;

        ExportEvent(ExportState state) {
            this.state = state;
        }

        ExportEvent(ExportState state, int percent) {
            this.state = state;
            this.percent = percent;
        }

        ExportEvent(ExportState state, int errorCode, String errorMessage) {
            this.state = state;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        ExportEvent(ExportState state, String filePath) {
            this.state = state;
            this.filePath = filePath;
        }
    }

    /**
     * Each state maps to exactly one listener callback in notifyListener's switch.
     */
    private enum ExportState {
        READY, RUNNING, SUCCESS, FAILED, CANCEL, RELEASED
    }
}

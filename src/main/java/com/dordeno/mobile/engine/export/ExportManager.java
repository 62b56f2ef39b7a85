/*
 * Exports media through the engine: a single video file is converted, stripped to audio or
 * reversed, or a storyboard is exported as a project. Every public entry point sets exportType and
 * then, under this object's lock, builds or takes a storyboard. It then checks the output
 * extension, calls prepareExport, settles the stream size and a case type, and hands off to
 * startExport. Each check that fails reports through reportFailure and returns the same code, 2 or
 * 4, that it reported.
 */
package com.dordeno.mobile.engine.export;

import android.text.TextUtils;

import com.dordeno.mobile.engine.EngineAccessor;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.device.Prefs;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.model.export.ExportParams;
import com.dordeno.mobile.engine.recording.config.DeviceRecordConfig;
import com.dordeno.mobile.engine.recording.config.StoryboardSizeUtils;
import com.dordeno.mobile.engine.utils.FileUtils;
import com.dordeno.mobile.engine.utils.MediaFileUtils;
import com.dordeno.mobile.engine.utils.PathUtils;
import com.dordeno.mobile.engine.utils.QESizeUtil;

import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoImportParam;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.storyboard.QStoryboard;

public class ExportManager extends BaseExportManager {
    public ExportManager(IExportListener listener) {
        super(listener);
    }

    /**
     * Shared by convertVideo and directAudio; caseType starts as the source type of the file and
     * may be replaced below.
     */
    private synchronized int exportFile(String filePath, final ExportParams exportParamsModel, int caseType) {
        VeMSize streamSizeVe = DeviceRecordConfig.getStreamSize(filePath);
        // A size of zero or less on either side means the stream could not be read, so nothing is
        // built.
        if (streamSizeVe.width <= 0
                || streamSizeVe.height <= 0) {
            //如果解析失败，就认定失败
            reportFailure(2, "parse file streamSize fail", false);
            return 2;
        }
        mStoryboard = DeviceRecordConfig.createStoryboard(filePath);
        if (mStoryboard == null || (!EngineAccessor.isLogEnabled() && mStoryboard.getClipCount() == 0) || mStoryboard.getClip(0) == null) {
            reportFailure(2, "create storyboard fail", false);
            return 2;
        }
        // The storyboard is sized to the source stream so the export keeps the input resolution.
        StoryboardSizeUtils.setStoryboardSize(mStoryboard, new VeMSize(streamSizeVe.width, streamSizeVe.height));
        if (exportParamsModel != null && !TextUtils.isEmpty(exportParamsModel.outputPath)) {
            String strExportPath = exportParamsModel.outputPath;
            // The content URI is resolved to a file path only for the extension checks;
            // startExport still receives the original outputPath.
            if (PathUtils.isContentUri(strExportPath)) {
                strExportPath = PathUtils.toFilePath(exportParamsModel.outputPath);
            }
            if (isDirectAudio() && !strExportPath.endsWith(".m4a")) {
                reportFailure(4, "directAudio only support .m4a", false);
                return 4;
            }
            if (isConvertVideo() && !strExportPath.endsWith(".mp4")) {
                reportFailure(4, "convertVideo only support .mp4", false);
                return 4;
            }

            prepareExport();
            exportParams = exportParamsModel;
            // Any case type other than 4 or 2 is replaced: 4 if getEncodeType() returns 4,
            // otherwise 2. For example, a source type of 7 with encode type 4 becomes 4, and if
            // the engine reports no hardware encoder at that width and height, it drops to 2.
            // Types 4 and 2 that come in directly skip this hardware query.
            if (caseType != 4 && caseType != 2) {
                if (getEncodeType() == 4) {
                    caseType = 4;
                } else {
                    caseType = 2;
                }

                if (caseType == 4) {
                    if (!QUtils.QueryHWEncCap(EngineAccessor.getQEngine(), caseType, streamSizeVe.width, streamSizeVe.height)) {
                        caseType = 2;
                    }
                }
            }

            outputPath = exportParams.outputPath;

            int status = startExport(outputPath, streamSizeVe, caseType);
            return status;
        }
        reportFailure(2, "VideoExportParamsModel is null", false);
        return 2;
    }

    /**
     * @param params:包括了视频导出的参数
     * @return 结果码
     */
    private int exportProject(ExportParams params) {
        // The lock is reentrant, so calling this from the synchronized exportStoryboard does not
        // block; mStoryboard must already be set by then.
        synchronized (this) {
            QELogger.e("QEPrjExportManager", "method export: params=" + params);
            exportType = 1;

            //检测一下是否合理
            if (params == null
                    || TextUtils.isEmpty(params.outputPath)) {
                String message = "VideoExportParamsModel is null";
                if (params != null) {
                    message = "VideoExportParamsModel assignedPath is null";
                }
                reportFailure(2, message, false);
                return 2;
            }

            String strExportPath = params.outputPath;
            if (PathUtils.isContentUri(strExportPath)) {
                strExportPath = PathUtils.toFilePath(params.outputPath);
            }
            if (isProjectExport() && params.isGif && !strExportPath.endsWith(".gif")) {
                reportFailure(4, "exportProject gif only support .gif", false);
                return 4;
            }

            prepareExport();
            exportParams = params;
            VeMSize streamSizeVe = ExportSizeHelper.adjustExportSize(params, StoryboardSizeUtils.getStoryboardSize(mStoryboard));
            // If the adjusted size has an empty side, the storyboard info supplies indices 3 and 4
            // as width and height. If no info is available either, a 0 by 0 size is passed on.
            if (QESizeUtil.isContainEmpty(streamSizeVe)) {
                QVideoInfo info = StoryboardSizeUtils.getStoryboardInfo(mStoryboard);
                if (info != null) {
                    streamSizeVe = new VeMSize(info.get(3),
                            info.get(4));
                }
                if (streamSizeVe == null) {
                    streamSizeVe = new VeMSize(0, 0);
                }
            }

            StoryboardSizeUtils.setStoryboardSize(mStoryboard, streamSizeVe);

            int caseType;
            // H.265 (case 12) is chosen only when it is preferred and the hardware can encode at
            // this size; otherwise case 4 is used. The GIF check runs afterwards, so case 10
            // overrides both.
            if (params.isH265First && QUtils.QueryHWEncCap(EngineAccessor.getQEngine(), 12, streamSizeVe.width, streamSizeVe.height)) {
                caseType = 12;
            } else {
                caseType = 4;
            }
            if (params.isGif) {
                caseType = 10;
            }
            outputPath = params.outputPath;
            int status = startExport(outputPath, streamSizeVe, caseType);

            return status;
        }

    }

    public synchronized int convertVideo(String videoPath, ExportParams exportParamsModel) {
        QELogger.e("QEPrjExportManager", "method convertVideo:srcPath = " + videoPath + ", params=" + exportParamsModel);
        exportType = 2;

        // The source type of the input file becomes the starting case type that exportFile may
        // replace.
        return exportFile(videoPath, exportParamsModel, DeviceRecordConfig.getSourceType(videoPath));
    }

    public synchronized int exportStoryboard(QStoryboard storyboard, ExportParams exportParamsModel) {
        exportType = 1;
        // The given storyboard replaces any storyboard left from an earlier export before
        // exportProject reads its size.
        mStoryboard = storyboard;
        return exportProject(exportParamsModel);
    }

    public synchronized int directAudio(String videoPath, ExportParams exportParamsModel) {
        QELogger.e("QEPrjExportManager", "method directAudio:srcPath = " + videoPath + ", params=" + exportParamsModel);
        exportType = 3;
        // Follows the same path as convertVideo; the different exportType makes the .m4a check
        // apply in place of the .mp4 one.
        return exportFile(videoPath, exportParamsModel, DeviceRecordConfig.getSourceType(videoPath));
    }

    /**
     * 导出一个反转视频
     *
     * @param reverseSrcFile  需要被反转的视频的路径
     * @param exportParamsModel 导出的参数
     * @return 结果码
     */
    public int reverseFile(String reverseSrcFile, ExportParams exportParamsModel) {
        synchronized (this) {
            QELogger.e("QEPrjExportManager", "method reverseFile:reverseSrcFile = " + reverseSrcFile + ", params=" + exportParamsModel);
            exportType = 4;
            //首先确保传进来的文件是一个视频文件
            if (!FileUtils.isValidVideoFile(reverseSrcFile)) {
                // Returns 2 here without calling reportFailure, as do the two other early failures
                // below.
                return 2;
            }
            exportParams = exportParamsModel;
            //是否硬编 是否硬解
            boolean bEncodeEnable = Prefs.isEncodeEnabled();
            mStoryboard = DeviceRecordConfig.createStoryboard(reverseSrcFile);
            if (mStoryboard == null) {
                return 2;
            }
            String strExportPath = exportParamsModel.outputPath;
            if (PathUtils.isContentUri(strExportPath)) {
                strExportPath = PathUtils.toFilePath(exportParamsModel.outputPath);
            }
            if (isReverseMode() && !strExportPath.endsWith(".mp4")) {
                reportFailure(4, "reverseFile only support .mp4", false);
                return 4;
            }

            prepareExport();

            // A one-element array receives the import parameters written by IsNeedTranscode; it is
            // then converted into a format that gives the maximum size and the encode format.
            int[] curImportParameters = new int[1];
            QVideoImportParam importParam = DeviceRecordConfig.createImportParam(reverseSrcFile, false, true, bEncodeEnable);

            boolean isNeedTranscode = QUtils.IsNeedTranscode(EngineAccessor.getQEngine(), importParam, curImportParameters);//获取是否需要转码,同时获取导入的参数
            QELogger.d("QEPrjExportManager", "videotrim infos bNeedTranscode=" + isNeedTranscode);
            QUtils.QVideoImportFormat format = QUtils.TransformVImportFormat(curImportParameters[0]); //将curImportParameters的导入参数装换为VimportFormat的导入参数

            VeMSize maxSize = new VeMSize(format.mWidth, format.mHeight);
            VeMSize videoSize = MediaFileUtils.getVideoResolution(reverseSrcFile);
            // The reverse size is derived from the importable maximum and the real resolution of
            // the file; if it has no positive width and height, the export stops with 2.
            VeMSize mSizeVe = DeviceRecordConfig.calcReverseSize(maxSize, videoSize, false);
            if (mSizeVe == null || mSizeVe.width <= 0 || mSizeVe.height <= 0) {
                return 2;
            }
            QELogger.i("QEPrjExportManager", "onExportSuccess mSizeVe=" + mSizeVe);
            QELogger.i("QEPrjExportManager", "onExportSuccess maxSize=" + maxSize);
            QELogger.i("QEPrjExportManager", "onExportSuccess videoSize=" + videoSize);

            QESizeUtil.calc16ByteAlignSize(mSizeVe);
            int encodeFormat = format.mVideoFormat;
            // The video format of the import stands in as the case type, instead of the hardware
            // choice used by the other exports.
            int status = startExport(exportParamsModel.outputPath, mSizeVe, encodeFormat);

            return status;

        }

    }

}

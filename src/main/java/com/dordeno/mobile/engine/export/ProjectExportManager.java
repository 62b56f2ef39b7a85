/*
 * Starts four kinds of export. Each entry point first records its exportMode: 1 for storyboard, 2
 * for converted video, 3 for direct audio and 4 for reversed file. It then checks the output path,
 * prepares a storyboard, chooses an output size and video format, and hands off to the inherited
 * startExport. The inherited fields storyboard, params, exportFilePath and exportMode are written
 * along the way. Every method is synchronized on the instance, so two setups cannot interleave.
 * Most failures call handleStop and return the same code: 2 for bad input, 4 for an unsupported
 * output type.
 */
package com.dordeno.mobile.engine.export;

import android.text.TextUtils;

import com.dordeno.mobile.engine.EngineFacade;
import com.dordeno.mobile.engine.prefs.ConfigPrefs;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.clip.effect.EngineMediaUtils;
import com.dordeno.mobile.engine.clip.effect.StoryboardSizeUtil;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.model.export.ExportParams;
import com.dordeno.mobile.engine.utils.FileUtil;
import com.dordeno.mobile.engine.utils.MediaFileUtils;
import com.dordeno.mobile.engine.utils.MediaPathUtils;
import com.dordeno.mobile.engine.utils.QESizeUtil;

import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoImportParam;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.storyboard.QStoryboard;

public class ProjectExportManager extends BaseExportManager {

    public ProjectExportManager(IExportListener iExportListener) {
        super(iExportListener);
    }

    /**
     * Shared by convertVideo and directAudio: builds a fresh storyboard from the source file, sets
     * it to the source's own resolution, checks the output extension and settles the video format.
     */
    private synchronized int prepareAndExport(String inputUriPath, ExportParams exportParams, int videoFormat) {
        String inFilePath = inputUriPath;
        VeMSize videoSrcSize = EngineMediaUtils.getVideoSize(inFilePath);
        // A source whose size is not positive in both dimensions stops here, before any storyboard
        // is created.
        if (videoSrcSize.width <= 0 || videoSrcSize.height <= 0) {
            handleStop(2, "parse file streamSize fail", false);
            return 2;
        }
        this.storyboard = EngineMediaUtils.createStoryboard(inFilePath);
        // Success needs a storyboard, a loaded engine or at least one clip, and a non-null first
        // clip; any other outcome falls through to the create-storyboard stop at the end.
        if (this.storyboard != null && (EngineFacade.isLoaded() || this.storyboard.getClipCount() != 0)) {
            if (this.storyboard.getClip(0) != null) {
                StoryboardSizeUtil.setStoryboardResolution(this.storyboard, new VeMSize(videoSrcSize.width, videoSrcSize.height));
                // Parameters are checked only after the storyboard is built, so a null
                // exportParams still costs one storyboard creation.
                if (exportParams == null || TextUtils.isEmpty(exportParams.outputPath)) {
                    handleStop(2, "VideoExportParamsModel is null", false);
                    return 2;
                }
                String outputPath = exportParams.outputPath;
                // A content URI is mapped to a file path only for the extension checks;
                // exportFilePath below still takes the original outputPath.
                if (MediaPathUtils.isContentUri(exportParams.outputPath)) {
                    outputPath = MediaPathUtils.getFilePath(exportParams.outputPath);
                }
                if (isSourceMode() && !outputPath.endsWith(".m4a")) {
                    handleStop(4, "directAudio only support .m4a", false);
                    return 4;
                } else if (!isModeTwo() || outputPath.endsWith(".mp4")) {
                    resetStopFlag();
                    this.params = exportParams;
                    int videoExportFormat = videoFormat;
                    // Only formats 4 and 2 pass through unchanged. Any other value becomes 4 when
                    // getDecoderType() is 4 and 2 otherwise. A 4 then drops to 2 when
                    // QueryHWEncCap rejects it at the source size, so 0 with decoder type 4 and no
                    // encoder support ends as 2.
                    if (videoFormat != 4 && videoFormat != 2) {
                        videoExportFormat = getDecoderType() == 4 ? 4 : 2;
                        if (videoExportFormat == 4 && !QUtils.QueryHWEncCap(EngineFacade.getQEngine(), videoExportFormat, videoSrcSize.width, videoSrcSize.height)) {
                            videoExportFormat = 2;
                        }
                    }
                    this.exportFilePath = this.params.outputPath;
                    return startExport(this.exportFilePath, videoSrcSize, videoExportFormat);
                } else {
                    handleStop(4, "convertVideo only support .mp4", false);
                    return 4;
                }
            }
        }
        handleStop(2, "create storyboard fail", false);
        return 2;
    }

    /**
     * Relies on this.storyboard being set already, which exportStoryboard does before calling in.
     */
    private synchronized int exportProject(ExportParams exportParams) {
        int videoFormat;
        QELogger.e("QEPrjExportManager", "method export: params=" + exportParams);
        this.exportMode = 1;
        if (exportParams == null) {
            handleStop(2, "VideoExportParamsModel is null", false);
            return 2;
        } else if (TextUtils.isEmpty(exportParams.outputPath)) {
            handleStop(2, "VideoExportParamsModel assignedPath is null", false);
            return 2;
        } else {
            String filePath = exportParams.outputPath;
            if (MediaPathUtils.isContentUri(exportParams.outputPath)) {
                filePath = MediaPathUtils.getFilePath(exportParams.outputPath);
            }
            // The only rejection is a gif request whose output path lacks .gif while isModeOne
            // holds.
            if (!isModeOne() || !exportParams.isGif || filePath.endsWith(".gif")) {
                resetStopFlag();
                this.params = exportParams;
                VeMSize adjustExportSize = ExportSizeCalculator.adjustExportSize(exportParams, StoryboardSizeUtil.getStoryboardResolution(this.storyboard));
                // When the adjusted size has an empty side, fields 3 and 4 of the storyboard's
                // video info replace it, and 0 by 0 is the last resort.
                if (QESizeUtil.isContainEmpty(adjustExportSize)) {
                    QVideoInfo videoInfo = StoryboardSizeUtil.getVideoInfo(this.storyboard);
                    if (videoInfo != null) {
                        adjustExportSize = new VeMSize(videoInfo.get(3), videoInfo.get(4));
                    }
                    if (adjustExportSize == null) {
                        adjustExportSize = new VeMSize(0, 0);
                    }
                }
                StoryboardSizeUtil.setStoryboardResolution(this.storyboard, adjustExportSize);
                // Format 12 is chosen only when isH265First is set and QueryHWEncCap accepts it at
                // the adjusted size; otherwise 4. isGif then overrides either value with 10, so
                // isH265First with support plus isGif still gives 10.
                if (exportParams.isH265First && QUtils.QueryHWEncCap(EngineFacade.getQEngine(), 12, adjustExportSize.width, adjustExportSize.height)) {
                    videoFormat = 12;
                } else {
                    videoFormat = 4;
                }
                if (exportParams.isGif) {
                    videoFormat = 10;
                }
                this.exportFilePath = this.params.outputPath;
                return startExport(this.exportFilePath, adjustExportSize, videoFormat);
            }
            handleStop(4, "exportProject gif only support .gif", false);
            return 4;
        }
    }

    public synchronized int convertVideo(String srcPath, ExportParams exportParams) {
        int calcExportVideoFormat;
        QELogger.e("QEPrjExportManager", "method convertVideo:srcPath = " + srcPath + ", params=" + exportParams);
        this.exportMode = 2;
        // The format comes from the source file and is replaced inside prepareAndExport when it is
        // neither 4 nor 2.
        calcExportVideoFormat = EngineMediaUtils.calcExportVideoFormat(srcPath);
        return prepareAndExport(srcPath, exportParams, calcExportVideoFormat);
    }

    public synchronized int exportStoryboard(QStoryboard qStoryboard, ExportParams exportParams) {
        this.exportMode = 1;
        // The caller's storyboard is stored before exportProject reads it; exportProject sets
        // exportMode to 1 again.
        this.storyboard = qStoryboard;
        return exportProject(exportParams);
    }

    public synchronized int directAudio(String srcPath, ExportParams exportParams) {
        int videoFormat;
        QELogger.e("QEPrjExportManager", "method directAudio:srcPath = " + srcPath + ", params=" + exportParams);
        this.exportMode = 3;
        // Same preparation as convertVideo, with its own exportMode and a format taken from the
        // source file.
        videoFormat = EngineMediaUtils.calcExportVideoFormat(srcPath);
        return prepareAndExport(srcPath, exportParams, videoFormat);
    }

    public synchronized int reverseFile(String reverseSrcFile, ExportParams exportParams) {
        QELogger.e("QEPrjExportManager", "method reverseFile:reverseSrcFile = " + reverseSrcFile + ", params=" + exportParams);
        this.exportMode = 4;
        // A missing source, a failed storyboard or an unusable fit size each return 2 without
        // calling handleStop, unlike the null-parameter case.
        if (!FileUtil.fileExists(reverseSrcFile)) {
            return 2;
        }
        if (exportParams == null) {
            handleStop(2, "VideoExportParamsModel is null", false);
            return 2;
        }
        this.params = exportParams;
        // The encode setting is read up front and passed into the import parameters below.
        boolean isEncodeEnabled = ConfigPrefs.isEncodeEnabled();
        this.storyboard = EngineMediaUtils.createStoryboard(reverseSrcFile);
        if (this.storyboard == null) {
            return 2;
        }
        String filePath = exportParams.outputPath;
        if (MediaPathUtils.isContentUri(exportParams.outputPath)) {
            filePath = MediaPathUtils.getFilePath(exportParams.outputPath);
        }
        if (!isModeFour() || filePath.endsWith(".mp4")) {
            resetStopFlag();
            // IsNeedTranscode fills importFormat[0] through this one-element array; its boolean
            // result is only logged.
            int[] importFormat = new int[1];
            QVideoImportParam buildImportParam = EngineMediaUtils.buildImportParam(reverseSrcFile, false, true, isEncodeEnabled);
            boolean IsNeedTranscode = QUtils.IsNeedTranscode(EngineFacade.getQEngine(), buildImportParam, importFormat);
            QELogger.d("QEPrjExportManager", "videotrim infos bNeedTranscode=" + IsNeedTranscode);
            QUtils.QVideoImportFormat TransformVImportFormat = QUtils.TransformVImportFormat(importFormat[0]);
            VeMSize veMSize = new VeMSize(TransformVImportFormat.mWidth, TransformVImportFormat.mHeight);
            VeMSize regularVideoSize = MediaFileUtils.getVideoResolution(reverseSrcFile);
            // Fits the import-format size against the file's own resolution; a null or
            // non-positive result ends the call.
            VeMSize calcFitSize = EngineMediaUtils.calcFitSize(veMSize, regularVideoSize, false);
            if (calcFitSize == null || calcFitSize.width <= 0 || calcFitSize.height <= 0) {
                return 2;
            }
            QELogger.i("QEPrjExportManager", "onExportSuccess mSizeVe=" + calcFitSize);
            QELogger.i("QEPrjExportManager", "onExportSuccess maxSize=" + veMSize);
            QELogger.i("QEPrjExportManager", "onExportSuccess videoSize=" + regularVideoSize);
            QESizeUtil.calc16ByteAlignSize(calcFitSize);
            // Unlike the other paths, exportFilePath is not assigned here, and the format comes
            // from the transformed import format.
            return startExport(exportParams.outputPath, calcFitSize, TransformVImportFormat.mVideoFormat);
        }
        handleStop(4, "reverseFile only support .mp4", false);
        return 4;
    }
}

/*
 * Computes export video sizes and bitrates and builds display contexts for the engine, all through
 * static methods with no shared state. adjustExportSize first rewrites 368-wide clip sizes to 360,
 * then fits the clip into either a custom limit or a preset tier chosen by the export type. The
 * preset tiers go through fitSizeToLimit, and the final size is passed to QESizeUtil's 16-byte
 * alignment. createDisplayContext wraps the internal builder with its checked mode fixed.
 */
package com.dordeno.mobile.engine.export;

import com.dordeno.mobile.engine.EngineAccessor;
import com.dordeno.mobile.engine.recording.config.DeviceRecordConfig;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.model.export.ExportParams;
import com.dordeno.mobile.engine.utils.QESizeUtil;

import jallarix.engine.base.QDisplayContext;
import jallarix.engine.base.QUtils;
import jallarix.utils.QRect;

class ExportSizeHelper {

    /**
     * Returns 1 only when the argument is exactly 512 and 2 otherwise; calcVideoBitrate passes the
     * original width here.
     */
    private static int getBitrateMode(int idx) {
        if (idx == 512) {
            return 1;
        }
        return 2;
    }


    public static long calcVideoBitrate(int quality, int oriWidth, int oriHeight, int fps, int gop, int bitrate_optimize_mode) {
        int nBitrateMode = getBitrateMode(oriWidth);
        // The argument order differs from this method's own parameter order, so keep it matched to
        // QUtils.caculateVideoBitrate when editing.
        return QUtils.caculateVideoBitrate(EngineAccessor.getQEngine(), oriHeight, quality, gop, bitrate_optimize_mode, nBitrateMode, oriWidth, fps);
    }


    // Sides that exceed the hard limit by less than 8 are snapped down to it
    private static VeMSize fitSizeToLimit(VeMSize size, int fitSize, int hardLimit) {
        VeMSize limitSize = new VeMSize(fitSize, fitSize);
        VeMSize outSize = DeviceRecordConfig.getFitSize(size, limitSize);
        // With hardLimit 1280, a height of 1285 becomes 1280, while 1288 is left as is and
        // triggers the refit below.
        if (outSize.height < (hardLimit + 8) && outSize.height > hardLimit) {
            outSize.height = hardLimit;
        }
        if (outSize.width < (hardLimit + 8) && outSize.width > hardLimit) {
            outSize.width = hardLimit;
        }
        // If a side still exceeds hardLimit, the original size is refit into the hardLimit square
        // with getFitInSize instead.
        if (outSize.width > hardLimit || outSize.height > hardLimit) {
            limitSize = new VeMSize(hardLimit, hardLimit);
            outSize = QESizeUtil.getFitInSize(size, limitSize);
        }
        return outSize;
    }

    public static VeMSize adjustExportSize(ExportParams exportParams, VeMSize curClipSize) {
        VeMSize veMSize = null;
        // A null clip size yields null.
        if (curClipSize == null) {
            return veMSize;
        }
        VeMSize limitSize = null;
        // This changes the caller's object in place: 368x640 becomes 360x640 and 640x368 becomes
        // 640x360, before any fitting.
        if (curClipSize.width == 368 && curClipSize.height == 640) {
            curClipSize.width = 360;
            curClipSize.height = 640;
        } else if (curClipSize.height == 368 && curClipSize.width == 640) {
            curClipSize.width = 640;
            curClipSize.height = 360;
        }
        // A custom limit overrides expType entirely.
        if (exportParams.customLimitSize != null) {
            limitSize = exportParams.customLimitSize;
            curClipSize = QESizeUtil.getFitInSize(curClipSize, limitSize);
        } else {
            // Export types 0 to 4 map to fit/hard tiers 360/640, 720/1280, 1080/1920, 1600/2560
            // and 2160/3840.
            switch (exportParams.expType) {
                case 0:
                    curClipSize = fitSizeToLimit(curClipSize, 360, 640);
                    break;
                case 1:
                    curClipSize = fitSizeToLimit(curClipSize, 720, 1280);
                    break;
                case 2:
                    curClipSize = fitSizeToLimit(curClipSize, 1080, 1920);
                    break;
                case 3:
                    curClipSize = fitSizeToLimit(curClipSize, 1600, 2560);
                    break;
                case 4:
                    curClipSize = fitSizeToLimit(curClipSize, 2160, 3840);
                    break;
                default:
                    // Other export types keep the clip size unless GIF or WebP, which reach the
                    // smallest tier, 360/640, because limitSize is still null here.
                    if (exportParams.isGif || exportParams.isWebp) {
                        if (exportParams.customLimitSize != null)
                            limitSize = exportParams.customLimitSize;
                        if (limitSize != null) {
                            curClipSize = DeviceRecordConfig.getFitSize(curClipSize, limitSize);
                        } else {
                            curClipSize = fitSizeToLimit(curClipSize, 360, 640);
                        }
                    }
                    break;
            }
        }

        // Alignment runs on every non-null result, including custom limits; its return value is
        // ignored.
        QESizeUtil.calc16ByteAlignSize(curClipSize);
        return curClipSize;
    }

    /**
     * Always passes bChecked as true, so the first mode value is used.
     */
    static QDisplayContext createDisplayContext(int width, int height, int dispalyOption, Object surfaceHolderObj) {
        return createDisplayContextInternal(width, height, dispalyOption, surfaceHolderObj, true);
    }

    private static QDisplayContext createDisplayContextInternal(int width, int height, int dispalyOption, Object surfaceHolderObj, boolean bChecked) {
        QDisplayContext qdc = null;
        int triMode = 0;
        // A width or height of zero or less returns null.
        if (width <= 0 || height <= 0) {
            return qdc;
        }
        QRect displayRc = new QRect(0, 0, width, height);
        if (bChecked) {
            triMode = 65537;
        } else {
            triMode = 65538;
        }
        // The same rectangle is passed for both rectangle arguments.
        qdc = new QDisplayContext(displayRc, displayRc, 0, 0, 0, triMode, dispalyOption);
        qdc.setSurfaceHolder(surfaceHolderObj);
        return qdc;
    }
}

/*
 * Works out the frame size and video bitrate for an export and builds the display context the
 * engine renders into. adjustExportSize first turns a 368-pixel side into 360, then either fits
 * the source into the caller's custom limit or clamps it to a preset chosen by expType, and last
 * passes the result to QESizeUtil for 16-byte alignment. clampSizeToLimit does the preset clamping
 * for every expType branch. calculateVideoBitrate and createDisplayContext are thin wrappers over
 * engine calls.
 */
package com.dordeno.mobile.engine.export;

import com.dordeno.mobile.engine.EngineFacade;
import com.dordeno.mobile.engine.clip.effect.EngineMediaUtils;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.model.export.ExportParams;
import com.dordeno.mobile.engine.utils.QESizeUtil;

import jallarix.engine.base.QDisplayContext;
import jallarix.engine.base.QUtils;
import jallarix.utils.QRect;

class ExportSizeCalculator {

    /**
     * Codec type 512 gets factor 1 and every other codec type gets 2; the factor is passed
     * straight to the engine's bitrate calculation.
     */
    private static int getBitrateFactor(int nCodecType) {
        return nCodecType == 512 ? 1 : 2;
    }

    public static long calculateVideoBitrate(int nFileFormat, int nCodecType, int nFrameRate, int nQuality, int nResolutionWidth, int nResolutionHeight) {
        long nVideoBitrate;
        int nFactor = getBitrateFactor(nCodecType);
        nVideoBitrate = QUtils.caculateVideoBitrate(EngineFacade.getQEngine(), nFrameRate, nFileFormat, nResolutionWidth, nResolutionHeight, nFactor, nCodecType, nQuality);
        return nVideoBitrate;
    }

    /**
     * Fits the size into a square whose sides are degreeWidth, then checks both sides against
     * degreeHeight. Sides over degreeHeight by less than 8 are snapped down, e.g. with limit 640 a
     * height of 645 becomes 640 but 648 is left alone. If any side is still over degreeHeight, the
     * source is fitted again into a degreeHeight square.
     */
    private static VeMSize clampSizeToLimit(VeMSize srcSize, int degreeWidth, int degreeHeight) {
        VeMSize ve = EngineMediaUtils.getFitSize(srcSize, new VeMSize(degreeWidth, degreeWidth));
        // sides just above the limit (by less than 8) snap to the limit
        if (ve.height < degreeHeight + 8 && ve.height > degreeHeight) {
            ve.height = degreeHeight;
        }
        if (ve.width < degreeHeight + 8 && ve.width > degreeHeight) {
            ve.width = degreeHeight;
        }
        // Runs after the snapping, so only sides at least 8 over the limit cause the second fit.
        if (ve.width > degreeHeight || ve.height > degreeHeight) {
            ve = QESizeUtil.getFitInSize(srcSize, new VeMSize(degreeHeight, degreeHeight));
        }
        return ve;
    }

    /**
     * Returns null for a null source. The 368 normalisation writes into the caller's srcSize
     * object.
     */
    public static VeMSize adjustExportSize(ExportParams exportParams, VeMSize srcSize) {
        if (srcSize == null) {
            return null;
        }

        // Only the exact pairs 368x640 and 640x368 are rewritten; e.g. 368x720 passes through
        // unchanged.
        if (srcSize.width == 368 && srcSize.height == 640) {
            srcSize.width = 360;
            srcSize.height = 640;
        } else if (srcSize.height == 368 && srcSize.width == 640) {
            srcSize.width = 640;
            srcSize.height = 360;
        }

        VeMSize destSize = srcSize;
        // A custom limit takes priority over expType, including for GIF and WebP exports.
        if (exportParams.customLimitSize != null) {
            destSize = QESizeUtil.getFitInSize(srcSize, exportParams.customLimitSize);
        } else {
            // Presets are expType 0 to 4 with limits 360/640, 720/1280, 1080/1920, 1600/2560 and
            // 2160/3840.
            if (exportParams.expType == 0) {
                destSize = clampSizeToLimit(destSize, 360, 640);

            } else if (exportParams.expType == 1) {
                destSize = clampSizeToLimit(destSize, 720, 1280);

            } else if (exportParams.expType == 2) {
                destSize = clampSizeToLimit(destSize, 1080, 1920);

            } else if (exportParams.expType == 3) {
                destSize = clampSizeToLimit(destSize, 1600, 2560);
            } else if (exportParams.expType == 4) {
                destSize = clampSizeToLimit(destSize, 2160, 3840);

            } else {
                // For any other expType, only GIF or WebP exports are clamped, to the 360/640
                // preset; any other format keeps its source size.
                if (exportParams.isGif || exportParams.isWebp) {
                    if (exportParams.customLimitSize != null) {
                        destSize = EngineMediaUtils.getFitSize(destSize, exportParams.customLimitSize);
                    } else {
                        destSize = clampSizeToLimit(destSize, 360, 640);
                    }
                }
            }
        }

        // The return value is not kept, so any alignment must happen on destSize itself, which is
        // still the caller's srcSize when no branch replaced it.
        QESizeUtil.calc16ByteAlignSize(destSize);

        return destSize;
    }

    /**
     * Always builds the context with needFix set to true.
     */
    static QDisplayContext createDisplayContext(int contextWidth, int contextHeight, int ratio, Object objSurfaceHolder) {
        return buildDisplayContext(contextWidth, contextHeight, ratio, objSurfaceHolder, true);
    }

    /**
     * Returns null when either side is zero or negative, and no surface holder is attached in that
     * case. Otherwise the source and destination rectangles are both the full context area, and
     * needFix chooses between the flag values 65537 and 65538.
     */
    private static QDisplayContext buildDisplayContext(int contextWidth, int contextHeight, int ratio, Object objSurfaceHolder, boolean needFix) {
        QDisplayContext qdc = null;
        if (contextWidth > 0 && contextHeight > 0) {
            QRect rect = new QRect(0, 0, contextWidth, contextHeight);
            if (needFix) {
                qdc = new QDisplayContext(rect, rect, 0, 0, 0, 65537, ratio);
            } else {
                qdc = new QDisplayContext(rect, rect, 0, 0, 0, 65538, ratio);

            }
            qdc.setSurfaceHolder(objSurfaceHolder);
        }

        return qdc;
    }
}

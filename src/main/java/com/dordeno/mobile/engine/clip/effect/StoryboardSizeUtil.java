/*
 * Works out and stores the output (stream) resolution of a storyboard. computeStreamSize prefers
 * the applied theme's template size, fitted into QESizeUtil's limit, then an MV stream size, then
 * a size derived from the aspect ratio of the first clip. getStoryboardResolution returns the
 * resolution already stored on the storyboard; when none is stored, it computes one and writes it
 * back through setStoryboardResolution. A separate boolean property, written by setRatioSetted and
 * read by isRatioOrigin, makes getStreamSize return null instead of computing.
 */
package com.dordeno.mobile.engine.clip.effect;

import com.dordeno.mobile.component.template.util._QStyleUtil;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.template.TemplateLookup;
import com.dordeno.mobile.engine.utils.QESizeUtil;
import com.dordeno.mobile.engine.utils.RatioUtils;

import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QPoint;
import jallarix.utils.QSize;

/**
 * internal utility helper class
 */
public class StoryboardSizeUtil {

    /**
     * Returns the theme template's size scaled to fit within the stream limit size. It returns
     * null when the template has no size or a zero or negative side, so callers can fall back to
     * other sources.
     */
    public static VeMSize getThemeStreamSize(String ttidPath) {
        VeMSize resultSize = null;
        QSize xytSize = _QStyleUtil.getThemeTemplateSize(ttidPath);
        if (xytSize == null || xytSize.mWidth <= 0 || xytSize.mHeight <= 0) {
            return null;
        }
        VeMSize limitSize = QESizeUtil.getLimitStreamSize();
        resultSize = QESizeUtil.getTargetFitSize(new VeMSize(xytSize.mWidth, xytSize.mHeight), limitSize);
        QELogger.v("QEStoryboardUtil", "getThemeStreamSize resultSize=" + resultSize);
        QELogger.v("QEStoryboardUtil", "getThemeStreamSize limitSize=" + limitSize);
        QELogger.v("QEStoryboardUtil",
            "getThemeStreamSize xytSize=" + xytSize.mWidth + "," + xytSize.mHeight);
        return resultSize;
    }

    /**
     * Stores the flag that isRatioOrigin later reads. A null storyboard is ignored.
     */
    public static void setRatioSetted(QStoryboard qStoryboard, boolean isRatioOrigin) {
        QELogger.v("QEStoryboardUtil", "setStoryboardRatioSetted isRatioOrigin=" + isRatioOrigin);
        if (qStoryboard == null) {
            return;
        }
        qStoryboard.setProperty(16400, isRatioOrigin);
    }

    /**
     * Writes the size as a QPoint (x = width, y = height), the same property
     * getStoryboardResolution reads back. Returns false without writing when either argument is
     * null.
     */
    public static boolean setStoryboardResolution(QStoryboard qStoryboard, VeMSize size) {
        QELogger.v("QEStoryboardUtil", "setStoryboardResolution size=" + size);
        if (size == null || qStoryboard == null) {
            return false;
        }

        qStoryboard.setProperty(16395, new QPoint(size.width, size.height));
        return true;
    }

    /**
     * Runs the same theme lookup as the start of computeStreamSize, but with no clip fallback.
     * Returns null when no theme id is set (getThemeId returns 0), when the id is a none theme, or
     * when neither the template size nor the MV rule yields a size.
     */
    private static VeMSize getThemeSize(QStoryboard qStoryboard) {
        long effectTemplateId = ThemeSubtitleUtil.getThemeId(qStoryboard);
        if (effectTemplateId > 0 && !_QStyleUtil.isNoneThemeID(effectTemplateId)) {
            String ttidPath = TemplateLookup.getTemplatePath(effectTemplateId);
            VeMSize streamSize = StoryboardSizeUtil.getThemeStreamSize(ttidPath);
            if (streamSize == null && _QStyleUtil.isMVTheme(effectTemplateId)) {
                streamSize = QESizeUtil.calcMVStreamSize();
            }
            return streamSize;
        } else {
            return null;
        }
    }

    /**
     * Returns null for a null storyboard or when clip 0 has no size.
     */
    public static VeMSize computeStreamSize(QStoryboard qStoryboard) {
        if (qStoryboard == null) {
            return null;
        }
        boolean isThemeApplied = ThemeSubtitleUtil.isThemeApplied(qStoryboard);
        // Theme sources come first: the template size, then the MV size for MV themes. If both
        // give nothing, control falls through to the clip path with isThemeApplied still true, so
        // the result is later widened to the limit's aspect ratio.
        if (isThemeApplied) {
            long effectTemplateId = ThemeSubtitleUtil.getThemeId(qStoryboard);
            if (effectTemplateId > 0 && !_QStyleUtil.isNoneThemeID(effectTemplateId)) {
                String ttidPath = TemplateLookup.getTemplatePath(effectTemplateId);
                VeMSize streamSize = StoryboardSizeUtil.getThemeStreamSize(ttidPath);
                if (streamSize != null) {
                    return streamSize;
                }
                if (_QStyleUtil.isMVTheme(effectTemplateId)) {
                    return QESizeUtil.calcMVStreamSize();
                }
            }
        }
        int clipIndex = 0;
        VeMSize clipSize = ClipDao.getClipSize(qStoryboard, clipIndex);
        if (clipSize != null) {
            VeMSize streamSize = null;
            VeMSize limitSize = QESizeUtil.getLimitStreamSize();
            // Only the first clip's aspect ratio is used; RatioUtils maps it to a stream size for
            // that ratio.
            VeMSize clipRationSize = RatioUtils.getRatioStreamSize(RatioUtils.getClipRatio(clipSize));
            boolean needAdjust = false;
            boolean isLandscape = clipRationSize.width > clipRationSize.height;
            // The checks treat the limit's width as its long edge: a landscape size is compared
            // width to width, while a portrait size has its height compared to the limit width.
            // Example with a 1280x720 limit: a landscape 1920x1080 exceeds it by area and is
            // adjusted.
            if (clipRationSize.width * clipRationSize.height > limitSize.width * limitSize.height) {
                needAdjust = true;
            } else if (isLandscape && (clipRationSize.width > limitSize.width || clipRationSize.height > limitSize.height)) {
                needAdjust = true;
            } else if (!isLandscape && (clipRationSize.height > limitSize.width
                    || clipRationSize.width > limitSize.height)) {
                needAdjust = true;
            }
            if (needAdjust) {
                // Portrait sizes are turned landscape before fitting and turned back afterwards,
                // so getFitInSize compares sizes of the same orientation.
                if (!isLandscape) {
                    clipRationSize = new VeMSize(clipRationSize.height,
                            clipRationSize.width);
                }
                VeMSize adjustSize = QESizeUtil.getFitInSize(clipRationSize, limitSize);

                if (!isLandscape) {
                    clipRationSize = new VeMSize(adjustSize.height,
                            adjustSize.width);
                } else {
                    clipRationSize = adjustSize;
                }
            }

            // Reached with isThemeApplied true only when the theme sources above gave no size.
            if (isThemeApplied) {
                VeMSize orientedLimitSize = isLandscape ?
                        new VeMSize(limitSize.width, limitSize.height) :
                        new VeMSize(limitSize.height, limitSize.width);
                // expand the size to the aspect ratio of the oriented limit size
                int streamWidth = clipRationSize.width;
                int streamHeight = clipRationSize.height;
                // Example with a 1280x720 limit: landscape 1280x540 gives fitWidth 540*1280/720 =
                // 960 < 1280, so height becomes 720*1280/1280 = 720. Landscape 960x720 gives
                // fitWidth 1280, so width becomes 1280. Both end as 1280x720, and integer division
                // rounds down.
                int fitWidth = streamHeight * orientedLimitSize.width / orientedLimitSize.height;
                if (fitWidth < streamWidth) {
                    streamHeight = orientedLimitSize.height * streamWidth / orientedLimitSize.width;
                } else {
                    streamWidth = fitWidth;
                }
                clipRationSize = new VeMSize(streamWidth, streamHeight);
            }
            VeMSize resultSize = QESizeUtil.calc16ByteAlignSize(clipRationSize);
            // For a portrait result, when clip 0's property 12289 equals 2, the aligned size is
            // replaced in place by the value from getDeviceFitVideoResolution4Vertical. This
            // happens only if that value has both sides positive.
            if (resultSize.width < resultSize.height) {
                QClip qClip = qStoryboard.getClip(clipIndex);
                if (qClip != null && (
                        (Integer) qClip.getProperty(12289) == 2)
                ) {
                    VeMSize videoResolution4Vertical = QESizeUtil.getDeviceFitVideoResolution4Vertical();
                    if (videoResolution4Vertical != null && videoResolution4Vertical.width > 0
                            && videoResolution4Vertical.height > 0) {
                        resultSize.width = videoResolution4Vertical.width;
                        resultSize.height = videoResolution4Vertical.height;
                    }
                }
            }
            streamSize = resultSize;
            return streamSize;
        }
        return null;
    }

    /**
     * A stored QPoint wins. Without one, the computed size is written back when both sides are
     * positive, so the next call reads it instead of recomputing. A null or non-positive computed
     * size is still returned but not stored.
     */
    public static VeMSize getStoryboardResolution(QStoryboard qStoryboard) {
        if (qStoryboard == null) {
            return null;
        }
        Object streamSizeObj = qStoryboard.getProperty(16395);

        if (streamSizeObj instanceof QPoint) {
            QPoint qPoint = (QPoint) streamSizeObj;
            return new VeMSize(qPoint.x, qPoint.y);
        } else {
            VeMSize streamSize = StoryboardSizeUtil.computeStreamSize(qStoryboard);
            if (streamSize != null && streamSize.height > 0 && streamSize.width > 0) {
                StoryboardSizeUtil.setStoryboardResolution(qStoryboard, streamSize);
            }
            return streamSize;
        }
    }

    /**
     * Unlike getStoryboardResolution, this never reads or writes the stored resolution. It returns
     * null when the original-ratio flag is set.
     */
    public static VeMSize getStreamSize(QStoryboard qStoryboard) {
        if (StoryboardSizeUtil.isRatioOrigin(qStoryboard)) {
            return null;
        }
        return StoryboardSizeUtil.computeStreamSize(qStoryboard);
    }

    /**
     * Returns false when the storyboard is null or the flag was never set.
     */
    public static boolean isRatioOrigin(QStoryboard qStoryboard) {
        if (qStoryboard != null) {
            Object isOriginalObj = qStoryboard.getProperty(16400);
            if (isOriginalObj != null) {
                return (Boolean) isOriginalObj;
            }
        }
        return false;
    }

    /**
     * Reads the video info from the storyboard's data clip. Returns null when the storyboard, its
     * data clip or the property is missing.
     */
    public static QVideoInfo getVideoInfo(QStoryboard qStoryboard) {
        if (qStoryboard == null) {
            return null;
        }
        if (qStoryboard.getDataClip() == null) {
            return null;
        }
        Object videoInfoObj = qStoryboard.getDataClip().getProperty(12291);
        if (videoInfoObj == null) {
            return null;
        }
        return (QVideoInfo) videoInfoObj;
    }

    /**
     * Returns false and leaves the stored resolution unchanged when getThemeSize yields no size;
     * otherwise it overwrites the stored resolution with the theme size.
     */
    public static boolean updateStreamResolutionWithTheme(QStoryboard qStoryboard) {
        QELogger.v("QEStoryboardUtil", "updatePrjStreamResolutionWithTheme");
        VeMSize streamSize = StoryboardSizeUtil.getThemeSize(qStoryboard);
        if (streamSize == null) {
            return false;
        }
        QELogger.d("QEStoryboardUtil", "updatePrjStreamResolutionWithTheme.streamSize width="
                + streamSize.width + ",height=" + streamSize.height);
        StoryboardSizeUtil.setStoryboardResolution(qStoryboard, streamSize);
        return true;
    }
}

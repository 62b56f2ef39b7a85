/*
 * Helpers that size and create a clip's thumbnail manager, read one frame from it into a QBitmap,
 * and choose a default frame time for a storyboard clip. createClipThumbnailManager must succeed
 * on a clip before getClipThumbnailByTime reads from it, and callers release the manager
 * afterwards with destroyThumbnailManager. Results are integer codes with zero as success, and
 * failures are logged under one tag.
 */
package com.dordeno.mobile.engine.thumbnail;

import android.graphics.Rect;

import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.utils.QESizeUtil;

import jallarix.engine.base.QRange;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QSceneClip;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QBitmap;

class ClipThumbHelper {

    /**
     * Returns 2 for a null clip, a non-positive size or a missing type property. When the type
     * property is not 2, the manager uses the clip's own source size; otherwise it uses the
     * smaller of the source size and the calcFitRect size on each side. Both sides are then
     * aligned to a multiple of 4. Example: a type-2 clip with a 1920x1080 source asked for 300x300
     * gets a fit rect of 534x300, so it uses 534x300 before alignment.
     */
    static int createClipThumbnailManager(QClip clip, int iWidth, int iHeight, boolean hasStaticSceneEngine) {
        String tag = "ComThumbUtils";
        if (clip != null && iWidth > 0 && iHeight > 0) {
            Integer iClipType = (Integer) clip.getProperty(12289);
            if (iClipType != null) {
                // The same type test is repeated by callers to pick the bUseSkia argument for
                // frame reads.
                boolean bUseSkia = (2 != iClipType);
                QVideoInfo qVideoInfo = (QVideoInfo) clip.getProperty(12291);
                // Fields 3 and 4 of the video info are used as the source width and height here
                // and again below.
                Rect srcRect = new Rect(0, 0, qVideoInfo.get(3), qVideoInfo.get(4));
                Rect destRect = new Rect(0, 0, iWidth, iHeight);
                Rect destFitRect = calcFitRect(srcRect, destRect);
                if (bUseSkia) {
                    iWidth = qVideoInfo.get(3);
                    iHeight = qVideoInfo.get(4);
                } else {
                    iWidth = Math.min(srcRect.width(), destFitRect.width());
                    iHeight = Math.min(srcRect.height(), destFitRect.height());
                }
                iWidth = QESizeUtil.calcAlignValue(iWidth, 4);
                iHeight = QESizeUtil.calcAlignValue(iHeight, 4);
                return clip.createThumbnailManager(iWidth, iHeight, 65538, hasStaticSceneEngine, false);
            }
            QELogger.e(tag, "createClipThumbnailManager fail: iClipType is null");
            return 2;
        }
        QELogger.e(tag, "createClipThumbnailManager fail: clip is null or iWidth and iHeight is 0");
        return 2;
    }

    /**
     * Scene clips are read through getKeyframe and other clips through getThumbnail. A null clip
     * or bitmap returns 2 without calling the engine. Any Throwable from the engine is logged and
     * becomes 1044482, so callers only ever see result codes.
     */
    static int getClipThumbnailByTime(QClip clip, QBitmap bitmap, int iFrameTime, boolean bUseSkia) {
        if (clip == null || bitmap == null) {
            QELogger.e("ComThumbUtils", "getClipThumbnailByTime fail: clip or bitmap is null");
            return 2;
        }

        try {
            if (clip instanceof QSceneClip) {
                return clip.getKeyframe(bitmap, iFrameTime, bUseSkia, 2);
            }
            return clip.getThumbnail(bitmap, iFrameTime, bUseSkia);
        } catch (Throwable exception) {
            QELogger.e("ComThumbUtils", "exception:" + exception.getMessage());
        }
        return 1044482;
    }

    /**
     * The result is an offset from the clip's own start, not a storyboard time. It is 0 by
     * default, or the length of the transition before the clip when start plus that length does
     * not pass the clip's limit value. Example: a clip starting at 5000 with a 1000 transition
     * before it gives 6000; if the limit is at least 6000, the method returns 1000. A null
     * storyboard or range gives 0.
     */
    static int getDefaultClipThumbnailTime(QStoryboard qStoryboard, int index) {
        int iTimeForShow = 0;
        if (qStoryboard == null) {
            QELogger.e("ComThumbUtils", "getDefaultClipThumbnailTime fail: storyboard is null");
            return iTimeForShow;
        }

        int iClipIndex = index;
        QRange range = qStoryboard.getClipTimeRange(iClipIndex);
        if (range != null) {
            VeRange clipRange = new VeRange();
            clipRange.setPosition(range.get(0));
            clipRange.setTimeLength(range.get(1));
            iTimeForShow = clipRange.getPosition();
            int endPosi = clipRange.getLimitValue();
            // Transition ranges are looked up at index - 1, so clip 0 never skips one.
            if (iClipIndex > 0) {
                QRange transitionRang = qStoryboard.getTransitionTimeRange(iClipIndex - 1);
                if (transitionRang != null) {
                    int nPosi = iTimeForShow + transitionRang.get(1);
                    if (endPosi >= nPosi) {
                        iTimeForShow = nPosi;
                    }
                }
            }
            iTimeForShow = iTimeForShow - clipRange.getPosition();
        }
        return iTimeForShow;
    }

    // Fits srcRect's aspect ratio into destRect, centred, with even sizes of at least 2
    private static Rect calcFitRect(Rect srcRect, Rect destRect) {
        if (srcRect == null || srcRect.width() <= 0 || srcRect.height() <= 0) {
            return srcRect;
        }
        Rect fitRect = new Rect(0, 0, destRect.width(), destRect.height());
        // Aspect ratios are compared by cross-multiplying to avoid division. The side that is not
        // scaled keeps destRect's length, so the result covers destRect and overflows it on the
        // other axis. Example: 1920x1080 into 300x300 takes this branch and gets a width of
        // 1920*300/1080 = 533.
        if (srcRect.width() * destRect.height() > destRect.width() * srcRect.height()) {
            fitRect.right = srcRect.width() * destRect.height() / srcRect.height();
        } else {
            fitRect.bottom = srcRect.height() * destRect.width() / srcRect.width();
        }
        // These differences are negative when the rect overflows, so centring moves left or top
        // below zero, e.g. by -116 for a 533-wide rect in 300. Width and height are unchanged by
        // the shift.
        int iDiffWidth = destRect.width() - fitRect.width();
        int iDiffHeight = destRect.height() - fitRect.height();
        fitRect.left += iDiffWidth / 2;
        fitRect.right += iDiffWidth / 2;
        fitRect.top += iDiffHeight / 2;
        fitRect.bottom += iDiffHeight / 2;
        // The width and height checks read the rect after centring, so a tiny or zero source side
        // still yields at least 2.
        if (fitRect.width() < 2) {
            fitRect.right = 2;
        }
        if (fitRect.height() < 2) {
            fitRect.bottom = 2;
        }
        // Odd sizes grow by one so both sides come out even, e.g. 533 becomes 534.
        if (fitRect.width() % 2 != 0) {
            fitRect.right = fitRect.right + 1;
        }
        if (fitRect.height() % 2 != 0) {
            fitRect.bottom = fitRect.bottom + 1;
        }
        return fitRect;
    }

}

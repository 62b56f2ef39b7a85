/*
 * Produces Android bitmaps of single clips and of whole storyboards. Clip thumbnails are capped in
 * area by getThumbnailSize, then read through ClipThumbHelper: a thumbnail manager is created, a
 * frame is read into a blank QBitmap, and both are released in finally blocks. Project and
 * theme-cover thumbnails render the storyboard's data clip at a size derived from the storyboard
 * resolution. Their time comes from the theme template or from clip start times. Errors are logged
 * and turned into null rather than thrown.
 */
package com.dordeno.mobile.engine.thumbnail;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.template.util._QStyleUtil;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.template.TemplateLookup;
import com.dordeno.mobile.engine.utils.QESizeUtil;

import jallarix.engine.base.QRange;
import jallarix.engine.clip.QClip;
import jallarix.engine.storyboard.QClipPosition;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QAndroidBitmapFactory;
import jallarix.utils.QBitmap;
import jallarix.utils.QBitmapFactory;
import jallarix.utils.QColorSpace;

public class WorkSpaceThumbUtil {

    /**
     * The requested size is only an upper bound: it is reduced so its area stays within 409600
     * pixels and then aligned down to a multiple of 4. The manager is created with the static
     * scene engine flag set to true.
     */
    public static Bitmap getClipThumbnail(QClip clip, int iFrameTime, int targetWidth, int targetHeight) {
        String tag = "WorkSpaceThumbUtil";
        if (clip == null) {
            QELogger.e(tag, "getClipThumbnail clip is null");
            return null;
        }
        int iClipType = (Integer) clip.getProperty(12289);
        try {
            // Clip types other than 2 are read through the skia path, matching ClipThumbHelper's
            // own sizing rule.
            boolean bUseSkia = (2 != iClipType);

            VeMSize size = getThumbnailSize(targetWidth, targetHeight);
            int iWidth = size.width, iHeight = size.height;

            // The manager exists from here on, so each later exit must destroy it. This is why the
            // bitmap-failure branch below calls destroyThumbnailManager itself.
            int iRes = ClipThumbHelper.createClipThumbnailManager(clip, iWidth, iHeight, true);
            if (iRes != 0) {
                QELogger.e(tag, "getClipThumbnail createClipThumbnailManager fail: iRes = " + iRes);
                return null;
            }

            QBitmap qBitmap = QBitmapFactory.createQBitmapBlank(iWidth, iHeight, QColorSpace.QPAF_RGB32_A8R8G8B8);
            if (qBitmap == null) {
                QELogger.e(tag, "getClipThumbnail createQBitmapBlank fail");
                clip.destroyThumbnailManager();
                return null;
            }

            try {
                iRes = ClipThumbHelper.getClipThumbnailByTime(clip, qBitmap, iFrameTime, bUseSkia);
                // On result 16393 try the next frame, then the previous one
                if (iRes == 16393) {
                    iRes = ClipThumbHelper.getClipThumbnailByTime(clip, qBitmap, iFrameTime + 1, bUseSkia);
                    if (iRes == 16393) {
                        iRes = ClipThumbHelper.getClipThumbnailByTime(clip, qBitmap, iFrameTime - 1, bUseSkia);
                    }
                }
                if (iRes != 0) {
                    QELogger.e(tag, "getClipThumbnail getClipThumbnailByTime fail: iRes = " + iRes);
                    return null;
                }
                return QAndroidBitmapFactory.createBitmapFromQBitmap(qBitmap, false);
            } catch (Throwable e) {
                return null;
            } finally {
                // Cleanup runs on success and failure alike. The manager is destroyed first, and
                // the bitmap is recycled only if it is not already. Errors here are caught so they
                // cannot replace the value being returned.
                try {
                    clip.destroyThumbnailManager();
                    if (!qBitmap.isRecycled()) {
                        qBitmap.recycle();
                    }
                } catch (Throwable ee) {
                    QELogger.e(tag, "getClipThumbnail exception:" + ee.getMessage());
                    ee.printStackTrace();
                }
            }
        } catch (Throwable e) {
            QELogger.e(tag, "getClipThumbnail exception:" + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    // Shrinks by an integer factor until the area fits, aligned down to a multiple of 4
    private static VeMSize getThumbnailSize(int width, int height) {
        // Divides both sides by 1, 2, 3 and so on until the area is at most 409600. Example:
        // 1920x1080 needs scale 3 and gives 640x360. The shifts then clear the low two bits, so
        // 1000x1000 at scale 2 stays 500x500 and 501 would become 500. Non-positive input returns
        // at once.
        int scale = 1;
        for (; ; ) {
            int iWidth = width / scale;
            int iHeight = height / scale;
            if (iWidth * iHeight <= 409600) {
                int dstWidth = iWidth >> 2 << 2;
                int dstHeight = iHeight >> 2 << 2;
                return new VeMSize(dstWidth, dstHeight);
            }
            scale = scale + 1;
        }
    }

    /**
     * Unlike getClipThumbnail, the size is not capped, the static scene engine flag is false, the
     * bitmap is shared with an Android bitmap, and frames are always read as keyframes. Cleanup
     * errors are swallowed silently.
     */
    private static Bitmap getRgb32ClipThumbnail(QClip clip, int iFrameTime, int iWidth, int iHeight) {
        String tag = "WorkSpaceThumbUtil";
        if (clip == null) {
            return null;
        }
        int iRes = ClipThumbHelper.createClipThumbnailManager(clip, iWidth, iHeight, false);
        if (iRes != 0) {
            QELogger.e(tag, "getRGB32ClipThumbnail createClipThumbnailManager fail: iRes = " + iRes);
            return null;
        }
        QBitmap qBitmap = QBitmapFactory.createQBitmapShareWithAndroidBitmap(iWidth, iHeight, QColorSpace.QPAF_RGB32_A8R8G8B8);
        if (qBitmap == null) {
            clip.destroyThumbnailManager();
            return null;
        }
        try {
            iRes = getClipKeyframe(clip, qBitmap, iFrameTime);
            if (iRes != 0) {
                QELogger.e(tag, "getRGB32ClipThumbnail getClipKeyFrameThumbnail fail: iRes = " + iRes);
                return null;
            }
            return QAndroidBitmapFactory.createBitmapFromQBitmap(qBitmap, false);
        } catch (Throwable e) {
            return null;
        } finally {
            try {
                clip.destroyThumbnailManager();
                if (!qBitmap.isRecycled()) {
                    qBitmap.recycle();
                }
            } catch (Throwable ee) {
            }
        }
    }

    /**
     * Returns 2 without calling the engine when the clip is missing or the bitmap is null or
     * recycled. Otherwise the keyframe is read with the skia flag set.
     */
    private static int getClipKeyframe(QClip clip, QBitmap bitmap, int iFrameTime) {
        if (clip == null || bitmap == null || bitmap.isRecycled()) {
            return 2;
        }
        return clip.getKeyframe(bitmap, iFrameTime, true, 2);
    }

    public static Bitmap getProjectThumbnail(QStoryboard qStoryboard, int iTime) {
        String tag = "WorkSpaceThumbUtil";
        if (qStoryboard == null) {
            QELogger.e(tag, "getProjectThumbnail storyboard is null");
            return null;
        }
        VeMSize streamSize = com.dordeno.mobile.engine.clip.effect.StoryboardSizeUtil.getStoryboardResolution(qStoryboard);
        if (streamSize == null) {
            QELogger.e(tag, "getProjectThumbnail streamSize is null");
            return null;
        }
        Bitmap bitmap = null;
        try {
            QClip clip = qStoryboard.getDataClip();
            int iWidth = streamSize.width;
            int iHeight = streamSize.height;
            // The storyboard resolution is aligned to 4, then passed through
            // getSupportedThumbnailSize before the area check.
            iWidth = QESizeUtil.calcAlignValue(iWidth, 4);
            iHeight = QESizeUtil.calcAlignValue(iHeight, 4);
            VeMSize size = QESizeUtil.getSupportedThumbnailSize(iWidth, iHeight);
            iWidth = size.width;
            iHeight = size.height;
            VeMSize showSize = new VeMSize(720, 1280);
            // Only sizes with an area below 720x1280 (921600 pixels) are replaced, by getFitInSize
            // of the size against 720x1280. Larger sizes are passed on unchanged.
            if (iWidth * iHeight < showSize.width * showSize.height) {
                size = new VeMSize(iWidth, iHeight);
                showSize = QESizeUtil.getFitInSize(size, showSize);
                iHeight = showSize.height;
                iWidth = showSize.width;
            }
            // Any exception leaves bitmap null, so callers only need a null check.
            bitmap = getRgb32ClipThumbnail(clip, iTime, iWidth, iHeight);
        } catch (Throwable e) {
            QELogger.e(tag, "getProjectThumbnail exception:" + e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap getClipThumbnailByStoryboard(QStoryboard qStoryboard, int iClipIndex, int targetWidth, int targetHeight) {
        // The default time is an offset within the clip, as computed by ClipThumbHelper, and is
        // passed on as the frame time.
        int iFrameTime = ClipThumbHelper.getDefaultClipThumbnailTime(qStoryboard, iClipIndex);
        QClip clip = ClipDao.getClip(qStoryboard, iClipIndex);
        return getClipThumbnail(clip, iFrameTime, targetWidth, targetHeight);
    }

    public static Bitmap getClipThumbnailByIndex(QStoryboard qStoryboard, int iClipIndex,
                                                 int iFrameTime, int targetWidth, int targetHeight) {
        QClip clip = ClipDao.getClip(qStoryboard, iClipIndex);
        return getClipThumbnail(clip, iFrameTime, targetWidth, targetHeight);
    }

    public static Bitmap getThemeCoverThumbnail(QStoryboard storyboard) {
        return getProjectThumbnail(storyboard, getThemeCoverPosition(storyboard));
    }

    /**
     * The theme template's cover position is used when it is positive. Otherwise the time is
     * searched from the clips. A null storyboard yields 0.
     */
    private static int getThemeCoverPosition(QStoryboard QStoryboard) {
        int iPos = 0;
        if (null != QStoryboard) {
            long lThemeID = com.dordeno.mobile.engine.clip.effect.ThemeSubtitleUtil.getThemeId(QStoryboard);
            String strThemePath = TemplateLookup.getTemplatePath(lThemeID);
            iPos = _QStyleUtil.getThemeCoverPos(strThemePath);
            if (iPos <= 0) {
                iPos = findThumbnailTime(QStoryboard);
            }
        }
        return iPos;
    }

    /**
     * When hasCover is true, clip indices are shifted up by one. The first non-negative start time
     * found is kept, and then the length of transition 0 is added if the sum stays before the
     * storyboard's duration. Example: a start of 3000, a transition of 500 and a duration of 10000
     * give 3500. A time that is still negative gives 0.
     */
    private static int findThumbnailTime(QStoryboard qStoryboard) {
        if (null == qStoryboard) {
            return 0;
        }
        boolean bHasCover = com.dordeno.mobile.engine.clip.effect.ThemeSubtitleUtil.hasCover(qStoryboard);
        int iClipsCount = qStoryboard.getClipCount();

        int iTime = -1;
        for (int i = 0; i < iClipsCount; ++i) {
            iTime = getClipStartTime(qStoryboard, bHasCover ? (i + 1) : i);
            if (iTime >= 0) {
                break;
            }
        }

        if (bHasCover) {
            int iTransitionDuration = 0;
            QRange range = qStoryboard.getTransitionTimeRange(0);
            if (null != range) {
                iTransitionDuration = range.get(1);
                if (iTransitionDuration > 0) {
                    int nPosi = iTransitionDuration + iTime;
                    if (nPosi < qStoryboard.getDuration()) {
                        iTime = nPosi;
                    }
                }
            }
        }
        if (iTime >= 0) {
            return iTime;
        }
        return 0;
    }


    /**
     * A missing clip position yields 0, which is non-negative and so ends the search loop in
     * findThumbnailTime.
     */
    private static int getClipStartTime(QStoryboard qStoryboard, int clipIndex) {
        if (null == qStoryboard) {
            return 0;
        }
        QClipPosition cclipPosition = qStoryboard.GetClipPositionByIndex(clipIndex);
        if (null == cclipPosition) {
            return 0;
        }
        return qStoryboard.GetTimeByClipPosition(cclipPosition);
    }
}

/*
 * Builds thumbnails for effect media files. Pictures and animations go through the engine's
 * animated-frame call into a blank QBitmap whose area is capped and whose sides are aligned.
 * Videos are opened as a temporary storyboard whose resolution is reset, and one frame is read
 * from its data clip through ClipThumbHelper. Once a storyboard exists it is unInit'd on each
 * exit. Failures are logged and return null.
 */
package com.dordeno.mobile.engine.thumbnail;

import android.graphics.Bitmap;

import com.dordeno.mobile.engine.EngineFacade;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.clip.effect.EngineMediaUtils;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.entity.VideoInfo;
import com.dordeno.mobile.engine.utils.MediaFileUtils;
import com.dordeno.mobile.engine.utils.QESizeUtil;

import jallarix.engine.base.QStyle;
import jallarix.engine.base.QUtils;
import jallarix.engine.clip.QClip;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QAndroidBitmapFactory;
import jallarix.utils.QBitmap;
import jallarix.utils.QBitmapFactory;
import jallarix.utils.QColorSpace;
import jallarix.utils.QSize;

public class XYSDKEffectThumbUtil {

    /**
     * A non-positive size gives null. An area above 1280*720 is replaced by getFitInSize of the
     * size against 720x1280, and then both sides are aligned to 4. The QBitmap is recycled in the
     * finally block, even when the engine call fails and the method returns early.
     */
    private static Bitmap createAnimatedFrameBitmap(String filePath, int iFrameTime, int iWidth, int iHeight) {
        String tag = "XYSDKEffectThumbUtil";
        if (iWidth <= 0 || iHeight <= 0) {
            return null;
        }
        int size = iWidth * iHeight;
        int maxSentureSize = 1280 * 720;
        if (size > maxSentureSize) {
            VeMSize roomSize = new VeMSize(720, 1280);
            VeMSize sizeSrc = new VeMSize(iWidth, iHeight);
            VeMSize fitSize = QESizeUtil.getFitInSize(sizeSrc, roomSize);
            iWidth = fitSize.width;
            iHeight = fitSize.height;
        }
        iWidth = QESizeUtil.calcAlignValue(iWidth, 4);
        iHeight = QESizeUtil.calcAlignValue(iHeight, 4);
        QBitmap qBitmap = QBitmapFactory.createQBitmapBlank(iWidth, iHeight, QColorSpace.QPAF_RGB32_A8R8G8B8);
        if (qBitmap == null) {
            QELogger.e(tag, "createBitmap createQBitmapBlank fail:qBitmap is null");
            return null;
        }
        Bitmap bmpRet = null;
        try {
            int iRes = QUtils.getAnimatedFrameBitmap(EngineFacade.getQEngine(), filePath, iFrameTime, qBitmap);
            if (iRes != 0) {
                QELogger.e(tag, "createBitmap getAnimatedFrameBitmap fail: iRes = " + iRes);
                return null;
            }
            bmpRet = QAndroidBitmapFactory.createBitmapFromQBitmap(qBitmap, false);
        } catch (Throwable e) {
            QELogger.e(tag, "createBitmap exception:" + e.getMessage());
            bmpRet = null;
        } finally {
            try {
                if (!qBitmap.isRecycled()) {
                    qBitmap.recycle();
                }
            } catch (Throwable ee) {
            }
        }
        return bmpRet;
    }

    /**
     * Resets the storyboard resolution from clip 0's size plus 8 on each side, aligned to 4, and
     * halves both sides when either reaches 2000. Example: a 3840-wide clip becomes 3848 before
     * alignment, so both sides are halved. The data clip is fetched only after the resolution has
     * been set. A null clip is logged and returned.
     */
    private static QClip newThumbnailClip(QStoryboard storyboard) {
        String tag = "XYSDKEffectThumbUtil";
        if (storyboard == null) {
            QELogger.e(tag, "newThumbnailClip fail:QStoryboard is null");
            return null;
        }
        VeMSize size = ClipDao.getClipSize(storyboard, 0);
        int iWidth = size.width;
        int iHeight = size.height;
        iWidth = QESizeUtil.calcAlignValue(iWidth + 8, 4);
        iHeight = QESizeUtil.calcAlignValue(iHeight + 8, 4);
        if (iWidth >= 2000 || iHeight >= 2000) {
            iWidth = iWidth / 2;
            iHeight = iHeight / 2;
        }
        com.dordeno.mobile.engine.clip.effect.StoryboardSizeUtil.setStoryboardResolution(storyboard, new VeMSize(iWidth, iHeight));
        QClip clip = storyboard.getDataClip();
        if (clip == null) {
            QELogger.e(tag, "newThumbnailClip fail:QClip is null");
        }
        return clip;
    }

    /**
     * A time of 0 skips the animation lookup. Any other time is wrapped by the animation duration,
     * e.g. 2500 with a duration of 1000 becomes 500, and a zero duration forces 0. A
     * StackOverflowError during the lookup is handled like a missing info result.
     */
    public static Bitmap getPicFileThumbnail(String filePath, int iWidth, int iHeight, int iTime) {
        String tag = "XYSDKEffectThumbUtil";
        if (iTime != 0) {
            QStyle.QAnimatedFrameTemplateInfo info = null;
            try {
                VideoInfo videoInfo = MediaFileUtils.getVideoInfo(filePath);
                QSize size = new QSize(videoInfo.frameWidth, videoInfo.frameHeight);
                info = QUtils.getAnimatedFrameInfo(EngineFacade.getQEngine(), filePath, size);
            } catch (StackOverflowError error) {
                info = null;
            }

            if (info == null) {
                QELogger.e(tag, "getPicFileThumbnail getAnimatedFrameInfo fail");
                return null;
            }
            int iDuration = info.duration;
            if (iDuration != 0) {
                iTime = iTime % iDuration;
            } else {
                iTime = 0;
            }
        }
        try {
            return createAnimatedFrameBitmap(filePath, iTime, iWidth, iHeight);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The bitmap and the manager use the requested size as given, and the frame is read with the
     * skia flag false. The clip is prepared by newThumbnailClip, which changes the temporary
     * storyboard's resolution first.
     */
    public static Bitmap getVideoThumbnail(String filePath, int iWidth, int iHeight, int iTime) {
        String tag = "XYSDKEffectThumbUtil";
        QStoryboard qStoryboard = EngineMediaUtils.createStoryboard(filePath);
        QClip clip = newThumbnailClip(qStoryboard);
        QBitmap qBitmap = QBitmapFactory.createQBitmapShareWithAndroidBitmap(iWidth, iHeight, QColorSpace.QPAF_RGB32_A8R8G8B8);
        // One check covers both the storyboard-open path and the bitmap creation, so a null
        // storyboard ends here as well.
        if (qBitmap == null || clip == null) {
            QELogger.e(tag, "getVideoThumbnail fail:qBitmap or qclip is null");
            if (qStoryboard != null) {
                qStoryboard.unInit();
            }
            return null;
        }
        int iRes = ClipThumbHelper.createClipThumbnailManager(clip, iWidth, iHeight, true);
        if (iRes != 0) {
            QELogger.e(tag, "getVideoThumbnail fail: iRes=" + iRes);
            qStoryboard.unInit();
            return null;
        }
        iRes = ClipThumbHelper.getClipThumbnailByTime(clip, qBitmap, iTime, false);
        if (iRes != 0) {
            QELogger.e(tag, "getVideoThumbnail fail: iRes=" + iRes + ",offset = " + iTime);
            clip.destroyThumbnailManager();
            qStoryboard.unInit();
            return null;
        }
        // The manager and storyboard are released before conversion. A conversion error is
        // therefore only printed and yields null, with nothing left to clean up.
        clip.destroyThumbnailManager();
        qStoryboard.unInit();
        try {
            return QAndroidBitmapFactory.createBitmapFromQBitmap(qBitmap, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Static helpers that edit and read the slide nodes of a QSlideShowSession: reordering, replacing
 * a node's source, setting clip bitmaps, subtitles, theme and resolution. Positions move between
 * two forms: a SlidePosInfo in slide pixels (center, width, height, angle) and a node's
 * QTransformPara (shift, scale, angleZ relative to the node's region). The private
 * calcSlidePosInfo turns a transform into a SlidePosInfo, and updateNodeTransformPara does the
 * reverse, so a position read back and written again should stay the same. Nodes are looked up by
 * index in the session's virtual source list. Most int methods return 2 when a session, node or
 * file check fails, and otherwise pass on the engine's result code.
 */
package com.dordeno.mobile.engine.clip.effect;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.slide.SlideInfo;
import com.dordeno.mobile.engine.slide.SlidePosInfo;
import com.dordeno.mobile.engine.slide.SlideSubtitleInfo;
import com.dordeno.mobile.engine.utils.MediaFileUtils;
import com.dordeno.mobile.engine.utils.RectTransUtils;

import java.util.ArrayList;
import java.util.List;

import jallarix.engine.base.QRange;
import jallarix.engine.base.QTextAnimationInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QBitmapFactory;
import jallarix.utils.QPoint;
import jallarix.utils.QSize;
import jallarix.utils.QTransformPara;

public class SlideShowUtils {

    /**
     * 移动节点
     *
     * @param qSlideShowSession session
     * @param index 当前节点
     * @param to    目标索引
     */
    public static int moveSlideNode(QSlideShowSession qSlideShowSession, int index, int to) {
        // The two indexes are equal, so it returns 0 without touching the session, even when the
        // session is null.
        QELogger.e("QESlideUtils", "moveSlideNode");
        if (index == to) {
            return 0;
        }
        if (qSlideShowSession == null) {
            return 2;
        }
        // A forward move passes to + 1 to the engine; moving node 1 to 3 calls
        // moveVirtualSource(1, 4). A backward move passes to unchanged.
        if (to > index) {
            to = to + 1;
        }
        int moveIndex = qSlideShowSession.moveVirtualSource(index, to);
        // The source list is refreshed only when the move returned 0, so a failed move leaves the
        // list as it was.
        if (moveIndex == 0) {
            qSlideShowSession.RefreshSourceList();
        }
        return moveIndex;
    }

    /**
     * 给session节点设置bitmap，bitmap为null时恢复为不使用bitmap
     */
    public static int setClipBitmap(QSlideShowSession qSlideShowSession, int index, Bitmap bitmap) {
        // Each lookup (session, storyboard, clip) returns 2 as soon as one is missing.
        if (qSlideShowSession == null) {
            return 2;
        }
        QStoryboard qStoryboard = qSlideShowSession.GetStoryboard();
        if (qStoryboard == null) {
            return 2;
        }
        QClip qClip = qStoryboard.getClip(index);
        if (qClip == null) {
            return 2;
        }
        int result;
        // A null bitmap only sets property 12367 to true. A non-null bitmap first sets it to
        // false, then stores the converted QBitmap under 12363. If the first call fails, its code
        // is returned and the bitmap is not set.
        if (bitmap == null) {
            result = qClip.setProperty(12367, true);
        } else {
            result = qClip.setProperty(12367, false);
            if (result != 0) {
                return result;
            }
            result = qClip.setProperty(12363, QBitmapFactory.createQBitmapFromBitmap(bitmap));
        }
        return result;
    }

    /**
     * 按session的分辨率，将{@link SlidePosInfo}对象更新到节点中
     */
    public static int updateNodePosition(QSlideShowSession qSlideShowSession, int index,
                                         SlidePosInfo slidePosInfo) {
        // Uses the storyboard resolution as the slide size, so callers don't have to compute it.
        return updateNodeTransformPara(qSlideShowSession, index, slidePosInfo,
                getSessionSize(qSlideShowSession));
    }

    /**
     * slidePosInfo 中的 mAngle width height centerX centerY属性 其中，
     * 传null会重置变换，再按节点当前的信息重新计算位置并更新
     * 如果不为null，则把信息{@link SlidePosInfo}更新到节点中去
     */
    public static int updateNodeTransformPara(QSlideShowSession qSlideShowSession, int index,
                                              SlidePosInfo slidePosInfo, VeMSize slideSize) {
        QELogger.e("QESlideUtils", "updateNodeTransformPara");
        QSlideShowSession.QVirtualSourceInfoNode node = getVirtualSourceNode(qSlideShowSession,
                index);
        // Needs a node with a source file whose resolution can be read. A zero width or height
        // returns 2 before the aspect division.
        if (node == null || TextUtils.isEmpty(node.mstrSourceFile)) {
            return 2;
        }
        VeMSize size = MediaFileUtils.getFileResolution(node.mstrSourceFile);
        if (size == null || size.width == 0 || size.height == 0) {
            return 2;
        }
        // Compares the source aspect with the node's aspect ratio. For a 1920x1080 image in a node
        // with ratio 1.0: rate ≈ 1.778, isWider is true, and scale = 1.0 / 1.778 ≈ 0.5625.
        float rate = (float) size.width / size.height;
        boolean isWider = rate > node.mAspectRatio;

        float scale = isWider ? node.mAspectRatio / rate : rate / node.mAspectRatio;
        // The reference rect is the whole slide unless the node has a region. Region coordinates
        // go through RectTransUtils against the slide width or height, with 10000 as the base.
        Rect rect = new Rect(0, 0, slideSize.width, slideSize.height);
        if (node.mRegion != null) {
            rect = new Rect(RectTransUtils.getAbsoluteValue(node.mRegion.left, slideSize.width,
                    10000),
                    RectTransUtils.getAbsoluteValue(node.mRegion.top, slideSize.height,
                            10000),
                    RectTransUtils.getAbsoluteValue(node.mRegion.right, slideSize.width,
                            10000),
                    RectTransUtils.getAbsoluteValue(node.mRegion.bottom, slideSize.height,
                            10000));
        }

        int result;
        if (slidePosInfo != null) {
            // Reuses the node's existing transform if it has one, so only the fields set below
            // change. A new transform starts with type 9, mClearA 0 and blur lengths of 20.
            QTransformPara qtf = node.mTransformPara;
            if (qtf == null) {
                qtf = new QTransformPara();
                qtf.mTransformType = 9;
                qtf.mClearA = 0;
                qtf.mBlurLenH = 20;
                qtf.mBlurLenV = 20;
            }
            // The angle is stored as 360 minus the requested angle; calcSlidePosInfo undoes this.
            qtf.mAngleZ = 360 - slidePosInfo.mAngle;
            // Fits on width when the source is wider and mbFitMethod is false, or narrower and
            // mbFitMethod is true; otherwise it fits on height. Example: rect width 1000,
            // slidePosInfo.width 1000 and scale 0.5625 give mScaleX = mScaleY = 0.5625.
            if (isWider && !node.mbFitMethod || !isWider && node.mbFitMethod) {
                float reScale = slidePosInfo.width / rect.width();
                qtf.mScaleX = qtf.mScaleY = reScale * scale;
            } else {
                float reScale = slidePosInfo.height / rect.height();
                qtf.mScaleX = qtf.mScaleY = reScale * scale;
            }

            // Shift is the center's offset from the rect middle as a fraction of the rect size.
            // centerX 500 in a rect spanning 0 to 1000 gives 500 / 1000 − 0.5 = 0.
            qtf.mShiftX = (slidePosInfo.centerX - rect.left) / rect.width() - .5f;
            qtf.mShiftY = (slidePosInfo.centerY - rect.top) / rect.height() - .5f;
            // The transform always uses the full unit crop rect (0, 0, 1, 1).
            qtf.mRectL = 0f;
            qtf.mRectT = 0f;
            qtf.mRectR = 1f;
            qtf.mRectB = 1f;
            result = qSlideShowSession.setVirtualSourceTransformPara(node, qtf);
        } else {
            // A null position clears the transform flag, reads the node's position again with
            // calcNodePosInfo, and calls itself with that non-null info to write a fresh
            // transform. The returned code is the flag call's result, not the recursive call's.
            result = qSlideShowSession.SetVirtualSourceTransformFlag(node, false);
            if (result == 0) {
                slidePosInfo = calcNodePosInfo(qSlideShowSession, index, slideSize);
                updateNodeTransformPara(qSlideShowSession, index, slidePosInfo, slideSize);
            }
        }
        return result;
    }

    /**
     * 替换节点中指定序号的动画文字
     *
     * @param index             那一个气泡
     * @param info              {@link SlideSubtitleInfo}包含着文字顺序id以及string
     */
    public static int updateSubtitle(QSlideShowSession qSlideShowSession, int index,
                                     SlideSubtitleInfo info) {
        if (info == null || qSlideShowSession == null) {
            return 2;
        }
        QTextAnimationInfo[] qTextAnimationInfos = qSlideShowSession
                .getClipTextAnimationInfoArray(index);
        // Rejects a subtitleIndex past the end of the node's text animation array.
        if (qTextAnimationInfos == null || info.subtitleIndex > qTextAnimationInfos.length - 1) {
            return 2;
        }
        QTextAnimationInfo animationInfo = qTextAnimationInfos[info.subtitleIndex];
        // Changes the text on the engine's info object in place, then hands it back to the session
        // to apply.
        animationInfo.setText(info.strText);
        return qSlideShowSession.setTextAnimationInfo(animationInfo);
    }

    /**
     * 用来替换节点
     */
    public static int replaceSourceNode(QSlideShowSession qSlideShowSession, int index,
                                        String file) {
        QELogger.e("QESlideUtils", "replaceSourceNode");
        if (qSlideShowSession == null || TextUtils.isEmpty(file)) {
            return 2;
        }
        // A non-zero result from checkFileEditAble is returned to the caller as is.
        int result = MediaFileUtils.checkFileEditAble(file);
        if (result != 0) {
            return result;
        }

        QSlideShowSession.QVirtualSourceInfoNode desNode = getVirtualSourceNode(qSlideShowSession,
                index);
        if (desNode == null) {
            return 2;
        }
        // A video file may replace a node only where the session allows video sources; otherwise
        // it returns 31.
        if (MediaFileUtils.isVideoFileType(file)) {
            if (!qSlideShowSession.canInsretVideoSource(index)) {
                return 31;
            }
        }
        QSlideShowSession.QSourceInfoNode qSourceInfoNode = createSourceInfoNode(file);
        result = qSlideShowSession.UpdateVirtualSource(desNode, qSourceInfoNode);
        // After a successful replace, the list is refreshed and the position is reset by passing
        // null. That fits the new source's aspect to the node instead of keeping the old file's
        // scale.
        if (result == 0) {
            qSlideShowSession.RefreshSourceList();
            updateNodePosition(qSlideShowSession, index, null);
        }
        return result;
    }

    public static long getTheme(QSlideShowSession qSlideShowSession) {
        // Returns 0 when there is no session.
        return qSlideShowSession == null ? 0 : qSlideShowSession.GetTheme();
    }

    private static SlidePosInfo calcSlidePosInfo(QSlideShowSession.QVirtualSourceInfoNode node,
                                                 VeMSize slideSize) {
        SlidePosInfo slidePosInfo = new SlidePosInfo();
        // Uses the same region rect as updateNodeTransformPara, so the two conversions stay
        // inverse.
        Rect rect = new Rect(0, 0, slideSize.width, slideSize.height);
        int angle = 0;
        if (node.mRegion != null) {
            rect = new Rect(RectTransUtils.getAbsoluteValue(node.mRegion.left, slideSize.width,
                    10000),
                    RectTransUtils.getAbsoluteValue(node.mRegion.top, slideSize.height,
                            10000),
                    RectTransUtils.getAbsoluteValue(node.mRegion.right, slideSize.width,
                            10000),
                    RectTransUtils.getAbsoluteValue(node.mRegion.bottom, slideSize.height,
                            10000));
        }
        VeMSize veMSize = MediaFileUtils.getFileResolution(node.mstrSourceFile);
        // With no transform or no readable source resolution, the slide fills the rect exactly,
        // centered, with angle 0.
        if (node.mTransformPara == null || TextUtils.isEmpty(node.mstrSourceFile) || veMSize == null
                || veMSize.width == 0 || veMSize.height == 0) {
            slidePosInfo.width = rect.width();
            slidePosInfo.height = rect.height();
            slidePosInfo.centerX = rect.left + rect.width() / 2f;
            slidePosInfo.centerY = rect.top + rect.height() / 2f;
            return slidePosInfo;
        }

        float rate = (float) veMSize.width / veMSize.height;
        boolean isWider = rate > node.mAspectRatio;

        float scale = isWider ? node.mAspectRatio / rate : rate / node.mAspectRatio;

        // Mirrors the fit choice in updateNodeTransformPara. The fitted side is rect size × scale
        // / aspect scale, and the other side follows the source aspect. With scale 0.5625, rect
        // width 1000 and a 1920x1080 source, width is 1000 and height is 562.5.
        if (isWider && !node.mbFitMethod || !isWider && node.mbFitMethod) {
            slidePosInfo.width = Math.abs(rect.width() * node.mTransformPara.mScaleX / scale);
            float w = slidePosInfo.width / veMSize.width;
            slidePosInfo.height = w * veMSize.height;
        } else {
            slidePosInfo.height = Math.abs(rect.height() * node.mTransformPara.mScaleY / scale);
            float h = slidePosInfo.height / veMSize.height;
            slidePosInfo.width = h * veMSize.width;
        }

        QTransformPara qtf = node.mTransformPara;
        // Undoes the 360 − angle encoding: mAngleZ 330 gives 30. An mAngleZ of 0 stays 0 rather
        // than becoming 360.
        if (qtf.mAngleZ != 0) {
            angle = 360 - qtf.mAngleZ;
        }
        slidePosInfo.mAngle = angle;
        // Inverse of the shift formula: shift 0 in a rect from 0 to 1000 gives centerX 500.
        slidePosInfo.centerX = rect.left + (0.5f + node.mTransformPara.mShiftX) * rect.width();
        slidePosInfo.centerY = rect.top + (0.5f + node.mTransformPara.mShiftY) * rect.height();
        return slidePosInfo;
    }

    private static SlidePosInfo calcNodePosInfo(QSlideShowSession qSlideShowSession, int index,
                                                VeMSize slideSize) {
        QSlideShowSession.QVirtualSourceInfoNode node = getVirtualSourceNode(qSlideShowSession,
                index);
        return calcSlidePosInfo(node, slideSize);
    }

    /**
     * 根据文件创建节点QSourceInfoNode
     */
    private static QSlideShowSession.QSourceInfoNode createSourceInfoNode(String file) {
        QSlideShowSession.QSourceInfoNode qSourceInfoNode = new QSlideShowSession.QSourceInfoNode();
        qSourceInfoNode.mstrSourceFile = file;
        qSourceInfoNode.mSourceType = getSourceType(file);
        // Type 1 (image) gets an image info object with the face center at 5000 on both axes. Type
        // 2 (video) gets a video info object with source range (0, -1). Any other type gets no
        // info object.
        if (qSourceInfoNode.mSourceType == 1) {
            QSlideShowSession.QImageSourceInfo imageSourceInfo = new QSlideShowSession.QImageSourceInfo();
            qSourceInfoNode.mSourceInfoObj = imageSourceInfo;
            imageSourceInfo.mFaceCenterX = 5000;
            imageSourceInfo.mFaceCenterY = 5000;
        } else if (qSourceInfoNode.mSourceType == 2) {
            QSlideShowSession.QVideoSourceInfo videoSourceInfo = new QSlideShowSession.QVideoSourceInfo();
            qSourceInfoNode.mSourceInfoObj = videoSourceInfo;
            videoSourceInfo.mSrcRange = new QRange(0, -1);
        }
        return qSourceInfoNode;
    }

    private static QSlideShowSession.QVirtualSourceInfoNode getVirtualSourceNode(
            QSlideShowSession qSlideShowSession, int index) {
        QSlideShowSession.QVirtualSourceInfoNode[] qVirtualSourceInfoNodes =
                getVirtualSourceInfoNodes(qSlideShowSession);
        // Returns null when the node list is missing or the index is past its end.
        if (qVirtualSourceInfoNodes == null || qVirtualSourceInfoNodes.length <= index) {
            return null;
        }
        return qVirtualSourceInfoNodes[index];
    }

    /**
     * 将文件逐一添加到session中，再给storyboard中所有clip设置属性
     */
    public static boolean initSourceNodes(List<String> slideFiles,
                                          QSlideShowSession qSlideShowSession) {
        QELogger.e("QESlideUtils", "initSourceNode");
        int result = 1;
        // Empty paths are skipped. result keeps only the last InsertSource code, so the return
        // value reflects the last insertion alone. If every path is empty, result stays 1 and the
        // method returns false.
        for (int i = 0; i < slideFiles.size(); i++) {
            String file = slideFiles.get(i);
            if (TextUtils.isEmpty(file)) {
                continue;
            }
            QSlideShowSession.QSourceInfoNode qSourceInfoNode = createSourceInfoNode(file);
            result = qSlideShowSession.InsertSource(qSourceInfoNode);
        }
        // After insertion, every storyboard clip gets property 12376 set to true. Any Throwable
        // there is printed and does not change the returned value.
        try {
            QStoryboard qStoryboard = qSlideShowSession.GetStoryboard();
            if (qStoryboard != null) {
                int sceneCount = qStoryboard.getClipCount();
                for (int i = 0; i < sceneCount; i++) {
                    QClip qClip = qStoryboard.getClip(i);
                    qClip.setProperty(12376, true);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result == 0;
    }

    public static boolean updateSlideSessionResolution(QSlideShowSession qSlideShowSession,
                                                       VeMSize veMSize) {
        QELogger.e("QESlideUtils", "updateSlideSessionResolution");
        if (veMSize == null || qSlideShowSession == null) {
            return false;
        }
        // The same width and height are set as a QPoint under 20484 and as a QSize under 20485.
        // The results are not checked, so true means only that both arguments were non-null.
        qSlideShowSession.setProperty(20484,
                new QPoint(veMSize.width, veMSize.height));
        qSlideShowSession.setProperty(20485,
                new QSize(veMSize.width, veMSize.height));
        return true;
    }

    /**
     * Image is checked before video, so a path matching both is typed 1. An empty or unknown path
     * gives 0.
     */
    private static int getSourceType(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        if (MediaFileUtils.isImageFileType(path)) {
            return 1;
        } else if (MediaFileUtils.isVideoFileType(path)) {
            return 2;
        }
        return 0;
    }

    private static List<SlideSubtitleInfo> getSubtitleInfos(QSlideShowSession qSlideShowSession,
                                                            int index) {
        // Returns an empty list rather than null when there is no session or no text animation
        // array.
        List<SlideSubtitleInfo> subtitleInfos = new ArrayList<>();
        if (qSlideShowSession == null) {
            return subtitleInfos;
        }
        QTextAnimationInfo[] qTextAnimationInfos = qSlideShowSession
                .getClipTextAnimationInfoArray(index);
        if (qTextAnimationInfos != null) {
            for (int i = 0, count = qTextAnimationInfos.length; i < count; i++) {
                QTextAnimationInfo info = qTextAnimationInfos[i];
                SlideSubtitleInfo slideSubtitleInfo = new SlideSubtitleInfo();
                // subtitleIndex is the position in the engine's array, which is the index
                // updateSubtitle expects.
                slideSubtitleInfo.subtitleIndex = i;
                slideSubtitleInfo.strText = info.getText();
                subtitleInfos.add(slideSubtitleInfo);
            }
        }
        return subtitleInfos;
    }

    private static QSlideShowSession.QVirtualSourceInfoNode[] getVirtualSourceInfoNodes(
            QSlideShowSession qSlideShowSession) {
        if (qSlideShowSession == null) {
            return null;
        }
        return qSlideShowSession.getVirtualSourceInfoNodeList();
    }

    public static List<SlideInfo> getSlideInfoList(QSlideShowSession qSlideShowSession) {
        List<SlideInfo> slideInfos = new ArrayList<>();
        if (qSlideShowSession == null) {
            return slideInfos;
        }
        QSlideShowSession.QVirtualSourceInfoNode[] qVirtualSourceInfoNodes =
                getVirtualSourceInfoNodes(qSlideShowSession);
        if (qVirtualSourceInfoNodes == null) {
            return slideInfos;
        }
        // Each slide's duration is set when the next node is read: the next node's previewPos
        // minus its own, clamped at 0.
        SlideInfo prevSlideInfo = null;
        int prevPreviewPos = 0;
        VeMSize slideSize = getSessionSize(qSlideShowSession);
        for (QSlideShowSession.QVirtualSourceInfoNode node : qVirtualSourceInfoNodes) {
            SlideInfo slideInfo = new SlideInfo();
            int sceneDuration = node.mSceneDuration;
            slideInfo.filePath = node.mstrSourceFile;
            slideInfo.sourceType = node.mSourceType == 2 ? SlideInfo
                    .Type.Video : SlideInfo.Type.Image;
            // Subtitles are fetched by the node's mVirtualSrcIndex, not by its position in the
            // array.
            int index = node.mVirtualSrcIndex;
            slideInfo.index = index;
            slideInfo.previewPos = node.mPreviewPos;
            slideInfo.subtitleInfos = getSubtitleInfos(qSlideShowSession, index);
            slideInfo.mSlidePosInfo = calcSlidePosInfo(node, slideSize);
            slideInfos.add(slideInfo);
            if (prevSlideInfo != null) {
                prevSlideInfo.duration = Math.max(node.mPreviewPos - prevPreviewPos, 0);
            }
            // The node whose mVirtualSrcIndex is the last index takes its duration from its own
            // mSceneDuration minus its previewPos. With previewPos 0, 3000 and 7000 and a last
            // mSceneDuration of 10000, the durations are 3000, 4000 and 3000.
            if (node.mVirtualSrcIndex == qVirtualSourceInfoNodes.length - 1) {
                slideInfo.duration = Math.max(sceneDuration - node.mPreviewPos, 0);
            }
            prevSlideInfo = slideInfo;
            prevPreviewPos = node.mPreviewPos;
        }
        return slideInfos;
    }

    public static VeMSize getSessionSize(QSlideShowSession qSlideShowSession) {
        // Returns null when there is no session; otherwise the storyboard resolution from
        // StoryboardSizeUtil.
        if (qSlideShowSession == null) {
            return null;
        }
        return StoryboardSizeUtil.getStoryboardResolution(qSlideShowSession.GetStoryboard());
    }
}

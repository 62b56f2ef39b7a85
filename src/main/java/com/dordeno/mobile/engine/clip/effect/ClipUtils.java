/*
 * Wraps a native video-editing engine's clips, effects and storyboard in static helpers. They
 * check arguments, turn app model objects (ClipData, ClipBgData, ClipPosInfo, FilterInfo and
 * others) into numbered engine properties, and read them back. Setters mostly return an engine
 * error code: 0 for success, 2 for rejected arguments and 4 when an engine object could not be
 * created, while getters fall back to defaults instead of failing. Much of the state lives in
 * per-clip effects found by group id; the background effect in group -10 holds position,
 * background and picture-animation values in one property array, so its set and parse helpers
 * share slot layouts and must stay in step. insertClipItem builds a clip from an add request and
 * buildClipData reads every supported setting back into a ClipData. Range setters consult the
 * reverse flag, so reversal should be set before ranges.
 */
package com.dordeno.mobile.engine.clip.effect;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.dordeno.mobile.component.template.util._QStyleUtil;
import com.dordeno.mobile.engine.EngineFacade;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.constant.EffectConstants;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.model.ClipData;
import com.dordeno.mobile.engine.model.clip.AnimFilterInfo;
import com.dordeno.mobile.engine.model.clip.ClipAddItem;
import com.dordeno.mobile.engine.model.clip.ClipBgData;
import com.dordeno.mobile.engine.model.clip.ClipCurveSpeed;
import com.dordeno.mobile.engine.model.clip.ClipPosInfo;
import com.dordeno.mobile.engine.model.clip.ClipReplaceItem;
import com.dordeno.mobile.engine.model.clip.ColorCurveInfo;
import com.dordeno.mobile.engine.model.clip.CrossInfo;
import com.dordeno.mobile.engine.model.clip.FilterInfo;
import com.dordeno.mobile.engine.model.clip.FxFilterInfo;
import com.dordeno.mobile.engine.model.clip.ParamAdjust;
import com.dordeno.mobile.engine.template.TemplateLookup;
import com.dordeno.mobile.engine.utils.MediaFileUtils;
import com.dordeno.mobile.engine.utils.RandomUtil;
import com.dordeno.mobile.engine.utils.RangeConverter;
import com.dordeno.mobile.engine.utils.RectTransUtils;

import java.util.ArrayList;
import java.util.Arrays;

import jallarix.engine.base.QAudioGain;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QKeyFrameColorCurveData;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.clip.QSceneClip;
import jallarix.engine.clip.QTransition;
import jallarix.engine.cover.QCover;
import jallarix.engine.storyboard.QClipPosition;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QBitmap;
import jallarix.utils.QBitmapFactory;
import jallarix.utils.QPoint;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

/**
 * Stateless: every method is static and works only on the engine objects passed in.
 */
public class ClipUtils {
    /**
     * Reads external source slot 0 of the first background effect (group -10), the slot
     * setClipBgData fills with the image path for picture backgrounds. Returns an empty string
     * when there is no background effect or no source. The wrapper is pre-filled with a full range
     * and an empty media source before getExternalSource writes into it.
     */
    private static String getBackgroundImagePath(QClip qClip) {
        QEffect backgroundEffect = EffectUtils.getGroupEffect(qClip, -10, 0);
        if (backgroundEffect == null) return "";
        QEffect.QEffectExternalSource wrapper = new QEffect.QEffectExternalSource();
        wrapper.mDataRange = new QRange(0, -1);
        wrapper.mSource = new QMediaSource(0, false, "");
        backgroundEffect.getExternalSource(0, wrapper);
        if (wrapper.mSource != null && null != wrapper.mSource.getSource()) {
            return (String) wrapper.mSource.getSource();
        }
        return "";
    }

    /**
     * Accepts tones from -60 to 60 inclusive. A value within 0.000001 of 0 writes false to
     * property 12332 and any other value writes true; the tone itself goes to 12331 only if that
     * first write succeeded. For example, 12.5 writes true then 12.5, while 0 writes false then 0.
     * setTimeScale and setKeepTone also write 12332, always as true.
     */
    public static int setSoundTone(QClip qClip, final float toneValue) {
        if (toneValue < -60.0f || toneValue > 60.0f || qClip == null) {
            return 2;
        }
        boolean isSoundToneOn = !(Math.abs(toneValue - 0) < 0.000001f);
        int err = qClip.setProperty(12332, isSoundToneOn);
        if (err != 0) {
            return err;
        }
        err = qClip.setProperty(12331, toneValue);
        return err;
    }

    /**
     * Negative angles are rejected rather than wrapped; larger ones are reduced modulo 360, so 450
     * is stored as 90 and 360 as 0.
     */
    public static int setRotateAngle(QClip qClip, final int rotateAngle) {
        if (qClip == null || rotateAngle < 0) {
            return 2;
        }
        return qClip.setProperty(12315, rotateAngle % 360);
    }

    /**
     * Writes to 12346 when the clip is reversed and to 12318 otherwise, so setClipReverse must run
     * first for a reversed clip to get the matching property. Slot 0 holds the offset and slot 1
     * the length; insertClipItem passes length -1 when no source range is given.
     */
    public static int setSrcRange(QClip qClip, final int offset, final int length) {
        if (qClip == null) {
            return 2;
        }

        QRange srcRange = new QRange();
        srcRange.set(0, offset);
        srcRange.set(1, length);
        return qClip.setProperty(isClipReverse(qClip) ? 12346 : 12318, srcRange);
    }

    /**
     * Writes each non-null entry to the group's first effect through property 4129, using a fresh
     * QEffectPropertyData that holds only the entry's id and value. Null entries are skipped. A
     * null or empty array, or a missing effect, returns 2. Only the last write's error is
     * returned, so an earlier failure is not reported if a later write succeeds.
     */
    private static int setEffectProperties(QClip qClip, final int groupId, final QStyle.QEffectPropertyData[] propertyDatas) {
        int err = 2;
        if (qClip == null || propertyDatas == null || propertyDatas.length == 0) {
            return 2;
        }
        QEffect qEffect = EffectUtils.getGroupEffect(qClip, groupId, 0);
        if (qEffect == null) {
            return 2;
        }

        err = 0;
        for (int i = 0; i < propertyDatas.length; i++) {
            QStyle.QEffectPropertyData propertyData = propertyDatas[i];
            if (propertyData == null) {
                continue;
            }
            QStyle.QEffectPropertyData theProperty = new QStyle.QEffectPropertyData();
            theProperty.mID = propertyData.mID;
            theProperty.mValue = propertyData.mValue;
            err = qEffect.setProperty(4129, theProperty);
        }
        return err;
    }

    /**
     * A null bitmap removes and destroys the first group-108 effect, returning 0 if there is none.
     * Otherwise the effect is created on demand, then given the bitmap through 4330 and a full
     * range (0, -1). getOverlayBitmap and hasSegMask read the same group.
     */
    public static int setClipOverlayBitmap(QClip qClip, final Bitmap bitmap) {
        if (qClip == null) {
            return 2;
        }

        if (bitmap == null) {
            QEffect qEffect = EffectUtils.getGroupEffect(qClip, 108, 0);
            if (qEffect != null) {
                int err = qClip.removeEffect(qEffect);
                qEffect.destory();
                return err;
            } else {
                return 0;
            }
        } else {
            int err = 0;
            QEffect qEffect = EffectUtils.getGroupEffect(qClip, 108, 0);
            if (qEffect == null) {
                qEffect = new QEffect();
                err = qEffect.create(EngineFacade.getQEngine(), 1,
                        EffectConstants.getEffectTrackByGroupId(108),
                        108, EffectConstants.getBaseLayerIdByGroupId(108));
                if (err != 0) {
                    return err;
                }
                err = qClip.insertEffect(qEffect);
                if (err != 0) {
                    return err;
                }
                // A newly inserted effect gets the bundled default template first; if that write
                // fails, the effect is taken off the clip again.
                String xytPath = "assets_android://engine/default/0x04000000005000CA.xyt";
                err = qEffect.setProperty(4103, xytPath);
                if (err != 0) {
                    qClip.removeEffect(qEffect);
                    return err;
                }
            }

            QBitmap qBitmap = QBitmapFactory.createQBitmapFromBitmap(bitmap);
            err = qEffect.setProperty(4330, qBitmap);
            if (err == 0) {
                err = qEffect.setProperty(4098, new QRange(0, -1));
                if (err == 0) {
                    return err;
                }
            }
            // Reached when either the bitmap or the range write fails. The effect is removed and
            // destroyed even if it existed before this call, so a failed update also drops the
            // previous overlay.
            qClip.removeEffect(qEffect);
            qEffect.destory();
            return err;
        }
    }

    /**
     * Crop rectangles use the engine's 0 to 10000 coordinate space (getClipSize divides by 10000
     * to get pixels). The input goes through getIntersectRect with the full 0..10000 rectangle and
     * is then converted to a QRect for property 12314.
     */
    public static int setCropRect(QClip qClip, final Rect cropRect) {
        if (qClip == null || cropRect == null) {
            return 2;
        }
        Rect fixedCropRect = RectTransUtils.getIntersectRect(cropRect, new Rect(0, 0, 10000, 10000));

        return qClip.setProperty(12314, RectTransUtils.convertRect2Q(fixedCropRect));
    }

    /**
     * Maps CLIP_FLIP_X, CLIP_FLIP_Y and CLIP_FLIP_XY to 1, 2 and 3; any other value, null
     * included, writes 0. getClipMirror does the reverse mapping.
     */
    public static int setMirror(QClip qClip, final ClipData.Mirror eMirror) {
        if (qClip == null)
            return 2;

        Integer qMirror = 0;
        if (eMirror == ClipData.Mirror.CLIP_FLIP_X) {
            qMirror = 1;
        } else if (eMirror == ClipData.Mirror.CLIP_FLIP_Y) {
            qMirror = 2;
        } else if (eMirror == ClipData.Mirror.CLIP_FLIP_XY) {
            qMirror = 3;
        }
        return qClip.setProperty(12342, qMirror);
    }

    /**
     * Replaces the background template in group -10 and fills its property array. A null
     * clipBgData becomes a two-stop black gradient at angle 0. It returns 2 for blurLen above 100,
     * a picture without a path, or a color array outside 1..3 entries. When bChangeBgTemplet is
     * set and the template id changes, the old position (slots 0..4) is parsed before the swap and
     * restored afterwards, so size must then be non-null.
     */
    public static int setClipBgData(QClip qClip, ClipBgData clipBgData, boolean bChangeBgTemplet, VeMSize size) {
        if (qClip == null)
            return 2;
        if (clipBgData == null) {
            clipBgData = new ClipBgData(new int[]{Color.BLACK, Color.BLACK}, 0);
        }
        if (clipBgData.blurLen > 100) {
            return 2;
        }
        if (clipBgData.getClipBgType() == ClipBgData.ClipBgType.PICTURE && TextUtils.isEmpty(clipBgData.getImagePath())) {
            return 2;
        }
        if (clipBgData.getClipBgType() == ClipBgData.ClipBgType.COLOR) {
            if (clipBgData.colorArray == null || clipBgData.colorArray.length > 3 || clipBgData.colorArray.length < 1) {
                return 2;
            }
        }
        // Java's remainder keeps the sign, so 370 becomes 10 but -30 stays -30.
        clipBgData.colorAngle = clipBgData.colorAngle % 360;
        // Template id and path are chosen as a pair. The initial pair is used for COLOR, PICTURE
        // picks one of two pairs by blurLen (10 or more versus below 10), and BLUR has its own
        // pair. getBgTemplateId reads the id back from the path, and parseClipBgData, setPicAnim
        // and isPicAnimFromData branch on these same ids.
        long templateId = 5404319552844595212L;
        String setTemplateXytPath = "assets_android://engine/default/0x4B0000000000000C.xyt";
        if (clipBgData.getClipBgType() == ClipBgData.ClipBgType.PICTURE) {
            setTemplateXytPath = clipBgData.blurLen >= 10 ? "assets_android://engine/default/0x4B0000000000000E.xyt"
                    : "assets_android://engine/default/0x4B0000000000000F.xyt";
            templateId = clipBgData.blurLen >= 10 ? 5404319552844595214L : 5404319552844595215L;
        } else if (clipBgData.getClipBgType() == ClipBgData.ClipBgType.BLUR) {
            templateId = 5404319552844595213L;
            setTemplateXytPath = "assets_android://engine/default/0x4B0000000000000D.xyt";
        }
        // Read before setEffectPath below swaps the template, because after the swap the flag
        // would be read from the new template's property data.
        boolean bOldIsPicAnim = isPicAnimOn(qClip);
        ClipPosInfo clipPosInfo = null;
        if (bChangeBgTemplet) {
            long oldTemplateId = getBgTemplateId(qClip);
            if (oldTemplateId != templateId) {
                QEffect qEffect = EffectUtils.getGroupEffect(qClip, -10, 0);
                QStyle.QEffectPropertyData[] propertyDatas = EffectUtils.getPropertyDatas(qEffect, oldTemplateId);
                clipPosInfo = parseClipPosInfo(qClip, propertyDatas, size);
            }
        }

        // Index 0 and a null range, so the effect is created if missing and spans the whole clip
        // (0, -1).
        int err = setEffectPath(qClip, setTemplateXytPath, null, -10);
        if (err != 0) {
            return err;
        }

        // Property data is fetched again for the new template id. The slot layout written below is
        // shared with parseClipBgData, parseClipPosInfo, setPicAnim and isPicAnimFromData.
        QStyle.QEffectPropertyData[] propertyDatas = EffectUtils.getPropertyDatas(EffectUtils.getGroupEffect(qClip, -10, 0), templateId);
        // Blur and picture templates use slots 5 and 6 for the blur length and slot 7 for picture
        // animation (100 on, 0 off).
        if (clipBgData.getClipBgType() != ClipBgData.ClipBgType.COLOR) {
            propertyDatas[5].mValue = clipBgData.blurLen;
            propertyDatas[6].mValue = clipBgData.blurLen;
            propertyDatas[7].mValue = bOldIsPicAnim ? 100 : 0;
        } else {
            // Masks pull each 8-bit channel out of an ARGB int and drop alpha, so 0xFF336699 gives
            // R 51, G 102, B 153. Unused second and third colors stay -1.
            int color1_R = (clipBgData.colorArray[0] & 0x00FF0000) >> 16;
            int color1_G = (clipBgData.colorArray[0] & 0x0000FF00) >> 8;
            int color1_B = clipBgData.colorArray[0] & 0x000000FF;
            int color2_R = -1;
            int color2_G = -1;
            int color2_B = -1;
            int color3_R = -1;
            int color3_G = -1;
            int color3_B = -1;
            // With three colors, the middle array entry goes to slots 13..15 and the last to slots
            // 8..10. parseClipBgData rebuilds {slots 5..7, slots 13..15, slots 8..10}, so [a, b,
            // c] comes back as [a, b, c]. Slot 16 holds the color count: 3, 2 or 1.
            if (clipBgData.colorArray.length > 2) {
                color2_R = (clipBgData.colorArray[2] & 0x00FF0000) >> 16;
                color2_G = (clipBgData.colorArray[2] & 0x0000FF00) >> 8;
                color2_B = clipBgData.colorArray[2] & 0x000000FF;

                color3_R = (clipBgData.colorArray[1] & 0x00FF0000) >> 16;
                color3_G = (clipBgData.colorArray[1] & 0x0000FF00) >> 8;
                color3_B = clipBgData.colorArray[1] & 0x000000FF;
                propertyDatas[16].mValue = 3;
            } else if (clipBgData.colorArray.length > 1) {
                color2_R = (clipBgData.colorArray[1] & 0x00FF0000) >> 16;
                color2_G = (clipBgData.colorArray[1] & 0x0000FF00) >> 8;
                color2_B = clipBgData.colorArray[1] & 0x000000FF;
                propertyDatas[16].mValue = 2;
            } else {
                assert (propertyDatas != null);
                propertyDatas[16].mValue = 1;
            }
            // Color template layout: slots 5..7 hold the first color, 8..10 the second, 11 the
            // angle, 12 picture animation and 13..15 the third.
            propertyDatas[5].mValue = color1_R;
            propertyDatas[6].mValue = color1_G;
            propertyDatas[7].mValue = color1_B;

            propertyDatas[8].mValue = color2_R;
            propertyDatas[9].mValue = color2_G;
            propertyDatas[10].mValue = color2_B;
            propertyDatas[11].mValue = clipBgData.colorAngle;

            propertyDatas[12].mValue = bOldIsPicAnim ? 100 : 0;

            propertyDatas[13].mValue = color3_R;//color3_R
            propertyDatas[14].mValue = color3_G;//color3_G
            propertyDatas[15].mValue = color3_B;//color3_B
        }
        err = setEffectProperties(qClip, -10, propertyDatas);
        if (err != 0) {
            return err;
        }
        // Restores the position parsed from the old template before the swap.
        if (clipPosInfo != null) {
            err = setClipPosInfo(qClip, clipPosInfo, size);
            if (err != 0) {
                return err;
            }
        }
        // Fetched again after the property writes. For picture backgrounds the image path goes
        // into external source slot 0 with a full range, the slot getBackgroundImagePath reads.
        QEffect qEffect = EffectUtils.getGroupEffect(qClip, -10, 0);
        if (qEffect == null)//qEffect create not success
            return 2;
        if (clipBgData.getClipBgType() == ClipBgData.ClipBgType.PICTURE) {
            QEffect.QEffectExternalSource wrapper = new QEffect.QEffectExternalSource();
            wrapper.mDataRange = new QRange(0, -1);
            wrapper.mSource = new QMediaSource(0, false, clipBgData.getImagePath());
            err = qEffect.setExternalSource(0, wrapper);
        }
        return err;
    }

    /**
     * Calls setTimeScale with 1 first, which also writes an empty curve, then writes this curve to
     * 12362. With no input or no points it writes a flat default: maximum scale 2 with points (0,
     * 50) and (10000, 50). Otherwise each point is wrapped in a new QPoint built from the
     * caller's.
     */
    public static int setCurveSpeed(QClip qClip, final ClipCurveSpeed clipCurveSpeed) {
        if (qClip == null) {
            return 2;
        }
        setTimeScale(qClip, 1.0f);
        QClip.QCurveSpeedPoints cvSpeedPoints = new QClip.QCurveSpeedPoints();
        if (clipCurveSpeed == null) {
            cvSpeedPoints.iMaxScale = 2;
            cvSpeedPoints.points = new QPoint[]{new QPoint(0, 50), new QPoint(10000, 50)};
        } else {
            cvSpeedPoints.iMaxScale = clipCurveSpeed.iMaxScale;
            if (clipCurveSpeed.mSpeedPoints == null || clipCurveSpeed.mSpeedPoints.length < 1) {
                cvSpeedPoints.points = new QPoint[]{new QPoint(0, 50), new QPoint(10000, 50)};
            } else {
                cvSpeedPoints.points = new QPoint[clipCurveSpeed.mSpeedPoints.length];
                for (int i = 0; i < cvSpeedPoints.points.length; i++) {
                    cvSpeedPoints.points[i] = new QPoint(clipCurveSpeed.mSpeedPoints[i]);
                }
            }
        }
        return qClip.setProperty(12362, cvSpeedPoints);
    }

    /**
     * Stores position in slots 0..4 of the background effect, first creating a default color
     * background if the clip has none. Degrees outside 0..360 are rejected, and size must be
     * non-null. Scales are offset by 10 and multiplied by 5000, so widthScale 0 becomes 50000 and
     * 1 becomes 55000; degree 45.5 becomes 4550. The centre from getScaleValue is halved and
     * shifted by 47500, so 5000 becomes 50000. parseClipPosInfo inverts each step.
     */
    public static int setClipPosInfo(QClip qClip, ClipPosInfo clipPosInfo, VeMSize size) {
        if (qClip == null || clipPosInfo == null
                || clipPosInfo.degree < 0 || clipPosInfo.degree > 360)
            return 2;
        if (EffectUtils.getGroupEffectCount(qClip, -10) == 0) {
            int err = setClipBgData(qClip, null, false, null);
            if (err != 0) {
                return err;
            }
        }
        long tempTemplateId = getBgTemplateId(qClip);
        QStyle.QEffectPropertyData[] propertyDatas = EffectUtils.getPropertyDatas(EffectUtils.getGroupEffect(qClip, -10, 0), tempTemplateId);
        if (propertyDatas == null || propertyDatas.length < 4) {
            return 2;
        }

        int absoluteWidthPos = RectTransUtils.getScaleValue(clipPosInfo.centerPosX, size.width);
        int absoluteHeightPos = RectTransUtils.getScaleValue(clipPosInfo.centerPosY, size.height);
        int widthZoomInt = (int) ((clipPosInfo.widthScale + 10) * 5000);
        int heightZoomInt = (int) ((clipPosInfo.heightScale + 10) * 5000);
        int degreeInt = (int) (clipPosInfo.degree * 100);
        int xOffsetInt = absoluteWidthPos / 2 + 47500;
        int yOffsetInt = absoluteHeightPos / 2 + 47500;

        propertyDatas[0].mValue = widthZoomInt;
        propertyDatas[1].mValue = heightZoomInt;
        propertyDatas[2].mValue = degreeInt;
        propertyDatas[3].mValue = xOffsetInt;
        propertyDatas[4].mValue = yOffsetInt;
        return setEffectProperties(qClip, -10, propertyDatas);
    }

    /**
     * Swaps in the new media and ranges, and for image files also sets 12321 to true, as
     * insertClipItem does for every clip. The two error codes are OR-ed, so any failure yields
     * nonzero, but the value may match neither code.
     */
    private static int replaceClipSource(QClip qClip, ClipReplaceItem replaceItem) {
        int err = qClip.replaceWithSrc(new QMediaSource(0, false, replaceItem.clipFilePath),
                RangeConverter.toQRange(replaceItem.srcRange),
                RangeConverter.toQRange(replaceItem.trimRange));
        if (MediaFileUtils.isImageFileType(replaceItem.clipFilePath)) {
            err |= qClip.setProperty(12321, true);
        }
        return err;
    }

    /**
     * A null or empty curve becomes the identity curve from defaultColorCurveInfo. The group-106
     * effect is created when missing, and 4 is returned if that fails. Each key frame is copied
     * with its ts; only non-empty channel lists are converted, so empty channels stay unset on the
     * engine value. getColorCurveInfo reads property 4229 back.
     */
    public static int setColorCurve(QClip qClip, ColorCurveInfo colorCurveInfo) {
        if (qClip == null) {
            return 2;
        }

        if (colorCurveInfo == null || colorCurveInfo.mColorCurveItems == null || colorCurveInfo.mColorCurveItems.size() < 1) {
            colorCurveInfo = defaultColorCurveInfo();
        }
        QEffect qEffect = getColorCurveEffect(qClip, true);
        if (qEffect == null) {
            return 4;
        }
        QKeyFrameColorCurveData qKeyFrameColorCurveData = new QKeyFrameColorCurveData();
        qKeyFrameColorCurveData.values = new QKeyFrameColorCurveData.Value[colorCurveInfo.mColorCurveItems.size()];
        for (int i = 0; i < qKeyFrameColorCurveData.values.length; i++) {
            QKeyFrameColorCurveData.Value value = new QKeyFrameColorCurveData.Value();
            ColorCurveInfo.ColorCurveItem curveItem = colorCurveInfo.mColorCurveItems.get(i);
            value.ts = curveItem.ts;
            if (curveItem.rgb != null && curveItem.rgb.size() > 0) {
                value.rgb = curveItem.rgb.toArray(new QPoint[]{});
            }
            if (curveItem.red != null && curveItem.red.size() > 0) {
                value.red = curveItem.red.toArray(new QPoint[]{});
            }
            if (curveItem.green != null && curveItem.green.size() > 0) {
                value.green = curveItem.green.toArray(new QPoint[]{});
            }
            if (curveItem.blue != null && curveItem.blue.size() > 0) {
                value.blue = curveItem.blue.toArray(new QPoint[]{});
            }
            qKeyFrameColorCurveData.values[i] = value;
        }
        return qEffect.setProperty(4229, qKeyFrameColorCurveData);
    }

    /**
     * Builds a new group-2 effect. A creation failure returns at once and an insertion failure
     * destroys the effect. Any failure in the later chain removes and destroys it: 4128 false,
     * template path, external source, full range. On success, the result of setEffectOpacity with
     * filterLevel is returned. setFilterInfo calls this only when the clip has no group-2 effect.
     */
    private static int addFilter(QClip qClip, FilterInfo filterInfo) {
        if (qClip == null || filterInfo == null || TextUtils.isEmpty(filterInfo.filterPath)) {
            return 2;
        }
        QEffect qEffect = new QEffect();
        int err = qEffect.create(EngineFacade.getQEngine(), 1,
                EffectConstants.getEffectTrackByGroupId(2),
                2, EffectConstants.getBaseLayerIdByGroupId(2));
        if (err != 0) {
            return err;
        }
        err = qClip.insertEffect(qEffect);
        if (err != 0) {
            qEffect.destory();
            return err;
        }

        err = qEffect.setProperty(4128, false);
        if (err == 0) {
            err = qEffect.setProperty(4103, filterInfo.filterPath);
            if (err == 0) {
                err = setEffectSource(qEffect, filterInfo.externalSource);
                if (err == 0) {
                    err = qEffect.setProperty(4098, new QRange(0, -1));
                    if (err == 0) {
                        return setEffectOpacity(qEffect, filterInfo.filterLevel);
                    }
                }
            }
        }
        qClip.removeEffect(qEffect);
        qEffect.destory();
        return err;
    }

    /**
     * A null argument removes the group-105 effect and returns 0 whatever the removal returned.
     * Otherwise the effect is created with a bundled template when absent. Each value from
     * getParamAdjust is clamped to 0..100 (-20 becomes 0, 130 becomes 100) and written to the slot
     * with the same index. Returns 2 if the property data cannot be fetched.
     */
    public static int setParamAdjust(QClip qClip, ParamAdjust paramAdjust) {
        if (qClip == null) {
            return 2;
        }
        if (paramAdjust == null) {
            setEffectPath(qClip, null, null, 105);
            return 0;
        }
        if (EffectUtils.getGroupEffectCount(qClip, 105) == 0) {
            String xytPath = "assets_android://engine/default/0x4B00000000080002.xyt";
            setEffectPath(qClip, xytPath, null, 105);
        }

        QStyle.QEffectPropertyData[] theProperty = EffectUtils.getPropertyDatas(EffectUtils.getGroupEffect(qClip, 105, 0), 5404319552845119490L);
        if (theProperty == null) {
            return 2;
        }
        int[] paramAdjustValues = paramAdjust.getParamAdjust();
        for (int i = 0; i < paramAdjustValues.length; i++) {
            int value = Math.min(Math.max(paramAdjustValues[i], 0), 100);
            theProperty[i].mValue = value;
        }
        return setEffectProperties(qClip, 105, theProperty);
    }

    /**
     * Writes an empty curve-speed object to 12362 first and ignores its result; setCurveSpeed
     * calls this with 1 before writing its own curve. Then 12332 is set true and the scale goes to
     * 12293, which getClipTimeScale reads.
     */
    public static int setTimeScale(QClip qClip, Float timeScale) {
        if (qClip == null) {
            return 2;
        }
        QClip.QCurveSpeedPoints cvSpeedPoints = new QClip.QCurveSpeedPoints();
        qClip.setProperty(12362, cvSpeedPoints);
        int err = qClip.setProperty(12332, true);
        if (err != 0) {
            return err;
        }

        return qClip.setProperty(12293, timeScale);
    }

    /**
     * Writes 65537 to 12295, then the trim range (0, newDuration). For a duration at or below 0, a
     * GIF's length comes from its animated frame info, probed at 480x480. Anything still not
     * positive becomes 3000, so a PNG with duration 0 gets 3000. A StackOverflowError from the
     * probe is logged and treated as no duration.
     */
    public static int setImageDuration(QClip qClip, final String newPath, final int duration) {//Duration:ms
        if (qClip == null) {
            return 2;
        }
        qClip.setProperty(12295, 65537);
        QRange refTrim = new QRange();
        refTrim.set(0, 0);
        int newDuration = 0;
        if (duration <= 0) {
            if (MediaFileUtils.isGifFileType(newPath)) {
                QStyle.QAnimatedFrameTemplateInfo animatedFrameTemplateInfo = null;
                try {
                    animatedFrameTemplateInfo = QUtils.getAnimatedFrameInfo(EngineFacade.getQEngine(), newPath, new QSize(480, 480));
                } catch (StackOverflowError e) {
                    QELogger.e("QEClipUtils", "setImageClipDuration exception:" + e.getMessage());
                    e.printStackTrace();
                }
                if (animatedFrameTemplateInfo != null) {
                    newDuration = animatedFrameTemplateInfo.duration;
                }
            }
        } else {
            newDuration = duration;
        }
        if (newDuration <= 0) {
            newDuration = 3000;
        }
        refTrim.set(1, newDuration);
        return qClip.setProperty(12292, refTrim);
    }

    /**
     * An empty path removes and destroys the group's first effect, returning 0 when there is none.
     * Otherwise the effect is created and inserted if missing, then given its template path, a
     * range and a config index. A null range becomes (0, -1), and a negative index picks a random
     * config through randomCfgIndex. A newly inserted effect is removed only if the template write
     * fails; later failures leave it on the clip.
     */
    public static int setEffectPathWithIndex(QClip qClip, final String newPath, final int index, final VeRange range, final int groupId) {
        if (qClip == null) {
            return 2;
        }

        if (TextUtils.isEmpty(newPath)) {
            QEffect qEffect = EffectUtils.getGroupEffect(qClip, groupId, 0);
            if (qEffect != null) {
                int err = qClip.removeEffect(qEffect);
                qEffect.destory();
                return err;
            } else {
                return 0;
            }
        } else {
            boolean isInsert = false;
            QEffect qEffect = EffectUtils.getGroupEffect(qClip, groupId, 0);
            if (qEffect == null) {
                qEffect = new QEffect();
                int err = qEffect.create(EngineFacade.getQEngine(), 1,
                        EffectConstants.getEffectTrackByGroupId(groupId), groupId, EffectConstants.getBaseLayerIdByGroupId(groupId));
                if (err != 0) {
                    return err;
                }
                err = qClip.insertEffect(qEffect);
                if (err != 0) {
                    return err;
                }
                isInsert = true;
            }

            // Mark the effect as not applied by a theme
            int err = qEffect.setProperty(4128, false);
            if (err != 0) {
                return err;
            }

            err = qEffect.setProperty(4103, newPath);
            if (err != 0) {
                if (isInsert) {
                    qClip.removeEffect(qEffect);
                }
                return err;
            }

            err = qEffect.setProperty(4098, (null == range) ? new QRange(0, -1) : RangeConverter.toQRange(range));
            if (err != 0) {
                return err;
            }

            // Configuration value of destination effect
            int configIndex = index;
            if (configIndex < 0) {
                configIndex = randomCfgIndex(newPath);
            }
            err = qEffect.setProperty(4120, configIndex);
            return err;
        }
    }

    /**
     * setEffectPathWithIndex with config index 0. A null or empty path removes the group's effect,
     * which setParamAdjust relies on.
     */
    public static int setEffectPath(QClip qClip, final String newPath, final VeRange range, final int groupId) {
        return setEffectPathWithIndex(qClip, newPath, 0, range, groupId);
    }

    /**
     * Reads 4164 as a 0..1 float and truncates it to percent, so 0.75 gives 75. A null effect or
     * missing property reads as 100.
     */
    public static int getEffectOpacity(QEffect qEffect) {
        if (qEffect == null) {
            return 100;
        }
        int opacity = 100;
        Object property = qEffect.getProperty(4164);
        if (property != null) {
            opacity = (int) (100 * (Float) property);
        }
        return opacity;
    }

    /**
     * Clamps to 0..100 (150 becomes 100) and writes the fraction to 4164, ignoring that result. It
     * also writes the integer percent as property data id 1 through 4129 and returns that write's
     * error.
     */
    public static int setEffectOpacity(QEffect qEffect, int opacity) {
        if (qEffect == null) {
            return 2;
        }
        QStyle.QEffectPropertyData theProperty = new QStyle.QEffectPropertyData();
        theProperty.mID = 1;
        if (opacity < 0) {
            opacity = 0;
        } else if (opacity > 100) {
            opacity = 100;
        }

        theProperty.mValue = opacity;
        qEffect.setProperty(4164, opacity / 100.0f);
        return qEffect.setProperty(4129, theProperty);
    }

    /**
     * Puts the path into external source slot 0 with a full range (0, -1).
     */
    public static int setEffectSource(QEffect qEffect, final String filePath) {
        QEffect.QEffectExternalSource wrapper = new QEffect.QEffectExternalSource();
        wrapper.mDataRange = new QRange(0, -1);
        wrapper.mSource = new QMediaSource(0, false, filePath);
        return qEffect.setExternalSource(0, wrapper);
    }

    /**
     * Checks that the file is editable, creates the clip, sets the source and trim ranges, and
     * only then inserts it at insertPos. If insertion fails, the clip is uninitialised and 4
     * returned. Crop, rotation, a default background, picture animation off and the optional
     * filter are applied after insertion, and their errors are not checked. The storyboard's
     * stream size is then re-applied as its resolution, and the insertion result (0 on success) is
     * returned.
     */
    public static int insertClipItem(QStoryboard qStoryboard, final ClipAddItem clipAddItem, final int insertPos) {
        if (null == clipAddItem)
            return 2;
        QELogger.d("QEClipUtils", "InsertFile: file = " + clipAddItem.clipFilePath);
        //check whether file is editable
        int error = MediaFileUtils.checkFileEditAble(clipAddItem.clipFilePath);
        if (error != 0) {
            return error;
        }

        QClip qClip = createClip(clipAddItem.clipFilePath);
        if (null == qClip) {
            return 4;
        }
        qClip.setProperty(12321, true);

        // Images get their length through setImageDuration, with 3000 when there is no trim range.
        // Videos without a trim range are trimmed from 0 over the duration read from the file's
        // video info.
        boolean isImage = MediaFileUtils.isImageFileType(clipAddItem.clipFilePath);
        //Set Source Range
        if (null == clipAddItem.srcRange) {
            setSrcRange(qClip, 0, -1);
        } else {
            setSrcRange(qClip, clipAddItem.srcRange.getPosition(), clipAddItem.srcRange.getTimeLength());
        }

        //Set Trim Range
        if (isImage) {
            setImageDuration(qClip, clipAddItem.clipFilePath,
                    clipAddItem.trimRange == null ? 3000 : clipAddItem.trimRange.getTimeLength());
        } else {
            if (null == clipAddItem.trimRange) {
                int duration = QUtils.getVideoInfo(EngineFacade.getQEngine(), clipAddItem.clipFilePath)
                        .get(5);
                setClipRange(qClip, 0, duration);
            } else {
                setClipRange(qClip, clipAddItem.trimRange.getPosition(), clipAddItem.trimRange.getTimeLength());
            }
        }
        int res = addClipToStoryboard(qStoryboard, qClip, insertPos);
        if (res != 0) {
            qClip.unInit();
            return 4;
        }

        //Set ClipCropRect
        if (null != clipAddItem.cropRect) {
            setCropRect(qClip, clipAddItem.cropRect);
        }
        // Written straight to 12315, so unlike setRotateAngle the angle is neither checked nor
        // reduced modulo 360.
        qClip.setProperty(12315, clipAddItem.rotateAngle);
        //set default background
        setClipBgData(qClip, new ClipBgData(50), false, null);
        //set default animation
        setPicAnim(qClip, false);

        // The filter goes into group 2 through setEffectPath, and its level becomes a 0..1 opacity
        // on 4164, so level 80 gives 0.8. Unlike setEffectOpacity, there is no clamping and no
        // property data write.
        FilterInfo filterInfo = clipAddItem.filterInfo;
        if (filterInfo != null && !TextUtils.isEmpty(filterInfo.filterPath)) {
            setEffectPath(qClip, clipAddItem.filterInfo.filterPath, null, 2);
            QEffect qEffect = EffectUtils.getGroupEffect(qClip, 2, 0);
            if (qEffect != null) {
                float opacity = (float) clipAddItem.filterInfo.filterLevel * 1.0f / 100;
                qEffect.setProperty(4164, opacity);
            }
        }
        VeMSize size = StoryboardSizeUtil.getStreamSize(qStoryboard);
        if (size != null) {
            QELogger.d("QEClipUtils", "setStoryboardResolution width=" + size.width + ",height=" +
                    size.height);
            StoryboardSizeUtil.setStoryboardResolution(qStoryboard, size);
        }
        return res;
    }

    /**
     * Removes the clip and then uninitialises it, so the QClip must not be used afterwards.
     * Returns 0 for any non-null clip.
     */
    public static int removeClipFromStoryboard(QStoryboard qStoryboard, QClip qClip) {
        if (qClip == null) {
            return 2;
        }
        qStoryboard.removeClip(qClip);
        qClip.unInit();
        return 0;
    }

    /**
     * Passes the range to the engine's getCurveRange with bToOrg unchanged. When the engine
     * returns null, the input range itself is returned; null inputs give an empty VeRange.
     */
    public static VeRange toCurveRange(QClip qClip, VeRange virtualTime, boolean bToOrg) {
        if (qClip == null || virtualTime == null) {
            return new VeRange();
        }

        QRange qRange = qClip.getCurveRange(new QRange(virtualTime.getPosition(), virtualTime.getTimeLength()), bToOrg);
        if (qRange == null) {
            return virtualTime;
        }

        return new VeRange(qRange.get(0), qRange.get(1));
    }

    /**
     * Returns the storyboard's time range for the index. When a later index has none, it returns a
     * range that starts where the previous clip ends, with the storyboard duration as its length:
     * previous (0, 3000) gives (3000, duration). With no previous range either, it gives
     * (duration, 0).
     */
    public static VeRange getClipRange(QStoryboard qStoryboard, int clipIndex) {
        if (qStoryboard == null) {
            return new VeRange();
        }

        QRange qRange = qStoryboard.getClipTimeRange(clipIndex);
        if (qRange == null && clipIndex > 0) {
            qRange = qStoryboard.getClipTimeRange(clipIndex - 1);
            if (qRange != null) {
                return new VeRange(qRange.get(0) + qRange.get(1), qStoryboard.getDuration());
            } else {
                return new VeRange(qStoryboard.getDuration(), 0);
            }
        } else if (qRange == null && clipIndex == 0) {
            qRange = qStoryboard.getClipTimeRange(clipIndex - 1);
            if (qRange != null) {
                return new VeRange(0, qRange.get(0));
            } else {
                return new VeRange(0, 0);
            }
        }
        return new VeRange(qRange.get(0), qRange.get(1));
    }

    // Get raw clip data
    public static ClipData buildClipData(QStoryboard qStoryboard, QClip qClip, int index) {
        // Fills a new ClipData from the clip's engine properties one setting at a time; missing
        // properties keep ClipData defaults or the getters' fallbacks. Returns null only for a
        // null clip.
        if (null == qClip)
            return null;

        //Set clip personal data
        ClipData clipData = new ClipData();
        //set uniueid
        String uniueId = (String) qClip.getProperty(12359);
        clipData.setUniqueId(uniueId);

        Object clipCustomData = qClip.getProperty(12348);
        if (clipCustomData != null) {
            clipData.setOldCustomEngineId((String) clipCustomData);
        }
        //Set Clip Video Flag
        Object videoFlagObj = qClip.getProperty(12289);
        if (videoFlagObj != null) {
            // 12289 equal to 2 marks the clip as not a video; any other stored value marks it as a
            // video, and a missing value leaves the flag untouched.
            clipData.setVideo((Integer) videoFlagObj != 2);
        }

        //Set ClipType
        ClipData.ClipType type = ClipData.ClipType.NORMAL;
        // 12313 values 1 and 2 map to theme cover and back cover; any other or missing value stays
        // NORMAL.
        Object clipType = qClip.getProperty(12313);
        if (clipType != null) {
            int iType = (Integer) clipType;
            if (1 == iType) {
                type = ClipData.ClipType.THEME_COVER;
            } else if (2 == iType) {
                type = ClipData.ClipType.THEME_BACKCOVER;
            }
        }
        clipData.setType(type);

        //Set source size
        Object videoInfoObj = qClip.getProperty(12291);
        if (videoInfoObj != null) {
            QVideoInfo info = (QVideoInfo) videoInfoObj;
            // Width and height come from video info entries 3 and 4, the same entries getClipSize
            // uses.
            VeMSize size = new VeMSize(info.get(3), info.get(4));
            clipData.sourceSize = size;
        }
        clipData.setRotateAngle((null == qClip.getProperty(12315)) ? 0 : (Integer) qClip.getProperty(12315));
        //Set Curve Speed
        clipData.setTimeScale(getClipTimeScale(qClip));
        clipData.clipCurveSpeed = getCurveSpeed(qClip);
        clipData.setKeepTone(getKeepTone(qClip));
        clipData.setMirror(getClipMirror(qClip));
        //Set Source Range && TrimRange

        QRange clipSrcRange = (QRange) qClip.getProperty(12318);
        QRange clipRange = (QRange) qClip.getProperty(12292);
        if (null != clipRange)
            clipData.setTrimRange(new VeRange(clipRange.get(0), clipRange.get(1)));

        int srcStart = 0;
        int srcLength = 0;
        if (clipSrcRange != null) {
            srcStart = clipSrcRange.get(0);
            srcLength = clipSrcRange.get(1);
        }
        // The trim range is mapped through toCurveRange with bToOrg false, and the source length
        // is stretched to cover that mapped range's end. Example: source start 1000, length 2000
        // and a getLimitValue of 4500 give length 3500. An earlier end leaves the length
        // unchanged.
        VeRange trimSrcRange = toCurveRange(qClip, new VeRange(clipData.getTrimRange()), false);
        srcLength = (Math.max(srcLength + srcStart, trimSrcRange.getLimitValue()) - srcStart);

        clipData.setSrcRange(new VeRange(srcStart, srcLength));

        //Set Clip Source File Path
        clipData.setClipFilePath(getClipFilePath(qClip));
        //Set Clip Audio flag
        clipData.setMute(getClipAudioFlag(qClip));
        // Set Clip Audio Volume
        clipData.setAudioVolume(getAudioVolume(qClip));
        // Set Sound Tone
        clipData.setSoundTone(getSoundTone(qClip));
        //Set CrossInfo
        clipData.setCrossInfo(getCrossInfo(qClip));
        //Set ClipCropRect
        clipData.cropRect = (null != videoInfoObj)
                ? RectTransUtils.getAbsoluteRect2StreamArea(getClipCropRect(qClip), clipData.sourceSize)
                : new Rect(0, 0, clipData.sourceSize.width, clipData.sourceSize.height);
        //Set Filter
        clipData.setFilterInfo(getFilterInfo(qClip));
        clipData.setFxFilterInfo(getFxFilterInfo(qClip));
        clipData.setAnimFilterInfo(getAnimFilterInfo(qClip));
        clipData.setbReversed(isClipReverse(qClip));
        clipData.setParamAdjust(getParamAdjust(qClip));
        clipData.setHadSegMask(hasSegMask(qClip));

        // The background template id and its property data are read once and shared by the three
        // parsers below. The storyboard resolution is the size that position and key frames are
        // scaled against.
        long tempTemplateId = getBgTemplateId(qClip);
        QStyle.QEffectPropertyData[] propertyDatas = EffectUtils.getPropertyDatas(EffectUtils.getGroupEffect(qClip, -10, 0), tempTemplateId);
        VeMSize size = StoryboardSizeUtil.getStoryboardResolution(qStoryboard);

        clipData.setPicAnimOn(isPicAnimFromData(qClip, tempTemplateId, propertyDatas));
        clipData.setClipPosInfo(parseClipPosInfo(qClip, propertyDatas, size));
        clipData.setClipBgData(parseClipBgData(qClip, tempTemplateId, propertyDatas));

        //set frame curve info
        clipData.setColorCurveInfo(getColorCurveInfo(qClip));
        clipData.setClipKeyFrameList(EffectKeyFrameUtils.getClipKeyFrames(qClip, size));
        // The destination range is looked up by index through getClipRange, so index must be this
        // clip's position on the storyboard.
        clipData.setDestRange(getClipRange(qStoryboard, index));
        return clipData;
    }

    /**
     * Decodes background data by template id. The blur id gives a blur-only ClipBgData, the two
     * picture ids give the image path from getBackgroundImagePath plus the blur, and any other id
     * is a color background. Colors are rebuilt from slots 5..7, 8..10 and 13..15. If any of slots
     * 5..7 is -1 the result is black to black; otherwise one, two or three colors come back, in
     * the order setClipBgData wrote them. Returns null for a null clip or fewer than 4 entries.
     */
    private static ClipBgData parseClipBgData(QClip qClip, long tempTemplateId, QStyle.QEffectPropertyData[] propertyDatas) {
        if (qClip == null)
            return null;
        ClipBgData clipBgData = null;
        if (propertyDatas == null || propertyDatas.length < 4)
            return clipBgData;
        if (tempTemplateId == 5404319552844595213L) {
            int blurLevel = propertyDatas[5].mValue;
            clipBgData = new ClipBgData(blurLevel);
        } else if (tempTemplateId == 5404319552844595214L || tempTemplateId == 5404319552844595215L) {
            int blurLevel = propertyDatas[5].mValue;
            String imagePath = getBackgroundImagePath(qClip);
            clipBgData = new ClipBgData(imagePath, blurLevel);
        } else {
            int colorAngle = propertyDatas[11].mValue;
            int color_1 = propertyDatas[5].mValue != -1
                    && propertyDatas[6].mValue != -1
                    && propertyDatas[7].mValue != -1
                    ? Color.rgb(propertyDatas[5].mValue, propertyDatas[6].mValue, propertyDatas[7].mValue)
                    : -1;

            int color_2 = propertyDatas[5].mValue != -1
                    && propertyDatas[6].mValue != -1
                    && propertyDatas[7].mValue != -1
                    ? Color.rgb(propertyDatas[8].mValue, propertyDatas[9].mValue, propertyDatas[10].mValue)
                    : -1;
            int color_3 = propertyDatas[5].mValue != -1
                    && propertyDatas[6].mValue != -1
                    && propertyDatas[7].mValue != -1
                    ? Color.rgb(propertyDatas[13].mValue, propertyDatas[14].mValue, propertyDatas[15].mValue)
                    : -1;
            if (color_1 == -1) {
                clipBgData = new ClipBgData(new int[]{Color.BLACK, Color.BLACK}, colorAngle);
            } else if (color_2 == -1 && color_3 == -1) {
                clipBgData = new ClipBgData(new int[]{color_1}, colorAngle);
            } else if (color_3 == -1) {
                clipBgData = new ClipBgData(new int[]{color_1, color_2}, colorAngle);
            } else {
                clipBgData = new ClipBgData(new int[]{color_1, color_3, color_2}, colorAngle);
            }
        }
        return clipBgData;
    }

    /**
     * Inverse of setCurveSpeed. A null clip, a missing property or an empty point list give
     * maximum scale 2 with the flat points (0, 50) and (10000, 50). Otherwise each stored point is
     * wrapped in a new QPoint.
     */
    public static ClipCurveSpeed getCurveSpeed(QClip qClip) {
        ClipCurveSpeed clipCurveSpeed = new ClipCurveSpeed();
        if (qClip == null) {
            clipCurveSpeed.iMaxScale = 2;
            clipCurveSpeed.mSpeedPoints = new QPoint[]{new QPoint(0, 50), new QPoint(10000, 50)};
        } else {
            Object curveSpeed = qClip.getProperty(12362);
            if (curveSpeed == null) {
                clipCurveSpeed.iMaxScale = 2;
                clipCurveSpeed.mSpeedPoints = new QPoint[]{new QPoint(0, 50), new QPoint(10000, 50)};
            } else {
                QClip.QCurveSpeedPoints cvSpeedPoints = (QClip.QCurveSpeedPoints) curveSpeed;
                clipCurveSpeed.iMaxScale = cvSpeedPoints.iMaxScale;
                if (cvSpeedPoints.points == null || cvSpeedPoints.points.length < 1) {
                    clipCurveSpeed.mSpeedPoints = new QPoint[]{new QPoint(0, 50), new QPoint(10000, 50)};
                } else {
                    clipCurveSpeed.mSpeedPoints = new QPoint[cvSpeedPoints.points.length];
                    for (int i = 0; i < clipCurveSpeed.mSpeedPoints.length; i++) {
                        clipCurveSpeed.mSpeedPoints[i] = new QPoint(cvSpeedPoints.points[i]);
                    }
                }
            }

        }
        return clipCurveSpeed;
    }

    /**
     * Inverse of setClipPosInfo: 55000 in slot 0 gives widthScale 1.0 and 4550 in slot 2 gives
     * 45.5 degrees. 50000 in slot 3 gives 5000 before getAbsoluteValue scales it against size with
     * base 10000. A null clip or fewer than 4 entries returns a ClipPosInfo with its defaults;
     * otherwise size must be non-null.
     */
    private static ClipPosInfo parseClipPosInfo(QClip qClip, QStyle.QEffectPropertyData[] propertyDatas, VeMSize size) {
        ClipPosInfo info = new ClipPosInfo();
        if (qClip == null)
            return info;

        if (propertyDatas == null || propertyDatas.length < 4) {
            return info;
        }

        float fWidth = (float) propertyDatas[0].mValue / 5000 - 10;
        float fHeight = (float) propertyDatas[1].mValue / 5000 - 10;
        float fDegree = (float) propertyDatas[2].mValue / 100;
        int x = (propertyDatas[3].mValue - 47500) * 2;
        int y = (propertyDatas[4].mValue - 47500) * 2;

        info.widthScale = fWidth;
        info.heightScale = fHeight;
        info.degree = fDegree;
        info.centerPosX = RectTransUtils.getAbsoluteValue(x, size.width, 10000);
        info.centerPosY = RectTransUtils.getAbsoluteValue(y, size.height, 10000);

        return info;
    }

    /**
     * One key frame whose RGB, red, green and blue curves each run straight from (0, 0) to (255,
     * 255), with ts left at its field default. setColorCurve and getColorCurveInfo fall back to it
     * when there is no curve data.
     */
    static ColorCurveInfo defaultColorCurveInfo() {
        ColorCurveInfo colorCurveInfo = new ColorCurveInfo();
        colorCurveInfo.mColorCurveItems = new ArrayList<>();
        ColorCurveInfo.ColorCurveItem curveItem = new ColorCurveInfo.ColorCurveItem();
        curveItem.rgb = new ArrayList<>();
        curveItem.rgb.add(new QPoint(0, 0));
        curveItem.rgb.add(new QPoint(255, 255));
        curveItem.red = new ArrayList<>();
        curveItem.red.add(new QPoint(0, 0));
        curveItem.red.add(new QPoint(255, 255));
        curveItem.green = new ArrayList<>();
        curveItem.green.add(new QPoint(0, 0));
        curveItem.green.add(new QPoint(255, 255));
        curveItem.blue = new ArrayList<>();
        curveItem.blue.add(new QPoint(0, 0));
        curveItem.blue.add(new QPoint(255, 255));
        colorCurveInfo.mColorCurveItems.add(curveItem);
        return colorCurveInfo;
    }

    /**
     * Returns null when engine init fails; a returned clip is initialised but not yet on any
     * storyboard.
     */
    public static QClip createClip(final String clipFilePath) {
        QMediaSource qSource = new QMediaSource(0, false, clipFilePath);
        QClip qClip = new QClip();
        int res = qClip.init(EngineFacade.getQEngine(), qSource);
        if (res != 0) {
            return null;
        }
        return qClip;
    }

    /**
     * Looks up the first group-106 effect. When bCreate is set and none exists, it adds one with a
     * bundled template through setEffectPath and returns null if that fails. When bCreate is
     * false, it returns null without creating anything.
     */
    public static QEffect getColorCurveEffect(QClip qClip, boolean bCreate) {
        QEffect qEffect = EffectUtils.getGroupEffect(qClip, 106, 0);
        if (qEffect == null && bCreate) {
            int err = setEffectPath(qClip, "assets_android://engine/default/0x040060000028002F.xyt",
                    null, 106);
            if (err != 0) {
                return null;
            }
            qEffect = EffectUtils.getGroupEffect(qClip, 106, 0);
        }
        return qEffect;
    }

    /**
     * Runs normalizeClipEffects on each clip the DAO reports, skipping null lookups.
     */
    public static void normalizeStoryboardClips(QStoryboard storyboard) {
        int clipCount = ClipDao.getClipCount(storyboard);

        for (int i = 0; i < clipCount; i++) {
            QClip qClip = ClipDao.getClip(storyboard, i);
            if (qClip != null) {
                normalizeClipEffects(qClip);
            }
        }
    }

    /**
     * A null crossInfo, or one with an empty path, gets a bundled default template; the empty-path
     * case also resets duration and config index to 0. Negative duration and config index become
     * 0. The passed CrossInfo is changed in place. The config index is capped at the template's
     * config count minus one (7 with 3 configs becomes 2), and the transition is written to 12294.
     * Returns true only if that write succeeds.
     */
    public static boolean setCrossTransition(QClip qClip, CrossInfo crossInfo) {
        if (qClip == null) {
            return false;
        }
        if (crossInfo == null) {
            crossInfo = new CrossInfo();
            crossInfo.crossPath = "assets_android://engine/default/0x0300000000000000.xyt";
        } else if (TextUtils.isEmpty(crossInfo.crossPath)) {
            crossInfo.crossPath = "assets_android://engine/default/0x0300000000000000.xyt";
            crossInfo.duration = 0;
            crossInfo.cfgIndex = 0;
        }

        if (crossInfo.duration < 0) {
            crossInfo.duration = 0;
        }
        if (crossInfo.cfgIndex < 0) {
            crossInfo.cfgIndex = 0;
        }

        QTransition qTransition = new QTransition();
        qTransition.setTemplate(crossInfo.crossPath);
        qTransition.setDuration(crossInfo.duration);

        int count = _QStyleUtil.getStyleConfigCount(crossInfo.crossPath);
        // Keep the config index within the template's config count
        if (count < 1) {
            crossInfo.cfgIndex = 0;
        } else if (crossInfo.cfgIndex > count - 1) {
            crossInfo.cfgIndex = count - 1;
        }
        qTransition.setCfgIndex(crossInfo.cfgIndex);
        qTransition.setAnimatedCfg(4);

        int err = qClip.setProperty(12294, qTransition);
        if (err != 0)
            QELogger.e("QEClipUtils", "addTransToClip fail:" + err);
        return err == 0;
    }

    /**
     * Draws a random index between 0 and count - 1 through RandomUtil when the template has more
     * than one config; otherwise returns 0.
     */
    private static int randomCfgIndex(String path) {
        int cfgIndex = 0;
        int count = _QStyleUtil.getStyleConfigCount(path);
        if (count > 1) {
            cfgIndex = RandomUtil.randomInt(0, count - 1);
        }

        return cfgIndex;
    }

    // Set Single Clip duration
    public static int setClipDuration(QClip qClip, final int duration) {//Duration:ms
        // Like setImageDuration without the GIF probe: any non-positive duration becomes 3000, and
        // the trim always starts at 0.
        if (qClip == null) {
            return 2;
        }
        qClip.setProperty(12295, 65537);
        QRange refTrim = new QRange();
        refTrim.set(0, 0);
        refTrim.set(1, (duration) > 0 ? duration : 3000);
        return qClip.setProperty(12292, refTrim);
    }

    /**
     * Sets the clip's flag property (12295); -1 asks the engine for its default pan and zoom.
     */
    public static int setClipFlag(QClip qClip, int flag) {
        if (qClip == null) {
            return 2;
        }
        return qClip.setProperty(12295, flag);
    }

    /**
     * Like setSrcRange, the target property depends on the reverse flag: 12345 when reversed and
     * 12292 otherwise.
     */
    public static int setClipRange(QClip qClip, final int position, final int timeLength) {
        if (qClip == null) {
            return 2;
        }
        QRange clipRange = new QRange(position, timeLength);
        return qClip.setProperty(isClipReverse(qClip) ? 12345 : 12292, clipRange);
    }

    // Replace Clip Source By clipFilePath
    public static int replaceClipItem(QClip qClip, ClipReplaceItem replaceItem) {
        // Null source or trim ranges on the caller's item are replaced with (0, -1) before use.
        // The source is replaced first, the trim then goes through setClipRange so the reverse
        // flag is honoured, and the crop comes last; the first failure stops the sequence.
        if (qClip == null || replaceItem == null || TextUtils.isEmpty(replaceItem.clipFilePath)) {
            return 2;
        }
        if (replaceItem.srcRange == null) {
            replaceItem.srcRange = new VeRange(0, -1);
        }
        if (replaceItem.trimRange == null) {
            replaceItem.trimRange = new VeRange(0, -1);
        }
        int err = replaceClipSource(qClip, replaceItem);
        if (err != 0) {
            return err;
        }
        err = setClipRange(qClip, replaceItem.trimRange.getPosition(),
                replaceItem.trimRange.getTimeLength());
        if (err != 0) {
            return err;
        }
        if (replaceItem.cropRect != null) {
            err = setCropRect(qClip, replaceItem.cropRect);
        }
        return err;
    }

    /**
     * A null filter or an empty path removes the filter effect. With no group-2 effect,
     * addFilter's full create path runs. Otherwise the existing effect gets the new path, external
     * source and opacity in place, and its range is left as it was.
     */
    public static int setFilterInfo(QClip qClip, FilterInfo filterInfo) {
        if (qClip == null) {
            return 2;
        }

        if (filterInfo == null || TextUtils.isEmpty(filterInfo.filterPath)) {
            return removeFilterEffect(qClip);
        }
        QEffect qEffect = EffectUtils.getGroupEffect(qClip, 2, 0);
        if (qEffect == null) {
            return addFilter(qClip, filterInfo);
        } else {
            int err = qEffect.setProperty(4128, false);
            if (err != 0) {
                return err;
            }

            err = qEffect.setProperty(4103, filterInfo.filterPath);
            if (err != 0) {
                return err;
            }

            err = setEffectSource(qEffect, filterInfo.externalSource);
            if (err != 0) {
                return err;
            }

            err = setEffectOpacity(qEffect, filterInfo.filterLevel);
            return err;
        }
    }

    /**
     * Creates a default color background first when the clip has none, since the flag lives in
     * that effect's property array. The color template keeps the flag in slot 12 and the other
     * templates in slot 7; 100 means on and 0 off. An array too short for the slot is written back
     * unchanged.
     */
    public static int setPicAnim(QClip qClip, boolean isOn) {
        if (qClip == null) {
            return 2;
        }
        if (EffectUtils.getGroupEffectCount(qClip, -10) == 0) {
            int err = setClipBgData(qClip, null, false, null);
            if (err != 0) {
                return err;
            }
        }
        long tempTemplateId = getBgTemplateId(qClip);
        QStyle.QEffectPropertyData[] propertyDatas = EffectUtils.getPropertyDatas(EffectUtils.getGroupEffect(qClip, -10, 0), tempTemplateId);
        if (propertyDatas == null) {
            return 2;
        }
        if (tempTemplateId == 5404319552844595212L) {
            if (propertyDatas.length >= 13) {
                propertyDatas[12].mValue = isOn ? 100 : 0;
            }
        } else {
            if (propertyDatas.length >= 8) {
                propertyDatas[7].mValue = isOn ? 100 : 0;
            }
        }

        return setEffectProperties(qClip, -10, propertyDatas);
    }

    /**
     * Reads the slot setPicAnim writes, 12 for the color template and 7 otherwise, and treats
     * values above 50 as on. A null or too-short array, or a null entry in slot 7, reads as off.
     */
    public static boolean isPicAnimFromData(QClip qClip, long tempTemplateId, QStyle.QEffectPropertyData[] propertyDatas) {
        if (qClip == null)
            return false;
        if (propertyDatas == null)
            return false;

        if (tempTemplateId == 5404319552844595212L) {
            if (propertyDatas.length < 13) {
                return false;
            }
            return propertyDatas[12].mValue > 50;
        } else {
            if (propertyDatas.length < 8) {
                return false;
            }
            if (propertyDatas[7] == null)
                return false;
            return propertyDatas[7].mValue > 50;
        }
    }

    /**
     * Turns the index into a clip position and asks the storyboard for its start time. Returns 0
     * when either lookup yields nothing, which is also a valid start time.
     */
    public static int getClipStartTime(QStoryboard qStoryboard, int index) {
        if (qStoryboard == null) {
            return 0;
        }
        QClipPosition qClipPosition = qStoryboard.GetClipPositionByIndex(index);
        if (qClipPosition == null) {
            return 0;
        }
        return qStoryboard.GetTimeByClipPosition(qClipPosition);
    }

    /**
     * Passes insertPos straight to the storyboard; returns 2 when either object is null.
     */
    public static int addClipToStoryboard(QStoryboard qStoryboard, QClip qClip, int insertPos) {
        if (qStoryboard == null || qClip == null) {
            return 2;
        }
        return qStoryboard.insertClip(qClip, insertPos);
    }

    /**
     * On failure the target clip is uninitialised and null returned, so callers get either a copy
     * or nothing.
     */
    public static QClip duplicateClip(QClip srcClip) {
        if (srcClip == null) {
            return null;
        }
        QClip clip = new QClip();
        int err = srcClip.duplicate(clip);
        if (err != 0) {
            clip.unInit();
            return null;
        }
        return clip;
    }

    /**
     * Removes and destroys only the first group-2 effect; returns 0 when there is none.
     */
    public static int removeFilterEffect(QClip qClip) {
        if (qClip == null)
            return 2;
        QEffect qEffect = EffectUtils.getGroupEffect(qClip, 2, 0);
        if (qEffect != null) {
            int err = qClip.removeEffect(qEffect);
            qEffect.destory();
            return err;
        } else {
            return 0;
        }
    }

    /**
     * Turns the percent into a gain applied at time positions 0 and -1, so 50 becomes 0.5; values
     * are not clamped.
     */
    public static int setClipVolume(QClip qClip, int clipVolume) {
        if (qClip == null)
            return 2;
        QAudioGain gainArgs = new QAudioGain();
        float gain = (float) clipVolume / 100.0f;
        gainArgs.timePos = new int[]{0, -1};
        gainArgs.gain = new float[]{gain, gain};
        return qClip.setProperty(12347, gainArgs);
    }

    /**
     * The range setters and buildClipData read this flag, so set it before setting ranges.
     */
    public static int setClipReverse(QClip qClip, boolean isReverse) {
        if (qClip == null)
            return 2;
        return qClip.setProperty(12344, isReverse);
    }

    public static int moveClipInStoryboard(QStoryboard qStoryboard, QClip qClip, int position) {
        if (qClip == null) {
            return 2;
        }
        return qStoryboard.moveClip(qClip, position);
    }

    /**
     * Writes true to 12332 first, then stores the inverted flag in 12361, which getKeepTone
     * inverts again.
     */
    public static int setKeepTone(QClip qClip, boolean isKeepTone) {
        if (qClip == null)
            return 2;
        int err = qClip.setProperty(12332, true);
        if (err != 0) {
            return err;
        }
        return qClip.setProperty(12361, !isKeepTone);
    }

    /**
     * Sets 12321 true and reconciles two effects fetched with getEffectByGroup for groups -10 and
     * -3. If the -10 effect exists, it gets 4310 = 1 and the -3 effect is removed. If only the -3
     * effect exists, it gets 4309 = -10 and 4310 = 1.
     */
    private static void normalizeClipEffects(QClip qClip) {
        qClip.setProperty(12321, true);
        QEffect qEffect = qClip.getEffectByGroup(2, -10, 0);
        QEffect qEffectEx = qClip.getEffectByGroup(2, -3, 0);
        if (qEffect != null) {
            qEffect.setProperty(4310, 1);

            if (qEffectEx != null) {
                qClip.removeEffect(qEffectEx);
            }
        } else if (qEffectEx != null) {
            qEffectEx.setProperty(4309, -10);
            qEffectEx.setProperty(4310, 1);
        }
    }

    /**
     * Needs at least 11 property entries; fewer, a missing effect or a null clip all give a
     * default ParamAdjust. Slots 0..10 map in order to brightness, contrast, sharpness,
     * saturation, temperature, vignette, hue, fade, shadow, highlight and noise.
     */
    public static ParamAdjust getParamAdjust(QClip qClip) {
        if (qClip == null) {
            return new ParamAdjust();
        }
        if (EffectUtils.getGroupEffectCount(qClip, 105) == 0) {
            return new ParamAdjust();
        }
        QStyle.QEffectPropertyData[] theData = EffectUtils.getPropertyDatas(EffectUtils.getGroupEffect(qClip, 105, 0), 5404319552845119490L);
        if (theData == null || theData.length < 11) {
            return new ParamAdjust();
        }
        ParamAdjust paramAdjust = new ParamAdjust();
        paramAdjust.brightness = theData[0].mValue;
        paramAdjust.contrast = theData[1].mValue;
        paramAdjust.sharpness = theData[2].mValue;
        paramAdjust.saturation = theData[3].mValue;
        paramAdjust.temperature = theData[4].mValue;
        paramAdjust.vignette = theData[5].mValue;
        paramAdjust.hue = theData[6].mValue;
        paramAdjust.fade = theData[7].mValue;
        paramAdjust.shadow = theData[8].mValue;
        paramAdjust.highlight = theData[9].mValue;
        paramAdjust.noise = theData[10].mValue;
        return paramAdjust;
    }

    /**
     * Resolves the id from the template path of the first background effect through
     * TemplateLookup. The background setters and parsers in this class branch on the result.
     */
    private static long getBgTemplateId(QClip qClip) {
        String xytPath = EffectUtils.getXytPath(EffectUtils.getGroupEffect(qClip, -10, 0));
        return TemplateLookup.getTemplateId(xytPath);
    }

    /**
     * Writes the inverse of bMute to 12300, logs a failure, and returns whether the write
     * succeeded.
     */
    public static boolean updateClipAudio(QClip qClip, boolean bMute) {
        if (qClip == null) {
            return false;
        }
        int err = qClip.setProperty(12300, !bMute);
        if (err != 0) {
            QELogger.e("QEClipUtils", "updateClipAudio fail:" + err);
        }
        return err == 0;
    }

    /**
     * Returns info only when the group-200 effect's template id is neither 0 nor the listed
     * excluded id; the range comes from 4098. getFxFilterInfo (group 15) and getFilterInfo (group
     * 2) use the same test.
     */
    public static AnimFilterInfo getAnimFilterInfo(QClip qClip) {
        if (qClip == null) {
            return null;
        }
        AnimFilterInfo animFilterInfo = null;
        QEffect qEffect = EffectUtils.getGroupEffect(qClip, 200, 0);
        if (qEffect != null) {
            String filterPath = (String) qEffect.getProperty(4103);
            long templateId = TemplateLookup.getTemplateId(filterPath);
            if (templateId != 0 && templateId != 288230376151711744L) {
                QRange animFilterTrimRange = (QRange) qEffect.getProperty(4098);
                animFilterInfo = new AnimFilterInfo(filterPath, RangeConverter.toVeRange(animFilterTrimRange));
            }
        }
        return animFilterInfo;
    }

    /**
     * Reads the first gain entry and truncates it to percent, so 0.5 gives 50. No gain data reads
     * as 100, while a null clip gives 0.
     */
    public static int getAudioVolume(QClip qClip) {
        if (qClip == null) {
            return 0;
        }

        QAudioGain gainArgs = (QAudioGain) qClip.getProperty(12347);
        if (gainArgs != null && gainArgs.gain != null && gainArgs.gain.length != 0) {
            float gain = gainArgs.gain[0];
            int volume = (int) (gain * 100);
            return volume;
        } else {
            return 100;
        }
    }

    /**
     * Builds a CrossInfo only when 12294 holds a QTransition with a non-empty template whose id is
     * neither 0 nor the listed excluded id; otherwise returns null.
     */
    public static CrossInfo getCrossInfo(QClip qClip) {
        CrossInfo crossInfo = null;
        if (qClip == null) {
            return null;
        }
        Object propObj = qClip.getProperty(12294);
        if (propObj instanceof QTransition) {
            QTransition qTransition = (QTransition) propObj;
            if (!TextUtils.isEmpty(qTransition.getTemplate())) {
                String filterPath = qTransition.getTemplate();
                long templateId = TemplateLookup.getTemplateId(filterPath);
                if (templateId != 0 && templateId != 216172782113783808L) {
                    crossInfo = new CrossInfo(filterPath, qTransition.getDuration(),
                            qTransition.getCfgIndex(), qTransition.isAutomatizm());
                }
            }
        }

        return crossInfo;
    }

    /**
     * Reads the group-15 effect, with the theme flag from 4128 defaulting to false when absent.
     */
    public static FxFilterInfo getFxFilterInfo(QClip qClip) {
        FxFilterInfo fxFilterInfo = null;
        if (qClip == null) {
            return null;
        }
        boolean bThemeApply = false;
        QEffect qEffect = EffectUtils.getGroupEffect(qClip, 15, 0);
        if (qEffect != null) {
            String filterPath = (String) qEffect.getProperty(4103);
            Object appVal = qEffect.getProperty(4128);
            if (appVal != null) {
                bThemeApply = (boolean) appVal;
            }
            long templateId = TemplateLookup.getTemplateId(filterPath);
            if (templateId != 0 && templateId != 288230376151711744L) {
                fxFilterInfo = new FxFilterInfo(filterPath);
                fxFilterInfo.applyByTheme = bThemeApply;
            }
        }
        return fxFilterInfo;
    }

    /**
     * Besides the template path, reads the theme flag, the opacity through getEffectOpacity and
     * external source slot 0. An empty source is stored as null.
     */
    private static FilterInfo getFilterInfo(QClip qClip) {
        if (qClip == null) {
            return null;
        }
        FilterInfo filterInfo = null;
        boolean bThemeApply = false;
        QEffect qEffect = EffectUtils.getGroupEffect(qClip, 2, 0);
        if (qEffect == null) {
            return filterInfo;
        }
        String filterPath = (String) qEffect.getProperty(4103);
        long templateId = TemplateLookup.getTemplateId(filterPath);
        if (templateId != 0 && templateId != 288230376151711744L) {
            Object appVal = qEffect.getProperty(4128);
            if (appVal != null) {
                bThemeApply = (boolean) appVal;
            }

            String externalSrc = null;
            QEffect.QEffectExternalSource wrapper = new QEffect.QEffectExternalSource();
            wrapper.mDataRange = new QRange(0, -1);
            wrapper.mSource = new QMediaSource(0, false, "");
            int err = qEffect.getExternalSource(0, wrapper);
            if (err == 0 && null != wrapper.mSource && null != wrapper.mSource.getSource()) {
                externalSrc = (String) wrapper.mSource.getSource();
            }

            filterInfo = new FilterInfo(filterPath, getEffectOpacity(qEffect));
            filterInfo.applyByTheme = bThemeApply;
            filterInfo.externalSource = TextUtils.isEmpty(externalSrc) ? null : externalSrc;
        }
        return filterInfo;
    }

    /**
     * Copies the stored 0..10000 crop into an Android Rect, or returns null when none is stored.
     * The clip must be non-null.
     */
    private static Rect getClipCropRect(QClip qClip) {
        Object objRect = qClip.getProperty(12314);
        if (objRect != null) {
            QRect rect = (QRect) objRect;
            return new Rect(rect.left, rect.top, rect.right, rect.bottom);
        }
        return null;
    }

    /**
     * Reverses setMirror: 1, 2 and 3 map to X, Y and XY flips; a missing property or any other
     * value gives none.
     */
    public static ClipData.Mirror getClipMirror(QClip qClip) {
        if (qClip == null) {
            return ClipData.Mirror.CLIP_FLIP_NONE;
        }
        int qMirror = 0;
        Object property = qClip.getProperty(12342);
        if (null == property) {
            qMirror = 0;
        } else {
            qMirror = (Integer) property;
        }

        if (qMirror == 1) {
            return ClipData.Mirror.CLIP_FLIP_X;
        } else if (qMirror == 2) {
            return ClipData.Mirror.CLIP_FLIP_Y;
        } else if (qMirror == 3) {
            return ClipData.Mirror.CLIP_FLIP_XY;
        }
        return ClipData.Mirror.CLIP_FLIP_NONE;
    }

    /**
     * Fetches the background template id and property data and hands them to isPicAnimFromData.
     */
    public static boolean isPicAnimOn(QClip qClip) {
        if (qClip == null)
            return false;
        long tempTemplateId = getBgTemplateId(qClip);
        QStyle.QEffectPropertyData[] propertyDatas = EffectUtils.getPropertyDatas(EffectUtils.getGroupEffect(qClip, -10, 0), tempTemplateId);
        return isPicAnimFromData(qClip, tempTemplateId, propertyDatas);
    }

    /**
     * Takes the source's video-info width and height, scales them by the crop, and swaps them for
     * rotations of 90 or 270. Example: a 1920x1080 source with crop width 5000 and height 10000
     * gives 960x1080, or 1080x960 at rotation 90. Scene clips and covers skip the rotation read,
     * and a failed read is logged and treated as 0.
     */
    public static VeMSize getClipSize(QClip qClip) {
        if (qClip == null) {
            return null;
        }
        VeMSize veMSize = null;
        int rotate = 0;
        if (!(qClip instanceof QSceneClip) && !(qClip instanceof QCover)) {
            try {
                rotate = (Integer) qClip.getProperty(12315);
                // Negative angles wrap, so -90 becomes 270; values above 360 are reduced modulo
                // 360, so 450 becomes 90.
                if (rotate < 0) {
                    rotate = (rotate % 360) + 360;
                } else if (rotate > 360) {
                    rotate = rotate % 360;
                }
            } catch (Exception e) {
                e.printStackTrace();
                QELogger.e("QEClipUtils", "getClipResolution exception:" + e.getMessage());
            }
        }
        QVideoInfo qVideoInfo = (QVideoInfo) qClip.getProperty(12291);
        if (qVideoInfo != null) {
            int width = qVideoInfo.get(3);
            int height = qVideoInfo.get(4);
            Rect cropRect = getClipCropRect(qClip);
            if (cropRect != null) {
                width = width * (cropRect.right - cropRect.left) / 10000;
                height = height * (cropRect.bottom - cropRect.top) / 10000;
            }
            veMSize = new VeMSize(width, height);
        }
        if (veMSize != null && (rotate == 90 || rotate == 270)) {
            int height = veMSize.height;
            veMSize.height = veMSize.width;
            veMSize.width = height;
        }
        return veMSize;
    }

    /**
     * Returns the bitmap stored by setClipOverlayBitmap, or null when the group-108 effect or its
     * 4330 property is absent.
     */
    public static QBitmap getOverlayBitmap(QClip qClip) {
        if (qClip == null) {
            return null;
        }
        QEffect qEffect = EffectUtils.getGroupEffect(qClip, 108, 0);
        if (qEffect != null) {
            Object object = qEffect.getProperty(4330);
            if (object != null) {
                return (QBitmap) object;
            }
        }
        return null;
    }

    /**
     * A missing property reads as not reversed.
     */
    public static boolean isClipReverse(QClip qClip) {
        if (qClip == null)
            return false;
        // Whether the clip is in reverse mode
        Object isReverseObj = qClip.getProperty(12344);
        boolean isReverse = null == isReverseObj ? false : (boolean) isReverseObj;
        return isReverse;
    }

    /**
     * Returns 1.0 when the clip or the 12293 property is missing.
     */
    public static float getClipTimeScale(QClip qClip) {
        if (qClip == null) {
            return 1.0f;
        }
        Object timeScaleObj = qClip.getProperty(12293);
        if (timeScaleObj == null) {
            return 1.0f;
        }

        return (float) timeScaleObj;
    }

    /**
     * Returns 12300 as stored, defaulting to false; updateClipAudio writes the inverse of its mute
     * argument there.
     */
    public static boolean getClipAudioFlag(QClip qClip) {
        if (qClip == null) {
            return false;
        }

        Object muteObj = qClip.getProperty(12300);
        boolean isMute = null == muteObj ? false : (boolean) muteObj;
        return isMute;
    }

    /**
     * Inverse of setColorCurve: each engine key frame becomes one item with its ts, and each
     * channel array present is copied into a new list. No effect, no property or no frames give
     * the identity default.
     */
    public static ColorCurveInfo getColorCurveInfo(QClip qClip) {
        QEffect qEffect = EffectUtils.getGroupEffect(qClip, 106, 0);
        if (qEffect == null) {
            return defaultColorCurveInfo();
        }

        Object qObj = qEffect.getProperty(4229);
        if (qObj == null) {
            return defaultColorCurveInfo();
        }
        QKeyFrameColorCurveData qKeyFrameColorCurveData = (QKeyFrameColorCurveData) qObj;
        if (qKeyFrameColorCurveData.values == null || qKeyFrameColorCurveData.values.length < 1) {
            return defaultColorCurveInfo();
        }

        ColorCurveInfo colorCurveInfo = new ColorCurveInfo();
        colorCurveInfo.mColorCurveItems = new ArrayList<>();
        for (QKeyFrameColorCurveData.Value value : qKeyFrameColorCurveData.values) {
            ColorCurveInfo.ColorCurveItem curveItem = new ColorCurveInfo.ColorCurveItem();
            curveItem.ts = value.ts;
            if (value.rgb != null) {
                curveItem.rgb = new ArrayList<>(Arrays.asList(value.rgb));
            }
            if (value.red != null) {
                curveItem.red = new ArrayList<>(Arrays.asList(value.red));
            }
            if (value.green != null) {
                curveItem.green = new ArrayList<>(Arrays.asList(value.green));
            }
            if (value.blue != null) {
                curveItem.blue = new ArrayList<>(Arrays.asList(value.blue));
            }
            colorCurveInfo.mColorCurveItems.add(curveItem);
        }
        return colorCurveInfo;
    }

    /**
     * Returns the string value only for sources of type 0; other types or a missing source give an
     * empty string.
     */
    public static String getClipFilePath(QClip qClip) {
        if (qClip == null) {
            return "";
        }

        Object src = qClip.getProperty(12290);
        if (src != null) {
            QMediaSource qSource = (QMediaSource) src;
            if (qSource.getSourceType() == 0) {
                Object srcObj = qSource.getSource();
                if (srcObj != null) {
                    return (String) srcObj;
                }
            }
        }
        return "";
    }

    /**
     * Any Throwable from the read or the cast is logged, and the tone stays 0.
     */
    public static float getSoundTone(QClip qClip) {
        float soundTone = 0.0f;
        if (qClip == null) {
            return soundTone;
        }
        try {
            Object property = qClip.getProperty(12331);
            soundTone = null == property ? 0.0f : (float) property;
        } catch (Throwable e) {
            QELogger.e("QEClipUtils", "getSoundTone exception:" + e.getMessage());
            e.printStackTrace();
        }

        return soundTone;
    }

    /**
     * A null clip reads as keeping the tone.
     */
    public static boolean getKeepTone(QClip qClip) {
        if (qClip == null) {
            return true;
        }
        Object object = qClip.getProperty(12361);
        // The property holds the inverse of the keep-tone flag
        return !(boolean) object;
    }

    /**
     * Counts as having a segmentation mask whenever an overlay bitmap is present; nothing else is
     * checked.
     */
    private static boolean hasSegMask(QClip qClip) {
        return getOverlayBitmap(qClip) != null;
    }
}

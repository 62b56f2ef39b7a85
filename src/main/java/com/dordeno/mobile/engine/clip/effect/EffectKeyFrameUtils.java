/*
 * Moves keyframe animation data between the app's keyframe models and the engine's effect and clip
 * objects, in both directions. The apply methods sort the caller's lists, convert each frame
 * (pixel coordinates to stream-relative values, degrees and percentages to engine units, bezier
 * curves to easing info), and write whole channels or single frames onto an effect or its
 * sub-items. The extract methods read those channels back and merge the x, y and z channels into
 * one model per timestamp, reversing the same conversions. Mask keyframes go through named
 * uniforms on a mask sub-item, and clip keyframes go through one transform property on the clip's
 * group effect. All state lives in the engine objects passed in, so an extract reflects whatever
 * the last apply wrote.
 */
package com.dordeno.mobile.engine.clip.effect;

import android.text.TextUtils;

import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.constant.QEGroupConst;
import com.dordeno.mobile.engine.entity.Ve3DDataF;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.model.clip.ClipKeyFrameInfo;
import com.dordeno.mobile.engine.model.effect.EffectKeyFrameInfo;
import com.dordeno.mobile.engine.model.effect.EffectMaskInfo;
import com.dordeno.mobile.engine.model.effect.EffectPosInfo;
import com.dordeno.mobile.engine.model.effect.MaskKeyFrameInfo;
import com.dordeno.mobile.engine.model.effect.keyframe.BaseKeyFrame;
import com.dordeno.mobile.engine.model.effect.keyframe.KeyAlphaInfo;
import com.dordeno.mobile.engine.model.effect.keyframe.KeyAnchorOffset;
import com.dordeno.mobile.engine.model.effect.keyframe.KeyAttributeInfo;
import com.dordeno.mobile.engine.model.effect.keyframe.KeyBAttrInfo;
import com.dordeno.mobile.engine.model.effect.keyframe.KeyBezierCurve;
import com.dordeno.mobile.engine.model.effect.keyframe.KeyMaskPosInfo;
import com.dordeno.mobile.engine.model.effect.keyframe.KeyPosInfo;
import com.dordeno.mobile.engine.model.effect.keyframe.KeyRotationInfo;
import com.dordeno.mobile.engine.model.effect.keyframe.KeyScaleInfo;
import com.dordeno.mobile.engine.utils.RectTransUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jallarix.engine.base.QTransformInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QKeyFrameCommonData;
import jallarix.engine.clip.QKeyFrameFloatData;
import jallarix.engine.clip.QKeyFrameTransformData;
import jallarix.engine.clip.QKeyFrameUniformData;
import jallarix.utils.QBezierCurve;
import jallarix.utils.QPoint;

/**
 * Key frame channels: 0-2 scale x/y/z, 3-5 center x/y/z, 6-8 rotation x/y/z, 9-11 anchor offset x/y/z.
 * Method 3 is a bezier curve path, 1 is linear.
 */
public class EffectKeyFrameUtils {

    /**
     * Returns the float value of the named uniform keyframe at the given time, widened to double.
     * It returns 0 when the effect is null or the engine has no value for that name and time, so a
     * caller cannot tell a stored 0 from a missing keyframe. getMaskInfo first checks for a value
     * with getKeyframeUnifrom before relying on this.
     */
    public static double getKeyFrameUniformValue(QEffect qEffect, String name, int time) {
        if (qEffect == null) {
            return 0;
        }
        double value = 0f;
        // The engine method name is spelled "Unifrom" and must be called exactly as written.
        QKeyFrameUniformData.Value uniformValue = qEffect.getKeyframeUnifrom(name, time);
        if (uniformValue != null) {
            value = uniformValue.floatValue;
        }
        return value;
    }


    /**
     * 绑定Clip Keyframe
     */
    public static int applyClipKeyFrames(QClip qClip, ArrayList<ClipKeyFrameInfo> posInfoList, VeMSize streamSize) {
        // Returns 2 before doing anything when the clip or the list is missing. A null streamSize
        // is not checked and would fail inside the loop.
        if (qClip == null || posInfoList == null) {
            return 2;
        }

        // Clip keyframes live on the clip's group effect found by these fixed arguments;
        // getClipKeyFrames reads from the same group effect, so both sides must use the same
        // arguments.
        QEffect groupEffect = EffectUtils.getGroupEffect(qClip, -10, 0);
        if (groupEffect == null) {
            return 2;
        }
        //按Time排序
        Collections.sort(posInfoList);

        // One transform value is built per list entry, in the list's order after sorting, so the
        // array index matches the sorted list position.
        QKeyFrameTransformData transformData = new QKeyFrameTransformData();
        transformData.values = new QKeyFrameTransformData.Value[posInfoList.size()];

        for (int i = 0; i < posInfoList.size(); i++) {
            ClipKeyFrameInfo clipKeyFrameInfo = posInfoList.get(i);
            transformData.values[i] = new QKeyFrameTransformData.Value();
            transformData.values[i].ts = clipKeyFrameInfo.relativeTime;
            // Center x is converted against the stream width and center y against the stream
            // height; getClipKeyFrames reverses this with getAbsoluteValue and a scale of 10000.
            transformData.values[i].x = RectTransUtils.getScaleValue(clipKeyFrameInfo.centerX, streamSize.width);
            transformData.values[i].y = RectTransUtils.getScaleValue(clipKeyFrameInfo.centerY, streamSize.height);
            transformData.values[i].widthRatio = clipKeyFrameInfo.widthRatio;
            transformData.values[i].heightRatio = clipKeyFrameInfo.heightRatio;
            // Rotation is stored in hundredths, so 90.5 degrees becomes 9050, and getClipKeyFrames
            // divides by 100 to get 90.5 back.
            transformData.values[i].rotation = clipKeyFrameInfo.rotation * 100;
            transformData.values[i].method = clipKeyFrameInfo.isCurvePath ? 3 : 1;
        }

        // The whole keyframe array is written as a single property, which replaces every clip
        // keyframe at once; the engine's result code is returned unchanged, with 0 meaning
        // success.
        return groupEffect.setProperty(4198, transformData);
    }

    /**
     * Returns the effect's opacity at the given time as a 0 to 100 style integer, through
     * readKeyFrameLevel.
     */
    public static int getKeyFrameLevel(QEffect qEffect, int time) {
        return readKeyFrameLevel(qEffect, time);
    }

    /**
     * Reads the overlay sub-item's keyframe level at the time and scales it by 100. With no effect
     * or no overlay sub-item it returns 100, and with no keyframe value at that time it falls back
     * to the effect's static opacity from EffectUtils.
     */
    private static int readKeyFrameLevel(QEffect qEffect, int time) {
        if (qEffect == null) {
            return 100;
        }

        QEffect overlay = EffectUtils.getOverlaySubItem(qEffect, false);
        if (overlay == null) {
            return 100;
        }
        QKeyFrameFloatData.Value alpha = overlay.getKeyframeLevelValue(time);
        if (alpha == null) {
            return EffectUtils.getOpacity(qEffect);
        }
        // The float is multiplied by 100 and truncated, so a level of 0.456 gives 45, not 46.
        return (int) (alpha.floatValue * 100);
    }

    /**
     * apply effectKeyFrameInfo to QEffect
     */
    public static int applyKeyFrameInfo(QEffect qEffect, EffectKeyFrameInfo effectKeyFrameInfo, VeMSize streamSize) {

        // Only the effect is null-checked; the keyframe info object must not be null because each
        // channel list is read from it directly.
        if (qEffect == null) {
            return 2;
        }

        //应用位置关键帧
        int errCode = applyPositionKeyFrames(qEffect, effectKeyFrameInfo.positionList, streamSize);
        // The channels are written in a fixed order (position, anchor offset, scale, rotation,
        // alpha) and the first non-zero code stops the sequence. Channels written before the
        // failure stay applied, so a failed call can leave the effect partly updated.
        if (errCode != 0) {
            return errCode;
        }

        //应用锚点偏移
        errCode = applyAnchorOffsetList(qEffect, effectKeyFrameInfo.anchorOffsetList, streamSize);
        if (errCode != 0) {
            return errCode;
        }

        //应用缩放关键帧
        errCode = applyScaleKeyFrames(qEffect, effectKeyFrameInfo.scaleList);
        if (errCode != 0) {
            return errCode;
        }

        //应用旋转关键帧
        errCode = applyRotationKeyFrames(qEffect, effectKeyFrameInfo.rotationList);
        if (errCode != 0) {
            return errCode;
        }

        //应用不透明度关键帧
        errCode = applyAlphaKeyFrames(qEffect, effectKeyFrameInfo.alphaList);
        if (errCode != 0) {
            return errCode;
        }

        // A null channel list is not skipped: each helper still writes an empty channel for it,
        // which replaces whatever keyframes that channel had.
        return 0;
    }

    /**
     * Writes mask keyframes as uniform keyframe tracks on the mask sub-item. Both the overlay
     * sub-item and the mask sub-item must exist, otherwise it returns 2 and writes nothing.
     */
    private static int applyMaskKeyFrames(QEffect qEffect, MaskKeyFrameInfo maskKeyFrameInfo) {
        QEffect overlaySubItem = EffectUtils.getOverlaySubItem(qEffect, true);
        if (overlaySubItem == null) {
            return 2;
        }
        // The mask sub-item is the one at sub-item index 4; getMaskInfo and
        // extractMaskKeyFrameInfo read from the same index.
        QEffect maskqEffect = qEffect.getSubItemEffect(4, 0.0F);
        if (maskqEffect == null) {
            return 2;
        }

        // With no mask keyframe info, each of the seven uniform tracks is written with a null
        // list, which sends only the track name with no values; this is how mask keyframes are
        // cleared.
        if (maskKeyFrameInfo == null) {
            applyUniformKeyFrames(maskqEffect, "u_center_x", null);
            applyUniformKeyFrames(maskqEffect, "u_center_y", null);
            applyUniformKeyFrames(maskqEffect, "u_radius_1", null);
            applyUniformKeyFrames(maskqEffect, "u_radius_2", null);
            applyUniformKeyFrames(maskqEffect, "u_rotation", null);
            applyUniformKeyFrames(maskqEffect, "u_softness", null);
            applyUniformKeyFrames(maskqEffect, "u_reverse", null);
            return 0;
        }

        //mask位置
        List<KeyAttributeInfo> centerxParamList = new ArrayList<>();
        // Each mask position frame is split into four separate uniform tracks that share the same
        // time and curve settings, and extractMaskKeyFrameInfo joins them back by index.
        List<KeyAttributeInfo> centeryParamList = new ArrayList<>();
        List<KeyAttributeInfo> radius2ParamList = new ArrayList<>();
        List<KeyAttributeInfo> radius1ParamList = new ArrayList<>();

        // A null position list still leads to the four tracks being written below with empty
        // lists, which clears them.
        List<KeyMaskPosInfo> maskPosList = maskKeyFrameInfo.maskPosList;
        if (maskPosList != null) {
            for (KeyMaskPosInfo 
                    maskPos : maskPosList) {
                //center x
                int centerX = (int) ((maskPos.centerX) * 2) + 10000;
                // Center values are doubled and offset by 10000, then clamped by
                // EffectUtils.clampCenterValue. For example a centerX of 1500 becomes 1500 * 2 +
                // 10000 = 13000, which extractMaskKeyFrameInfo turns back into (13000 - 10000) / 2
                // = 1500 if the clamp left it unchanged.
                KeyAttributeInfo centerXParam = new KeyAttributeInfo(maskPos.relativeTime,
                        EffectUtils.clampCenterValue(centerX));
                centerXParam.isCurvePath = maskPos.isCurvePath;
                centerXParam.mKeyBezierCurve = maskPos.mKeyBezierCurve;
                centerXParam.offsetOpcodeType = maskPos.offsetOpcodeType;
                centerxParamList.add(centerXParam);
                //center y
                int centerY = (int) ((maskPos.centerY) * 2) + 10000;
                KeyAttributeInfo centerYParam = new KeyAttributeInfo(maskPos.relativeTime,
                        EffectUtils.clampCenterValue(centerY));
                centerYParam.isCurvePath = maskPos.isCurvePath;
                centerYParam.mKeyBezierCurve = maskPos.mKeyBezierCurve;
                centerYParam.offsetOpcodeType = maskPos.offsetOpcodeType;
                centeryParamList.add(centerYParam);
                //radius 1
                int radius1 = (int) (maskPos.radiusY * 2);
                // radiusY goes to u_radius_1 and radiusX goes to u_radius_2; the readers keep the
                // same pairing, so the two names must not be swapped on one side only. A radiusY
                // of 300.4 is stored as (int) 600.8 = 600.
                KeyAttributeInfo radiusYParam = new KeyAttributeInfo(maskPos.relativeTime, radius1);
                radiusYParam.isCurvePath = maskPos.isCurvePath;
                radiusYParam.mKeyBezierCurve = maskPos.mKeyBezierCurve;
                radiusYParam.offsetOpcodeType = maskPos.offsetOpcodeType;
                radius1ParamList.add(radiusYParam);
                //radius 2
                int radius2 = (int) (maskPos.radiusX * 2);
                KeyAttributeInfo radiusXParam = new KeyAttributeInfo(maskPos.relativeTime, radius2);
                radiusXParam.isCurvePath = maskPos.isCurvePath;
                radiusXParam.mKeyBezierCurve = maskPos.mKeyBezierCurve;
                radiusXParam.offsetOpcodeType = maskPos.offsetOpcodeType;
                radius2ParamList.add(radiusXParam);
            }
        }

        // applyUniformKeyFrames sorts each of these lists by its own ordering before sending it,
        // so the four tracks stay aligned only if the frames sort the same way in each.
        applyUniformKeyFrames(maskqEffect, "u_center_x", centerxParamList);
        applyUniformKeyFrames(maskqEffect, "u_center_y", centeryParamList);
        applyUniformKeyFrames(maskqEffect, "u_radius_1", radius1ParamList);
        applyUniformKeyFrames(maskqEffect, "u_radius_2", radius2ParamList);
        //mask softness
        List<KeyAttributeInfo> softnessParamList = maskKeyFrameInfo.softnessList;
        // Softness needs no conversion and the caller's list is passed through, so it is sorted in
        // place by applyUniformKeyFrames.
        applyUniformKeyFrames(maskqEffect, "u_softness", softnessParamList);

        //mask rotation
        List<KeyAttributeInfo> rotationList = maskKeyFrameInfo.rotationList;
        // Rotation frames are copied rather than changed in place so the caller's degree values
        // are not overwritten with engine units.
        List<KeyAttributeInfo> rotWrapperList = new ArrayList<>();
        if (rotationList != null) {
            for (KeyAttributeInfo rotInfo : rotationList) {
                // Rotation is stored in hundredths of a degree: 30.25 becomes 3025.0, and
                // extractMaskKeyFrameInfo and getMaskInfo divide by 100.
                KeyAttributeInfo rotWrapFrame = new KeyAttributeInfo(rotInfo.relativeTime, rotInfo.attrValue * 100.0);
                rotWrapFrame.isCurvePath = rotInfo.isCurvePath;
                rotWrapFrame.mKeyBezierCurve = rotInfo.mKeyBezierCurve;
                rotWrapFrame.offsetOpcodeType = rotInfo.offsetOpcodeType;
                rotWrapperList.add(rotWrapFrame);
            }
        }
        applyUniformKeyFrames(maskqEffect, "u_rotation", rotWrapperList);

        //mask reverse

        List<KeyBAttrInfo> reverseList = maskKeyFrameInfo.reverseList;
        // The boolean reverse flag has to become a numeric uniform, so it is copied into attribute
        // frames.
        List<KeyAttributeInfo> reversePList = new ArrayList<>();
        if (reverseList != null) {
            for (KeyBAttrInfo keyBAttrInfo : reverseList) {
                // True is written as 100.0 and false as 0.0; the readers treat any value above 50
                // as true, so an interpolated 60 reads back as reversed.
                KeyAttributeInfo keyAttributeInfo = new KeyAttributeInfo(keyBAttrInfo.relativeTime, keyBAttrInfo.attrValue ? 100.0 : 0.0);
                keyAttributeInfo.isCurvePath = keyBAttrInfo.isCurvePath;
                keyAttributeInfo.mKeyBezierCurve = keyBAttrInfo.mKeyBezierCurve;
                keyAttributeInfo.offsetOpcodeType = keyBAttrInfo.offsetOpcodeType;
                reversePList.add(keyAttributeInfo);
            }
        }
        applyUniformKeyFrames(maskqEffect, "u_reverse", reversePList);

        // The result codes of the individual uniform writes are not checked, so 0 is returned
        // whenever both sub-items were found.
        return 0;
    }

    /**
     * Removes the keyframe at one time from the three channels of the given type on the sub-item.
     * Position, anchor offset, scale and rotation are handled; any other type, including alpha,
     * returns 4 without touching anything.
     */
    public static int removeKeyFrameValues(QEffect overlaySubItem, BaseKeyFrame.KeyFrameType keyFrameType, int relativeTime) {

        if (overlaySubItem == null) {
            return 2;
        }

        // The engine's result from each removal is ignored, so the method returns 0 even when no
        // keyframe existed at that time.
        if (keyFrameType == BaseKeyFrame.KeyFrameType.Position) {

            int[] objs = {3, 4, 5};

            for (int i = 0; i < objs.length; i++) {
                overlaySubItem.removeKeyFrameCommonValue(objs[i], relativeTime);
            }

        } else if (keyFrameType == BaseKeyFrame.KeyFrameType.AnchorOffset) {
            int[] objs = {9, 10, 11};
            for (int i = 0; i < objs.length; i++) {
                overlaySubItem.removeKeyFrameCommonValue(objs[i], relativeTime);
            }
        } else if (keyFrameType == BaseKeyFrame.KeyFrameType.Scale) {

            int[] objs = {0, 1, 2};

            for (int i = 0; i < objs.length; i++) {
                overlaySubItem.removeKeyFrameCommonValue(objs[i], relativeTime);
            }

        } else if (keyFrameType == BaseKeyFrame.KeyFrameType.Rotation) {

            int[] objs = {6, 7, 8};

            for (int i = 0; i < objs.length; i++) {
                overlaySubItem.removeKeyFrameCommonValue(objs[i], relativeTime);
            }

        } else {
            // Types other than the four transform types end here with 4.
            return 4;
        }

        return 0;
    }

    /**
     * Writes the base value of each of the three channels for one keyframe type. The effect is the
     * only null check, so baseValue must be non-null, and streamSize is needed for position and
     * anchor offset.
     */
    public static int updateKeyFrameBaseValues(QEffect overlaySubItem, BaseKeyFrame.KeyFrameType keyFrameType, Ve3DDataF baseValue, VeMSize streamSize) {

        if (overlaySubItem == null) {
            return 2;
        }

        if (keyFrameType == BaseKeyFrame.KeyFrameType.Position) {
            // Position and anchor offset bases are converted from pixels with getScaleValue using
            // a scale of 1; z is converted against the stream width like x, since there is no
            // depth dimension in the stream size.
            overlaySubItem.updateKeyFrameCommonBaseValue(3, RectTransUtils.getScaleValue(baseValue.x, streamSize.width, 1));
            overlaySubItem.updateKeyFrameCommonBaseValue(4, RectTransUtils.getScaleValue(baseValue.y, streamSize.height, 1));
            overlaySubItem.updateKeyFrameCommonBaseValue(5, RectTransUtils.getScaleValue(baseValue.z, streamSize.width, 1));
        } else if (keyFrameType == BaseKeyFrame.KeyFrameType.AnchorOffset) {
            overlaySubItem.updateKeyFrameCommonBaseValue(9, RectTransUtils.getScaleValue(baseValue.x, streamSize.width, 1));
            overlaySubItem.updateKeyFrameCommonBaseValue(10, RectTransUtils.getScaleValue(baseValue.y, streamSize.height, 1));
            overlaySubItem.updateKeyFrameCommonBaseValue(11, RectTransUtils.getScaleValue(baseValue.z, streamSize.width, 1));
        } else if (keyFrameType == BaseKeyFrame.KeyFrameType.Scale) {
            // Scale and rotation bases go in unconverted, matching the keyframe values written by
            // the scale and rotation helpers.
            overlaySubItem.updateKeyFrameCommonBaseValue(0, baseValue.x);
            overlaySubItem.updateKeyFrameCommonBaseValue(1, baseValue.y);
            overlaySubItem.updateKeyFrameCommonBaseValue(2, baseValue.z);
        } else if (keyFrameType == BaseKeyFrame.KeyFrameType.Rotation) {
            overlaySubItem.updateKeyFrameCommonBaseValue(6, baseValue.x);
            overlaySubItem.updateKeyFrameCommonBaseValue(7, baseValue.y);
            overlaySubItem.updateKeyFrameCommonBaseValue(8, baseValue.z);
        } else {
            // Alpha and any other type return 4 because they have no three-channel base value
            // here.
            return 4;
        }
        return 0;
    }


    /**
     * Replaces all keyframes of one type on the sub-item by delegating to the matching channel
     * writer. Returns 2 for a null effect and 4 for a type without a writer.
     */
    public static int applyKeyFrameList(QEffect overlaySubItem, BaseKeyFrame.KeyFrameType keyFrameType, List<? extends BaseKeyFrame> keyFrames, VeMSize streamSize) {

        if (overlaySubItem == null) {
            return 2;
        }

        if (keyFrameType == BaseKeyFrame.KeyFrameType.Position) {
            // The casts are unchecked because of generic erasure: a list whose elements do not
            // match the type fails with a ClassCastException only when an element is read inside
            // the writer, where the per-frame try and catch logs it and leaves that slot empty.
            return applyPositionKeyFrames(overlaySubItem, (List<KeyPosInfo>) keyFrames, streamSize);
        } else if (keyFrameType == BaseKeyFrame.KeyFrameType.AnchorOffset) {
            return applyAnchorOffsetList(overlaySubItem, (List<KeyAnchorOffset>) keyFrames, streamSize);
        } else if (keyFrameType == BaseKeyFrame.KeyFrameType.Scale) {
            return applyScaleKeyFrames(overlaySubItem, (List<KeyScaleInfo>) keyFrames);
        } else if (keyFrameType == BaseKeyFrame.KeyFrameType.Rotation) {
            return applyRotationKeyFrames(overlaySubItem, (List<KeyRotationInfo>) keyFrames);
        } else if (keyFrameType == BaseKeyFrame.KeyFrameType.Alpha) {
            return applyAlphaKeyFrames(overlaySubItem, (List<KeyAlphaInfo>) keyFrames);
        }
        // Reached by any type other than the five handled above.
        return 4;
    }

    /**
     * Inserts or replaces a single keyframe, picking the channel group by the frame's runtime
     * class. Alpha frames and any other subclass return 4, and the effect is not null-checked
     * here, so a null effect would fail in the helper.
     */
    public static int applyKeyFrame(QEffect overlaySubItem, BaseKeyFrame baseKeyFrame, VeMSize streamSize) {
        if (baseKeyFrame instanceof KeyPosInfo) {
            return applyPositionKeyFrame(overlaySubItem, (KeyPosInfo) baseKeyFrame, streamSize);
        } else if (baseKeyFrame instanceof KeyAnchorOffset) {
            return applyAnchorOffsetKeyFrame(overlaySubItem, (KeyAnchorOffset) baseKeyFrame, streamSize);
        } else if (baseKeyFrame instanceof KeyScaleInfo) {
            return applyScaleKeyFrame(overlaySubItem, (KeyScaleInfo) baseKeyFrame);
        } else if (baseKeyFrame instanceof KeyRotationInfo) {
            return applyRotationKeyFrame(overlaySubItem, (KeyRotationInfo) baseKeyFrame);
        }
        // A null frame also ends here, since instanceof is false for null.
        return 4;
    }

    /**
     * Writes one anchor offset frame into channels 9, 10 and 11 at the frame's time, replacing any
     * frame already at that time. The three inserts are separate, so a failure on y or z leaves
     * the earlier axes already changed.
     */
    private static int applyAnchorOffsetKeyFrame(QEffect overlaySubItem, KeyAnchorOffset anchorOffsetInfo, VeMSize streamSize) {
        QKeyFrameCommonData.Value xVal = new QKeyFrameCommonData.Value();
        xVal.ts = anchorOffsetInfo.relativeTime;
        xVal.floatValue = RectTransUtils.getScaleValue(anchorOffsetInfo.anchorOffset.x, streamSize.width, 1);
        xVal.method = anchorOffsetInfo.isCurvePath ? 3 : 1;
        xVal.offsetOpcodeType = 0;
        xVal.easingInfo = toEasingInfo(anchorOffsetInfo.mKeyBezierCurve);
        // The engine result is returned as soon as it is non-zero, skipping the remaining axes.
        int errCode = overlaySubItem.insertOrReplaceKeyFrameCommonValue(9, xVal);
        if (errCode != 0) {
            return errCode;
        }

        QKeyFrameCommonData.Value yVal = new QKeyFrameCommonData.Value();
        yVal.ts = anchorOffsetInfo.relativeTime;
        yVal.floatValue = RectTransUtils.getScaleValue(anchorOffsetInfo.anchorOffset.y, streamSize.height, 1);
        yVal.method = anchorOffsetInfo.isCurvePath ? 3 : 1;
        yVal.offsetOpcodeType = 0;
        yVal.easingInfo = toEasingInfo(anchorOffsetInfo.mKeyBezierCurve);
        errCode = overlaySubItem.insertOrReplaceKeyFrameCommonValue(10, yVal);

        if (errCode != 0) {
            return errCode;
        }

        QKeyFrameCommonData.Value scaleVal = new QKeyFrameCommonData.Value();
        scaleVal.ts = anchorOffsetInfo.relativeTime;
        // The z offset is converted against the stream width, the same as in applyAnchorOffsetList
        // and updateKeyFrameBaseValues.
        scaleVal.floatValue = RectTransUtils.getScaleValue(anchorOffsetInfo.anchorOffset.z, streamSize.width, 1);
        scaleVal.method = anchorOffsetInfo.isCurvePath ? 3 : 1;
        scaleVal.offsetOpcodeType = 0;
        scaleVal.easingInfo = toEasingInfo(anchorOffsetInfo.mKeyBezierCurve);
        errCode = overlaySubItem.insertOrReplaceKeyFrameCommonValue(11, scaleVal);
        if (errCode != 0) {
            return errCode;
        }

        return 0;
    }

    /**
     * Writes one position frame into channels 3, 4 and 5 at the frame's time, replacing any
     * existing frame there. The x and z values are converted against the stream width and y
     * against the height; a failure on one axis stops the later ones.
     */
    private static int applyPositionKeyFrame(QEffect overlaySubItem, KeyPosInfo posInfo, VeMSize streamSize) {

        QKeyFrameCommonData.Value xVal = new QKeyFrameCommonData.Value();
        xVal.ts = posInfo.relativeTime;
        xVal.floatValue = RectTransUtils.getScaleValue(posInfo.center.x, streamSize.width, 1);
        xVal.method = posInfo.isCurvePath ? 3 : 1;
        xVal.offsetOpcodeType = 0;
        xVal.easingInfo = toEasingInfo(posInfo.mKeyBezierCurve);
        int errCode = overlaySubItem.insertOrReplaceKeyFrameCommonValue(3, xVal);
        if (errCode != 0) {
            return errCode;
        }

        QKeyFrameCommonData.Value yVal = new QKeyFrameCommonData.Value();
        yVal.ts = posInfo.relativeTime;
        yVal.floatValue = RectTransUtils.getScaleValue(posInfo.center.y, streamSize.height, 1);
        yVal.method = posInfo.isCurvePath ? 3 : 1;
        yVal.offsetOpcodeType = 0;
        yVal.easingInfo = toEasingInfo(posInfo.mKeyBezierCurve);
        errCode = overlaySubItem.insertOrReplaceKeyFrameCommonValue(4, yVal);

        if (errCode != 0) {
            return errCode;
        }

        QKeyFrameCommonData.Value scaleVal = new QKeyFrameCommonData.Value();
        scaleVal.ts = posInfo.relativeTime;
        scaleVal.floatValue = RectTransUtils.getScaleValue(posInfo.center.z, streamSize.width, 1);
        scaleVal.method = posInfo.isCurvePath ? 3 : 1;
        scaleVal.offsetOpcodeType = 0;
        scaleVal.easingInfo = toEasingInfo(posInfo.mKeyBezierCurve);
        errCode = overlaySubItem.insertOrReplaceKeyFrameCommonValue(5, scaleVal);
        if (errCode != 0) {
            return errCode;
        }

        return 0;
    }

    /**
     * Writes one rotation frame into channels 6, 7 and 8 without unit conversion, so values go to
     * the engine exactly as held in the frame. As with the other single-frame writers, a failing
     * axis stops the rest.
     */
    private static int applyRotationKeyFrame(QEffect overlaySubItem, KeyRotationInfo rotationInfo) {
        QKeyFrameCommonData.Value xVal = new QKeyFrameCommonData.Value();
        xVal.ts = rotationInfo.relativeTime;
        xVal.floatValue = rotationInfo.rotation.x;
        xVal.method = rotationInfo.isCurvePath ? 3 : 1;
        xVal.offsetOpcodeType = 0;
        xVal.easingInfo = toEasingInfo(rotationInfo.mKeyBezierCurve);
        int errCode = overlaySubItem.insertOrReplaceKeyFrameCommonValue(6, xVal);
        if (errCode != 0) {
            return errCode;
        }

        QKeyFrameCommonData.Value yVal = new QKeyFrameCommonData.Value();
        yVal.ts = rotationInfo.relativeTime;
        yVal.floatValue = rotationInfo.rotation.y;
        yVal.method = rotationInfo.isCurvePath ? 3 : 1;
        yVal.offsetOpcodeType = 0;
        yVal.easingInfo = toEasingInfo(rotationInfo.mKeyBezierCurve);
        errCode = overlaySubItem.insertOrReplaceKeyFrameCommonValue(7, yVal);

        if (errCode != 0) {
            return errCode;
        }

        QKeyFrameCommonData.Value scaleVal = new QKeyFrameCommonData.Value();
        scaleVal.ts = rotationInfo.relativeTime;
        scaleVal.floatValue = rotationInfo.rotation.z;
        scaleVal.method = rotationInfo.isCurvePath ? 3 : 1;
        scaleVal.offsetOpcodeType = 0;
        scaleVal.easingInfo = toEasingInfo(rotationInfo.mKeyBezierCurve);
        errCode = overlaySubItem.insertOrReplaceKeyFrameCommonValue(8, scaleVal);
        if (errCode != 0) {
            return errCode;
        }

        return 0;
    }

    /**
     * Writes one scale frame into channels 0, 1 and 2. Unlike the other channel groups, scale
     * frames carry an offset value of 1.0 and offset opcode type 1, and the list writer
     * applyScaleKeyFrames uses the same settings so both paths produce identical frames.
     */
    private static int applyScaleKeyFrame(QEffect overlaySubItem, KeyScaleInfo scaleInfo) {
        QKeyFrameCommonData.Value xVal = new QKeyFrameCommonData.Value();
        xVal.ts = scaleInfo.relativeTime;
        xVal.floatValue = scaleInfo.scale.x;
        // These two settings must stay in step with applyScaleKeyFrames, otherwise frames inserted
        // one at a time would behave differently from frames written as a list.
        xVal.offsetValue = 1.0f;
        xVal.method = scaleInfo.isCurvePath ? 3 : 1;
        xVal.offsetOpcodeType = 1;
        xVal.easingInfo = toEasingInfo(scaleInfo.mKeyBezierCurve);
        int errCode = overlaySubItem.insertOrReplaceKeyFrameCommonValue(0, xVal);
        if (errCode != 0) {
            return errCode;
        }

        QKeyFrameCommonData.Value yVal = new QKeyFrameCommonData.Value();
        yVal.ts = scaleInfo.relativeTime;
        yVal.floatValue = scaleInfo.scale.y;
        yVal.offsetValue = 1.0f;
        yVal.method = scaleInfo.isCurvePath ? 3 : 1;
        yVal.offsetOpcodeType = 1;
        yVal.easingInfo = toEasingInfo(scaleInfo.mKeyBezierCurve);
        errCode = overlaySubItem.insertOrReplaceKeyFrameCommonValue(1, yVal);

        if (errCode != 0) {
            return errCode;
        }

        QKeyFrameCommonData.Value scaleVal = new QKeyFrameCommonData.Value();
        scaleVal.ts = scaleInfo.relativeTime;
        scaleVal.floatValue = scaleInfo.scale.z;
        scaleVal.offsetValue = 1.0f;
        scaleVal.method = scaleInfo.isCurvePath ? 3 : 1;
        scaleVal.offsetOpcodeType = 1;
        scaleVal.easingInfo = toEasingInfo(scaleInfo.mKeyBezierCurve);
        errCode = overlaySubItem.insertOrReplaceKeyFrameCommonValue(2, scaleVal);

        if (errCode != 0) {
            return errCode;
        }

        return 0;
    }

    /**
     * Replaces one named uniform keyframe track on the effect and returns the engine's result. A
     * null or empty name, or a null effect, returns 2 without writing.
     */
    private static int applyUniformKeyFrames(QEffect qEffect, String unifromName, List<KeyAttributeInfo> attributeInfoList) {

        if (TextUtils.isEmpty(unifromName) || qEffect == null) {
            return 2;
        }
        QKeyFrameUniformData uniformData = new QKeyFrameUniformData();
        uniformData.name = unifromName;

        // A null or empty list leaves values unassigned, so the engine receives only the name;
        // applyMaskKeyFrames relies on this to clear tracks.
        if (attributeInfoList != null) {
            // The caller's list is sorted in place, so callers see their list reordered after this
            // call.
            Collections.sort(attributeInfoList);
            int len = attributeInfoList.size();
            if (len > 0) {
                uniformData.values = new QKeyFrameUniformData.Value[len];

                for (int i = 0; i < len; i++) {
                    // An exception while converting one entry is logged and that array slot is
                    // left null while the remaining entries are still converted.
                    try {
                        KeyAttributeInfo attributeInfo = attributeInfoList.get(i);
                        QKeyFrameUniformData.Value tempVal = new QKeyFrameUniformData.Value();
                        tempVal.ts = attributeInfo.relativeTime;
                        tempVal.floatValue = attributeInfo.attrValue;
                        tempVal.method = attributeInfo.isCurvePath ? 3 : 1;
                        tempVal.easingInfo = toEasingInfo(attributeInfo.mKeyBezierCurve);
                        uniformData.values[i] = tempVal;
                    } catch (Exception e) {
                        QELogger.e("EffectKeyFrameUtils", "handlePosKeyFrame exception:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }

        // The engine receives the whole track at once, replacing any earlier frames under the same
        // name.
        return qEffect.setKeyframeUnifromData(uniformData);
    }

    /**
     * Reads the stored opacity keyframe data from the sub-item at index 15, returning null when
     * the effect or that sub-item is missing.
     */
    private static QKeyFrameFloatData getAlphaKeyFrameData(QEffect qEffect) {
        if (qEffect != null) {
            QEffect alpha = qEffect.getSubItemEffect(15, 0.0F);
            if (alpha == null) {
                return null;
            } else {
                return (QKeyFrameFloatData) alpha.getProperty(4204);
            }
        }
        return null;
    }

    /**
     * Replaces the opacity keyframes on the overlay sub-item, converting percentages to 0 to 1
     * floats. The overlay sub-item must exist, otherwise it returns 2.
     */
    private static int applyAlphaKeyFrames(QEffect qEffect, List<KeyAlphaInfo> keyAlphaInfoList) {
        QEffect wrapEffect = EffectUtils.getOverlaySubItem(qEffect, true);
        if (wrapEffect == null) {
            return 2;
        }
        // A null list writes empty float data, which clears all opacity keyframes; an empty list
        // instead goes on to the base value logic below.
        if (keyAlphaInfoList == null) {
            return wrapEffect.setProperty(4204, new QKeyFrameFloatData());
        }
        QKeyFrameFloatData keyFrameFloatData = new QKeyFrameFloatData();
        int len = keyAlphaInfoList.size();
        if (len > 0) {
            // The array matches the list length, so null entries skipped below leave null slots at
            // their positions.
            keyFrameFloatData.values = new QKeyFrameFloatData.Value[len];
            for (int i = 0; i < len; i++) {
                try {
                    KeyAlphaInfo keyAlphaInfo = keyAlphaInfoList.get(i);
                    // Null entries are skipped rather than compacted, so the array index still
                    // matches the list index.
                    if (keyAlphaInfo == null) {
                        continue;
                    }
                    keyFrameFloatData.values[i] = new QKeyFrameFloatData.Value();
                    keyFrameFloatData.values[i].ts = keyAlphaInfo.relativeTime;
                    // The integer percentage is divided by 100 as a float, so 80 becomes 0.8 and
                    // extractAlphaList turns it back into 80.
                    keyFrameFloatData.values[i].floatValue = (float) keyAlphaInfo.alpha / 100;
                    keyFrameFloatData.values[i].method = keyAlphaInfo.isCurvePath ? 3 : 1;
                    // This builds the same easing info as toEasingInfo, inline; when start or stop
                    // is missing the easing keeps only its id and has no curves.
                    if (keyAlphaInfo.mKeyBezierCurve != null) {
                        QKeyFrameTransformData.EasingInfo easingInfo = new QKeyFrameTransformData.EasingInfo();
                        easingInfo.id = keyAlphaInfo.mKeyBezierCurve.id;
                        QBezierCurve qBezierCurve = new QBezierCurve();
                        QPoint start = keyAlphaInfo.mKeyBezierCurve.start;
                        QPoint stop = keyAlphaInfo.mKeyBezierCurve.stop;
                        if (start != null && stop != null) {
                            qBezierCurve.start = new QPoint(start.x, start.y);
                            qBezierCurve.stop = new QPoint(stop.x, stop.y);
                            QPoint c0 = keyAlphaInfo.mKeyBezierCurve.c0;
                            if (c0 != null) {
                                qBezierCurve.c0 = new QPoint(c0.x, c0.y);
                            }

                            QPoint c1 = keyAlphaInfo.mKeyBezierCurve.c1;
                            if (c1 != null) {
                                qBezierCurve.c1 = new QPoint(c1.x, c1.y);
                            }

                            easingInfo.curves = new QBezierCurve[]{
                                    qBezierCurve
                            };
                        }
                        keyFrameFloatData.values[i].easingInfo = easingInfo;
                        // The base value is set here only for frames that have a curve, and the
                        // block below overrides it whenever the sub-item already holds opacity
                        // data.
                        keyFrameFloatData.baseValue = (float) keyAlphaInfo.baseValue / 100f;
                    }
                } catch (IndexOutOfBoundsException e) {
                    QELogger.e("EffectKeyFrameUtils", "handleSetAlphaKeyFrame exception:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        // The stored property is read a second time into keyFrameData; only when some data already
        // exists is the base value recomputed.
        if (wrapEffect.getProperty(4204) != null) {
            QKeyFrameFloatData keyFrameData = (QKeyFrameFloatData) wrapEffect.getProperty(4204);
            try {
                float base = 0;
                // The base comes from the first frame's baseValue when frames were given (60 gives
                // 0.6), otherwise from the stored data when it had frames, otherwise from the
                // filter level, for example 75 giving 0.75.
                if (len > 0) {
                    base = (float) keyAlphaInfoList.get(0).baseValue / 100.0f;
                } else if (keyFrameData != null && keyFrameData.values != null) {
                    base = keyFrameData.baseValue;
                } else {
                    base = EffectUtils.getFilterLevel(qEffect) / 100f;
                }
                keyFrameFloatData.baseValue = base;
            } catch (Exception e) {
                QELogger.e("EffectKeyFrameUtils", "handleSetAlphaKeyFrame exception:" + e.getMessage());
                // If reading the base fails, for example a null first entry, the base falls back
                // to 1.0 so the write below still happens.
                keyFrameFloatData.baseValue = 1.0f;
            }
        }


        // The whole float data replaces the property in one call and the engine's result is
        // returned.
        return wrapEffect.setProperty(4204, keyFrameFloatData);
    }

    /**
     * 应用锚点偏移
     */
    private static int applyAnchorOffsetList(QEffect qEffect, List<KeyAnchorOffset> anchorOffsetList, VeMSize streamSize) {
        // Replaces the three anchor offset channels 9, 10 and 11 on the effect. A null or empty
        // list writes three channels with no values, clearing them; the writes stop at the first
        // non-zero result, leaving earlier axes already replaced.
        QKeyFrameCommonData xCommonData = new QKeyFrameCommonData();
        xCommonData.name = 9;

        QKeyFrameCommonData yCommonData = new QKeyFrameCommonData();
        yCommonData.name = 10;

        QKeyFrameCommonData zCommonData = new QKeyFrameCommonData();
        zCommonData.name = 11;

        if (anchorOffsetList != null) {
            // The caller's list is sorted in place, and the x, y and z arrays are filled from that
            // one sorted order, so index i holds the same frame in all three channels.
            Collections.sort(anchorOffsetList);
            int len = anchorOffsetList.size();
            if (len > 0) {
                xCommonData.values = new QKeyFrameCommonData.Value[len];
                yCommonData.values = new QKeyFrameCommonData.Value[len];
                zCommonData.values = new QKeyFrameCommonData.Value[len];

                for (int i = 0; i < len; i++) {
                    // A failure on one frame, such as a null anchorOffset, is logged and can leave
                    // that index empty in one or more of the three arrays.
                    try {
                        KeyAnchorOffset keyAnchorOffset = anchorOffsetList.get(i);

                        QKeyFrameCommonData.Value tempXVal = new QKeyFrameCommonData.Value();
                        tempXVal.ts = keyAnchorOffset.relativeTime;
                        tempXVal.floatValue = RectTransUtils.getScaleValue(keyAnchorOffset.anchorOffset.x, streamSize.width, 1);
                        tempXVal.method = keyAnchorOffset.isCurvePath ? 3 : 1;
                        tempXVal.offsetOpcodeType = 0;
                        tempXVal.easingInfo = toEasingInfo(keyAnchorOffset.mKeyBezierCurve);
                        xCommonData.values[i] = tempXVal;


                        QKeyFrameCommonData.Value tempYVal = new QKeyFrameCommonData.Value();
                        tempYVal.ts = keyAnchorOffset.relativeTime;
                        tempYVal.floatValue = RectTransUtils.getScaleValue(keyAnchorOffset.anchorOffset.y, streamSize.height, 1);
                        tempYVal.method = keyAnchorOffset.isCurvePath ? 3 : 1;
                        tempYVal.offsetOpcodeType = 0;
                        tempYVal.easingInfo = toEasingInfo(keyAnchorOffset.mKeyBezierCurve);
                        yCommonData.values[i] = tempYVal;

                        QKeyFrameCommonData.Value tempZVal = new QKeyFrameCommonData.Value();
                        tempZVal.ts = keyAnchorOffset.relativeTime;
                        tempZVal.floatValue = RectTransUtils.getScaleValue(keyAnchorOffset.anchorOffset.z, streamSize.width, 1);
                        tempZVal.method = keyAnchorOffset.isCurvePath ? 3 : 1;
                        tempZVal.offsetOpcodeType = 0;
                        tempZVal.easingInfo = toEasingInfo(keyAnchorOffset.mKeyBezierCurve);
                        zCommonData.values[i] = tempZVal;

                    } catch (Exception e) {
                        QELogger.e("EffectKeyFrameUtils", "handleAnchorOffsetKeyFrame exception:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
        // x, y and z go to the engine as three separate calls, in that order.
        int errorCode = qEffect.setKeyFrameCommonData(xCommonData);
        if (errorCode != 0) {
            return errorCode;
        }
        errorCode = qEffect.setKeyFrameCommonData(yCommonData);
        if (errorCode != 0) {
            return errorCode;
        }
        errorCode = qEffect.setKeyFrameCommonData(zCommonData);
        if (errorCode != 0) {
            return errorCode;
        }
        return 0;
    }

    /**
     * 应用位置关键帧
     */
    private static int applyPositionKeyFrames(QEffect qEffect, List<KeyPosInfo> posInfoList, VeMSize streamSize) {
        // Replaces the three position channels 3, 4 and 5 on the effect, in the same way as
        // applyAnchorOffsetList but from each frame's center. A null or empty list clears the
        // channels, and the caller's list is sorted in place.
        QKeyFrameCommonData xCommonData = new QKeyFrameCommonData();
        xCommonData.name = 3;

        QKeyFrameCommonData yCommonData = new QKeyFrameCommonData();
        yCommonData.name = 4;

        QKeyFrameCommonData zCommonData = new QKeyFrameCommonData();
        zCommonData.name = 5;

        if (posInfoList != null) {
            Collections.sort(posInfoList);
            int len = posInfoList.size();
            if (len > 0) {
                xCommonData.values = new QKeyFrameCommonData.Value[len];
                yCommonData.values = new QKeyFrameCommonData.Value[len];
                zCommonData.values = new QKeyFrameCommonData.Value[len];

                for (int i = 0; i < len; i++) {
                    try {
                        KeyPosInfo keyPosInfo = posInfoList.get(i);

                        QKeyFrameCommonData.Value tempXVal = new QKeyFrameCommonData.Value();
                        tempXVal.ts = keyPosInfo.relativeTime;
                        // x and z are converted against the stream width and y against the height,
                        // using the same conversions as applyPositionKeyFrame so list and
                        // single-frame writes agree.
                        tempXVal.floatValue = RectTransUtils.getScaleValue(keyPosInfo.center.x, streamSize.width, 1);
                        tempXVal.method = keyPosInfo.isCurvePath ? 3 : 1;
                        tempXVal.offsetOpcodeType = 0;
                        tempXVal.easingInfo = toEasingInfo(keyPosInfo.mKeyBezierCurve);
                        xCommonData.values[i] = tempXVal;


                        QKeyFrameCommonData.Value tempYVal = new QKeyFrameCommonData.Value();
                        tempYVal.ts = keyPosInfo.relativeTime;
                        tempYVal.floatValue = RectTransUtils.getScaleValue(keyPosInfo.center.y, streamSize.height, 1);
                        tempYVal.method = keyPosInfo.isCurvePath ? 3 : 1;
                        tempYVal.offsetOpcodeType = 0;
                        tempYVal.easingInfo = toEasingInfo(keyPosInfo.mKeyBezierCurve);
                        yCommonData.values[i] = tempYVal;

                        QKeyFrameCommonData.Value tempZVal = new QKeyFrameCommonData.Value();
                        tempZVal.ts = keyPosInfo.relativeTime;
                        tempZVal.floatValue = RectTransUtils.getScaleValue(keyPosInfo.center.z, streamSize.width, 1);
                        tempZVal.method = keyPosInfo.isCurvePath ? 3 : 1;
                        tempZVal.offsetOpcodeType = 0;
                        tempZVal.easingInfo = toEasingInfo(keyPosInfo.mKeyBezierCurve);
                        zCommonData.values[i] = tempZVal;

                    } catch (Exception e) {
                        QELogger.e("EffectKeyFrameUtils", "handlePosKeyFrame exception:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
        // The first non-zero engine result is returned and the remaining axes are not written.
        int errorCode = qEffect.setKeyFrameCommonData(xCommonData);
        if (errorCode != 0) {
            return errorCode;
        }
        errorCode = qEffect.setKeyFrameCommonData(yCommonData);
        if (errorCode != 0) {
            return errorCode;
        }
        errorCode = qEffect.setKeyFrameCommonData(zCommonData);
        if (errorCode != 0) {
            return errorCode;
        }
        return 0;
    }

    /**
     * Converts the app's bezier curve into the engine's easing info. A null curve gives null,
     * which means no easing on the frame; the points are copied into new QPoint objects so the
     * engine data does not share them with the model.
     */
    private static QKeyFrameTransformData.EasingInfo toEasingInfo(KeyBezierCurve mKeyBezierCurve) {
        QKeyFrameTransformData.EasingInfo easingInfo = null;
        if (mKeyBezierCurve != null) {
            easingInfo = new QKeyFrameTransformData.EasingInfo();
            easingInfo.id = mKeyBezierCurve.id;
            QBezierCurve qBezierCurve = new QBezierCurve();
            QPoint start = mKeyBezierCurve.start;
            QPoint stop = mKeyBezierCurve.stop;
            // When start or stop is missing, the easing info keeps only the id and no curves
            // array; the control points c0 and c1 are each optional.
            if (start != null && stop != null) {
                qBezierCurve.start = new QPoint(start.x, start.y);
                qBezierCurve.stop = new QPoint(stop.x, stop.y);
                if (mKeyBezierCurve.c0 != null) {
                    qBezierCurve.c0 = new QPoint(mKeyBezierCurve.c0.x, mKeyBezierCurve.c0.y);
                }
                if (mKeyBezierCurve.c1 != null) {
                    qBezierCurve.c1 = new QPoint(mKeyBezierCurve.c1.x, mKeyBezierCurve.c1.y);
                }
                easingInfo.curves = new QBezierCurve[]{
                        qBezierCurve
                };
            }
        }
        return easingInfo;
    }

    /**
     * Replaces the three rotation channels 6, 7 and 8 with unconverted rotation values. A null or
     * empty list clears them, and the caller's list is sorted in place so the three arrays stay
     * index-aligned.
     */
    private static int applyRotationKeyFrames(QEffect overlaySubItem, List<KeyRotationInfo> rotationInfoList) {
        QKeyFrameCommonData xCommonData = new QKeyFrameCommonData();
        xCommonData.name = 6;

        QKeyFrameCommonData yCommonData = new QKeyFrameCommonData();
        yCommonData.name = 7;

        QKeyFrameCommonData zCommonData = new QKeyFrameCommonData();
        zCommonData.name = 8;

        if (rotationInfoList != null) {
            Collections.sort(rotationInfoList);
            int len = rotationInfoList.size();
            if (len > 0) {
                xCommonData.values = new QKeyFrameCommonData.Value[len];
                yCommonData.values = new QKeyFrameCommonData.Value[len];
                zCommonData.values = new QKeyFrameCommonData.Value[len];

                for (int i = 0; i < len; i++) {
                    try {
                        KeyRotationInfo keyRotationInfo = rotationInfoList.get(i);

                        QKeyFrameCommonData.Value tempXVal = new QKeyFrameCommonData.Value();
                        tempXVal.ts = keyRotationInfo.relativeTime;
                        // Rotation is passed as is here, while the clip transform and mask paths
                        // use hundredths.
                        tempXVal.floatValue = keyRotationInfo.rotation.x;
                        tempXVal.method = keyRotationInfo.isCurvePath ? 3 : 1;
                        tempXVal.offsetOpcodeType = 0;
                        tempXVal.easingInfo = toEasingInfo(keyRotationInfo.mKeyBezierCurve);
                        xCommonData.values[i] = tempXVal;

                        QKeyFrameCommonData.Value tempYVal = new QKeyFrameCommonData.Value();
                        tempYVal.ts = keyRotationInfo.relativeTime;
                        tempYVal.floatValue = keyRotationInfo.rotation.y;
                        tempYVal.method = keyRotationInfo.isCurvePath ? 3 : 1;
                        tempYVal.offsetOpcodeType = 0;
                        tempYVal.easingInfo = toEasingInfo(keyRotationInfo.mKeyBezierCurve);
                        yCommonData.values[i] = tempYVal;

                        QKeyFrameCommonData.Value tempZVal = new QKeyFrameCommonData.Value();
                        tempZVal.ts = keyRotationInfo.relativeTime;
                        tempZVal.floatValue = keyRotationInfo.rotation.z;
                        tempZVal.method = keyRotationInfo.isCurvePath ? 3 : 1;
                        tempZVal.offsetOpcodeType = 0;
                        tempZVal.easingInfo = toEasingInfo(keyRotationInfo.mKeyBezierCurve);
                        zCommonData.values[i] = tempZVal;

                    } catch (Exception e) {
                        QELogger.e("EffectKeyFrameUtils", "handleRotateKeyFrame exception:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
        // Each axis is written by its own call and the first failure stops the rest.
        int errorCode = overlaySubItem.setKeyFrameCommonData(xCommonData);
        if (errorCode != 0) {
            return errorCode;
        }
        errorCode = overlaySubItem.setKeyFrameCommonData(yCommonData);
        if (errorCode != 0) {
            return errorCode;
        }
        errorCode = overlaySubItem.setKeyFrameCommonData(zCommonData);
        if (errorCode != 0) {
            return errorCode;
        }
        return 0;
    }

    /**
     * Replaces the three scale channels 0, 1 and 2, giving every frame an offset value of 1.0 and
     * offset opcode type 1 as applyScaleKeyFrame does. A null or empty list clears the channels,
     * and the caller's list is sorted in place.
     */
    private static int applyScaleKeyFrames(QEffect overlaySubItem, List<KeyScaleInfo> scaleInfoList) {
        QKeyFrameCommonData xCommonData = new QKeyFrameCommonData();
        xCommonData.name = 0;

        QKeyFrameCommonData yCommonData = new QKeyFrameCommonData();
        yCommonData.name = 1;

        QKeyFrameCommonData zCommonData = new QKeyFrameCommonData();
        zCommonData.name = 2;

        if (scaleInfoList != null) {
            Collections.sort(scaleInfoList);
            int len = scaleInfoList.size();
            if (len > 0) {
                xCommonData.values = new QKeyFrameCommonData.Value[len];
                yCommonData.values = new QKeyFrameCommonData.Value[len];
                zCommonData.values = new QKeyFrameCommonData.Value[len];

                for (int i = 0; i < len; i++) {
                    try {
                        KeyScaleInfo scaleInfo = scaleInfoList.get(i);

                        QKeyFrameCommonData.Value tempXVal = new QKeyFrameCommonData.Value();
                        tempXVal.ts = scaleInfo.relativeTime;
                        tempXVal.floatValue = scaleInfo.scale.x;
                        // The same offset settings appear on all three axes so the channels
                        // interpolate consistently.
                        tempXVal.offsetValue = 1.0f;
                        tempXVal.method = scaleInfo.isCurvePath ? 3 : 1;
                        tempXVal.offsetOpcodeType = 1;
                        tempXVal.easingInfo = toEasingInfo(scaleInfo.mKeyBezierCurve);
                        xCommonData.values[i] = tempXVal;

                        QKeyFrameCommonData.Value tempYVal = new QKeyFrameCommonData.Value();
                        tempYVal.ts = scaleInfo.relativeTime;
                        tempYVal.floatValue = scaleInfo.scale.y;
                        tempYVal.offsetValue = 1.0f;
                        tempYVal.method = scaleInfo.isCurvePath ? 3 : 1;
                        tempYVal.offsetOpcodeType = 1;
                        tempYVal.easingInfo = toEasingInfo(scaleInfo.mKeyBezierCurve);
                        yCommonData.values[i] = tempYVal;

                        QKeyFrameCommonData.Value tempZVal = new QKeyFrameCommonData.Value();
                        tempZVal.ts = scaleInfo.relativeTime;
                        tempZVal.floatValue = scaleInfo.scale.z;
                        tempZVal.offsetValue = 1.0f;
                        tempZVal.method = scaleInfo.isCurvePath ? 3 : 1;
                        tempZVal.offsetOpcodeType = 1;
                        tempZVal.easingInfo = toEasingInfo(scaleInfo.mKeyBezierCurve);
                        zCommonData.values[i] = tempZVal;

                    } catch (Exception e) {
                        QELogger.e("EffectKeyFrameUtils", "handleScaleKeyFrame exception:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }

        // The first non-zero result is returned, leaving later axes unwritten.
        int errorCode = overlaySubItem.setKeyFrameCommonData(xCommonData);
        if (errorCode != 0) {
            return errorCode;
        }
        errorCode = overlaySubItem.setKeyFrameCommonData(yCommonData);
        if (errorCode != 0) {
            return errorCode;
        }
        errorCode = overlaySubItem.setKeyFrameCommonData(zCommonData);
        if (errorCode != 0) {
            return errorCode;
        }
        return 0;
    }

    /**
     * Builds an EffectKeyFrameInfo from the effect's stored channels. The object is always
     * returned, and its lists stay at their defaults when the effect or its static position info
     * is missing.
     */
    public static EffectKeyFrameInfo extractKeyFrameInfo(QEffect qEffect, VeMSize streamSize) {
        EffectKeyFrameInfo keyFrameInfo = new EffectKeyFrameInfo();
        if (qEffect == null) {
            return keyFrameInfo;
        }

        // The static position info supplies default values for axes that have no keyframe at a
        // given time while the channels are merged.
        EffectPosInfo posInfo = EffectUtils.getEffectPosInfo(qEffect, streamSize);
        if (posInfo == null) {
            return keyFrameInfo;
        }
        keyFrameInfo.positionList = extractPositionList(qEffect, posInfo, streamSize);
        keyFrameInfo.anchorOffsetList = extractAnchorOffsetList(qEffect, posInfo, streamSize);
        keyFrameInfo.scaleList = extractScaleList(qEffect);
        keyFrameInfo.rotationList = extractRotationList(qEffect, posInfo);
        keyFrameInfo.alphaList = extractAlphaList(qEffect);

        return keyFrameInfo;
    }

    /**
     * Returns the effect's position info at a time from its interpolated 3D transform, or the
     * static position info when the engine has no transform at that time; null only for a null
     * effect.
     */
    public static EffectPosInfo getEffectPosInfoAt(QEffect qEffect, int time, VeMSize streamSize) {
        if (qEffect == null) {
            return null;
        }
        QTransformInfo posInfo = qEffect.getKeyFrame3DTransformInfo(time);
        if (posInfo == null) {
            return EffectUtils.getEffectPosInfo(qEffect, streamSize);
        }
        return EffectUtils.transformToPosInfo(posInfo, streamSize);
    }

    /**
     * Reads the clip keyframes written by applyClipKeyFrames back into models, in the order the
     * engine stores them. A null clip, missing group effect or absent data all give an empty list.
     */
    public static ArrayList<ClipKeyFrameInfo> getClipKeyFrames(QClip qClip, VeMSize streamSize) {
        ArrayList<ClipKeyFrameInfo> infoList = new ArrayList<>();
        if (qClip == null) {
            return infoList;
        }
        // The group effect may be null here; getTransformData handles that by returning null.
        QEffect groupEffect = EffectUtils.getGroupEffect(qClip, -10, 0);
        QKeyFrameTransformData keyFrameTransformData = getTransformData(groupEffect);
        if (keyFrameTransformData == null || keyFrameTransformData.values == null) {
            return infoList;
        }
        for (int i = 0; i < keyFrameTransformData.values.length; i++) {
            QKeyFrameTransformData.Value value = keyFrameTransformData.values[i];
            int relativeTime = value.ts;
            // Center values are turned back into pixels with getAbsoluteValue against width and
            // height using a scale of 10000.
            int centerX = RectTransUtils.getAbsoluteValue(value.x, streamSize.width, 10000);
            int centerY = RectTransUtils.getAbsoluteValue(value.y, streamSize.height, 10000);
            // Rotation is stored in hundredths, so 9050 reads back as 90.5.
            float rotation = value.rotation / 100.0f;
            ClipKeyFrameInfo clipKeyFrameInfo = new ClipKeyFrameInfo(centerX, centerY, value.widthRatio, value.heightRatio, rotation, relativeTime);
            clipKeyFrameInfo.isCurvePath = value.method == 3;
            infoList.add(clipKeyFrameInfo);

        }
        return infoList;
    }

    /**
     * Reads the clip transform keyframes from the property that applyClipKeyFrames writes, or null
     * for a null effect.
     */
    private static QKeyFrameTransformData getTransformData(QEffect qEffect) {
        if (qEffect == null) {
            return null;
        }
        return (QKeyFrameTransformData) qEffect.getProperty(4198);
    }

    /**
     * Merges rotation channels 6, 7 and 8 into one frame per timestamp. A frame seen only in some
     * channels keeps the effect's static degree for the missing axes.
     */
    private static List<KeyRotationInfo> extractRotationList(QEffect qEffect, EffectPosInfo effectPosInfo) {

        HashMap<Integer, KeyRotationInfo> keyRotationInfoHashMap = new HashMap<>();
        QKeyFrameCommonData rotXCommonData = qEffect.getKeyFrameCommonData(6);
        if (rotXCommonData != null && rotXCommonData.values != null) {

            for (QKeyFrameCommonData.Value value : rotXCommonData.values) {
                KeyRotationInfo rotationInfo = keyRotationInfoHashMap.get(value.ts);
                if (rotationInfo == null) {
                    // The frame is created on first sight of a timestamp in any channel and reused
                    // for the other axes at the same time.
                    rotationInfo = new KeyRotationInfo(value.ts, effectPosInfo.degree.x, effectPosInfo.degree.y, effectPosInfo.degree.z);
                    keyRotationInfoHashMap.put(value.ts, rotationInfo);
                }
                rotationInfo.rotation.x = value.floatValue;
                // Curve flag and easing are overwritten by each channel in turn, so for a shared
                // timestamp the last channel read (z, then y, then x, whichever exists) decides
                // them.
                rotationInfo.isCurvePath = value.method == 3;
                rotationInfo.baseOffset.x = value.offsetValue;

                applyEasingInfo(rotationInfo, value.easingInfo);
            }
        }

        QKeyFrameCommonData rotYCommonData = qEffect.getKeyFrameCommonData(7);

        if (rotYCommonData != null && rotYCommonData.values != null) {

            for (QKeyFrameCommonData.Value value : rotYCommonData.values) {
                KeyRotationInfo rotationInfo = keyRotationInfoHashMap.get(value.ts);

                if (rotationInfo == null) {
                    rotationInfo = new KeyRotationInfo(value.ts, effectPosInfo.degree.x, effectPosInfo.degree.y, effectPosInfo.degree.z);
                    keyRotationInfoHashMap.put(value.ts, rotationInfo);
                }

                rotationInfo.rotation.y = value.floatValue;
                rotationInfo.isCurvePath = value.method == 3;
                rotationInfo.baseOffset.y = value.offsetValue;
                applyEasingInfo(rotationInfo, value.easingInfo);
            }
        }

        QKeyFrameCommonData rotZCommonData = qEffect.getKeyFrameCommonData(8);

        if (rotZCommonData != null && rotZCommonData.values != null) {

            for (QKeyFrameCommonData.Value value : rotZCommonData.values) {
                KeyRotationInfo rotationInfo = keyRotationInfoHashMap.get(value.ts);

                if (rotationInfo == null) {
                    rotationInfo = new KeyRotationInfo(value.ts, effectPosInfo.degree.x, effectPosInfo.degree.y, effectPosInfo.degree.z);
                    keyRotationInfoHashMap.put(value.ts, rotationInfo);
                }

                rotationInfo.rotation.z = value.floatValue;
                rotationInfo.isCurvePath = value.method == 3;
                rotationInfo.baseOffset.z = value.offsetValue;
                applyEasingInfo(rotationInfo, value.easingInfo);
            }
        }

        // HashMap iteration order is not defined, so the frames are collected and sorted before
        // returning.
        List<KeyRotationInfo> rotationInfoList = new ArrayList<>();
        for (Integer key : keyRotationInfoHashMap.keySet()) {
            rotationInfoList.add(keyRotationInfoHashMap.get(key));
        }

        Collections.sort(rotationInfoList);

        return rotationInfoList;
    }

    /**
     * Copies the engine easing back onto a frame. Only the first curve is used, and the id is set
     * only when the frame has a curve, which may be one left there by an earlier channel.
     */
    private static void applyEasingInfo(BaseKeyFrame posInfo, QKeyFrameTransformData.EasingInfo easingInfo) {
        if (easingInfo != null) {
            applyCurves(posInfo, easingInfo.curves);
            // Without a curve the id has nowhere to go, so an easing with an id but no curves is
            // dropped.
            if (posInfo.mKeyBezierCurve != null) {
                posInfo.mKeyBezierCurve.id = easingInfo.id;
            }
        }
    }

    /**
     * Copies only the first engine curve into a new KeyBezierCurve; a null or empty array leaves
     * the frame's existing curve untouched, and each point is copied only when present.
     */
    private static void applyCurves(BaseKeyFrame keyFrame, QBezierCurve[] curves) {
        if ((curves != null) && (curves.length > 0)) {
            KeyBezierCurve bezierCurve = new KeyBezierCurve();
            // curves[0] is assumed non-null; a null element would throw here.
            QBezierCurve qBezierCurve = curves[0];
            if (qBezierCurve.start != null) {
                bezierCurve.start = new QPoint(qBezierCurve.start.x, qBezierCurve.start.y);
            }
            if (qBezierCurve.stop != null) {
                bezierCurve.stop = new QPoint(qBezierCurve.stop.x, qBezierCurve.stop.y);
            }
            if (qBezierCurve.c0 != null) {
                bezierCurve.c0 = new QPoint(qBezierCurve.c0.x, qBezierCurve.c0.y);
            }
            if (qBezierCurve.c1 != null) {
                bezierCurve.c1 = new QPoint(qBezierCurve.c1.x, qBezierCurve.c1.y);
            }
            keyFrame.mKeyBezierCurve = bezierCurve;
        }
    }

    /**
     * Merges anchor offset channels 9, 10 and 11 into one frame per timestamp, converting values
     * back to pixels. Axes missing at a timestamp keep the effect's static anchor offset.
     */
    private static List<KeyAnchorOffset> extractAnchorOffsetList(QEffect qEffect, EffectPosInfo effectPosInfo, VeMSize streamSize) {
        HashMap<Integer, KeyAnchorOffset> keyAnchorOffsetInfoHashMap = new HashMap<>();
        QKeyFrameCommonData qKeyFrameCommonData = qEffect.getKeyFrameCommonData(9);
        if (qKeyFrameCommonData != null && qKeyFrameCommonData.values != null) {

            for (QKeyFrameCommonData.Value value : qKeyFrameCommonData.values) {
                KeyAnchorOffset anchorOffsetInfo = keyAnchorOffsetInfoHashMap.get(value.ts);
                if (anchorOffsetInfo == null) {
                    anchorOffsetInfo = new KeyAnchorOffset(value.ts, effectPosInfo.anchorOffset.x, effectPosInfo.anchorOffset.y, effectPosInfo.anchorOffset.z);
                    keyAnchorOffsetInfoHashMap.put(value.ts, anchorOffsetInfo);
                }
                // x and z are converted against the stream width and y against the height,
                // mirroring applyAnchorOffsetList; the base offset is converted the same way.
                anchorOffsetInfo.anchorOffset.x = RectTransUtils.getAbsoluteValue(value.floatValue, streamSize.width, 1);
                anchorOffsetInfo.isCurvePath = value.method == 3;
                anchorOffsetInfo.baseOffset.x = RectTransUtils.getAbsoluteValue(value.offsetValue, streamSize.width, 1);

                applyEasingInfo(anchorOffsetInfo, value.easingInfo);
            }
        }

        QKeyFrameCommonData qyCommonData = qEffect.getKeyFrameCommonData(10);

        if (qyCommonData != null && qyCommonData.values != null) {

            for (QKeyFrameCommonData.Value value : qyCommonData.values) {
                KeyAnchorOffset anchorOffsetInfo = keyAnchorOffsetInfoHashMap.get(value.ts);

                if (anchorOffsetInfo == null) {
                    anchorOffsetInfo = new KeyAnchorOffset(value.ts, effectPosInfo.anchorOffset.x, effectPosInfo.anchorOffset.y, effectPosInfo.anchorOffset.z);
                    keyAnchorOffsetInfoHashMap.put(value.ts, anchorOffsetInfo);
                }

                anchorOffsetInfo.anchorOffset.y = RectTransUtils.getAbsoluteValue(value.floatValue, streamSize.height, 1);
                anchorOffsetInfo.isCurvePath = value.method == 3;
                anchorOffsetInfo.baseOffset.y = RectTransUtils.getAbsoluteValue(value.offsetValue, streamSize.height, 1);
                applyEasingInfo(anchorOffsetInfo, value.easingInfo);
            }
        }

        QKeyFrameCommonData qzCommonData = qEffect.getKeyFrameCommonData(11);

        if (qzCommonData != null && qzCommonData.values != null) {

            for (QKeyFrameCommonData.Value value : qzCommonData.values) {
                KeyAnchorOffset anchorOffsetInfo = keyAnchorOffsetInfoHashMap.get(value.ts);

                if (anchorOffsetInfo == null) {
                    anchorOffsetInfo = new KeyAnchorOffset(value.ts, effectPosInfo.anchorOffset.x, effectPosInfo.anchorOffset.y, effectPosInfo.anchorOffset.z);
                    keyAnchorOffsetInfoHashMap.put(value.ts, anchorOffsetInfo);
                }

                anchorOffsetInfo.anchorOffset.z = RectTransUtils.getAbsoluteValue(value.floatValue, streamSize.width, 1);
                anchorOffsetInfo.isCurvePath = value.method == 3;
                anchorOffsetInfo.baseOffset.z = RectTransUtils.getAbsoluteValue(value.offsetValue, streamSize.width, 1);
                applyEasingInfo(anchorOffsetInfo, value.easingInfo);
            }
        }

        List<KeyAnchorOffset> anchorOffsetList = new ArrayList<>();
        for (Integer key : keyAnchorOffsetInfoHashMap.keySet()) {
            anchorOffsetList.add(keyAnchorOffsetInfoHashMap.get(key));
        }

        Collections.sort(anchorOffsetList);

        return anchorOffsetList;
    }


    /**
     * Merges position channels 3, 4 and 5 into one frame per timestamp, converting back to pixels,
     * with the effect's static center filling axes that have no keyframe at that time.
     */
    private static List<KeyPosInfo> extractPositionList(QEffect qEffect, EffectPosInfo effectPosInfo, VeMSize streamSize) {
        HashMap<Integer, KeyPosInfo> keyPosInfoHashMap = new HashMap<>();
        QKeyFrameCommonData qxCommonData = qEffect.getKeyFrameCommonData(3);
        if (qxCommonData != null && qxCommonData.values != null) {

            for (QKeyFrameCommonData.Value value : qxCommonData.values) {
                KeyPosInfo posInfo = keyPosInfoHashMap.get(value.ts);
                if (posInfo == null) {
                    posInfo = new KeyPosInfo(value.ts, effectPosInfo.center.x, effectPosInfo.center.y, effectPosInfo.center.z);
                    keyPosInfoHashMap.put(value.ts, posInfo);
                }
                // The x value and its base offset are converted against the stream width, as are z
                // below, while y uses the height.
                posInfo.center.x = RectTransUtils.getAbsoluteValue(value.floatValue, streamSize.width, 1);
                posInfo.isCurvePath = value.method == 3;
                posInfo.baseOffset.x = RectTransUtils.getAbsoluteValue(value.offsetValue, streamSize.width, 1);

                applyEasingInfo(posInfo, value.easingInfo);
            }
        }

        QKeyFrameCommonData qyCommonData = qEffect.getKeyFrameCommonData(4);

        if (qyCommonData != null && qyCommonData.values != null) {

            for (QKeyFrameCommonData.Value value : qyCommonData.values) {
                KeyPosInfo posInfo = keyPosInfoHashMap.get(value.ts);

                if (posInfo == null) {
                    posInfo = new KeyPosInfo(value.ts, effectPosInfo.center.x, effectPosInfo.center.y, effectPosInfo.center.z);
                    keyPosInfoHashMap.put(value.ts, posInfo);
                }

                posInfo.center.y = RectTransUtils.getAbsoluteValue(value.floatValue, streamSize.height, 1);
                posInfo.isCurvePath = value.method == 3;
                posInfo.baseOffset.y = RectTransUtils.getAbsoluteValue(value.offsetValue, streamSize.height, 1);
                applyEasingInfo(posInfo, value.easingInfo);
            }
        }

        QKeyFrameCommonData qzCommonData = qEffect.getKeyFrameCommonData(5);

        if (qzCommonData != null && qzCommonData.values != null) {

            for (QKeyFrameCommonData.Value value : qzCommonData.values) {
                KeyPosInfo posInfo = keyPosInfoHashMap.get(value.ts);

                if (posInfo == null) {
                    posInfo = new KeyPosInfo(value.ts, effectPosInfo.center.x, effectPosInfo.center.y, effectPosInfo.center.z);
                    keyPosInfoHashMap.put(value.ts, posInfo);
                }

                posInfo.center.z = RectTransUtils.getAbsoluteValue(value.floatValue, streamSize.width, 1);
                posInfo.isCurvePath = value.method == 3;
                posInfo.baseOffset.z = RectTransUtils.getAbsoluteValue(value.offsetValue, streamSize.width, 1);
                applyEasingInfo(posInfo, value.easingInfo);
            }
        }

        List<KeyPosInfo> posInfoList = new ArrayList<>();
        for (Integer key : keyPosInfoHashMap.keySet()) {
            posInfoList.add(keyPosInfoHashMap.get(key));
        }

        //order by relativeTime
        Collections.sort(posInfoList);
        return posInfoList;
    }

    /**
     * Returns the named uniform track of the given effect as time-sorted frames, empty when the
     * track has no values.
     */
    public static List<KeyAttributeInfo> getUniformKeyFrames(QEffect qEffect, String key) {
        return extractUniformList(qEffect, key);
    }

    /**
     * Reads the opacity keyframes from the sub-item at index 15 and converts them to percentages,
     * returning an empty list when there is no data or no frames.
     */
    private static List<KeyAlphaInfo> extractAlphaList(QEffect qEffect) {
        List<KeyAlphaInfo> keyAlphaInfoList = new ArrayList<>();
        QKeyFrameFloatData keyFrameFloatData = getAlphaKeyFrameData(qEffect);
        if (keyFrameFloatData == null || keyFrameFloatData.values == null || keyFrameFloatData.values.length == 0) {
            return keyAlphaInfoList;
        }
        for (int i = 0; i < keyFrameFloatData.values.length; i++) {
            QKeyFrameFloatData.Value value = keyFrameFloatData.values[i];
            // The float is scaled by 100 and truncated, so 0.8 becomes 80.
            KeyAlphaInfo keyAlphaInfo = new KeyAlphaInfo(value.ts, (int) (value.floatValue * 100));
            keyAlphaInfo.isCurvePath = value.method == 3;
            // Every frame gets the same base value, taken from the stored data rather than per
            // frame.
            keyAlphaInfo.baseValue = (int) (keyFrameFloatData.baseValue * 100);
            applyEasingInfo(keyAlphaInfo, value.easingInfo);
            keyAlphaInfoList.add(keyAlphaInfo);
        }
        Collections.sort(keyAlphaInfoList);
        return keyAlphaInfoList;

    }

    /**
     * Merges scale channels 0, 1 and 2 into one frame per timestamp, with no stream conversion.
     */
    private static List<KeyScaleInfo> extractScaleList(QEffect qEffect) {
        HashMap<Integer, KeyScaleInfo> keyScaleInfoHashMap = new HashMap<>();
        QKeyFrameCommonData scaleXCommonData = qEffect.getKeyFrameCommonData(0);
        if (scaleXCommonData != null && scaleXCommonData.values != null) {

            for (QKeyFrameCommonData.Value value : scaleXCommonData.values) {
                KeyScaleInfo scaleInfo = keyScaleInfoHashMap.get(value.ts);
                if (scaleInfo == null) {
                    // Axes without a keyframe at this timestamp default to 1.0 rather than the
                    // effect's static scale.
                    scaleInfo = new KeyScaleInfo(value.ts, 1.0f, 1.0f, 1.0f);
                    keyScaleInfoHashMap.put(value.ts, scaleInfo);
                }
                scaleInfo.scale.x = value.floatValue;
                scaleInfo.isCurvePath = value.method == 3;
                scaleInfo.baseOffset.x = value.offsetValue;

                applyEasingInfo(scaleInfo, value.easingInfo);
            }
        }

        QKeyFrameCommonData scaleYCommonData = qEffect.getKeyFrameCommonData(1);

        if (scaleYCommonData != null && scaleYCommonData.values != null) {

            for (QKeyFrameCommonData.Value value : scaleYCommonData.values) {
                KeyScaleInfo scaleInfo = keyScaleInfoHashMap.get(value.ts);

                if (scaleInfo == null) {
                    scaleInfo = new KeyScaleInfo(value.ts, 1.0f, 1.0f, 1.0f);
                    keyScaleInfoHashMap.put(value.ts, scaleInfo);
                }

                scaleInfo.scale.y = value.floatValue;
                scaleInfo.isCurvePath = value.method == 3;
                scaleInfo.baseOffset.y = value.offsetValue;

                applyEasingInfo(scaleInfo, value.easingInfo);
            }
        }

        QKeyFrameCommonData scaleZCommonData = qEffect.getKeyFrameCommonData(2);

        if (scaleZCommonData != null && scaleZCommonData.values != null) {

            for (QKeyFrameCommonData.Value value : scaleZCommonData.values) {
                KeyScaleInfo scaleInfo = keyScaleInfoHashMap.get(value.ts);

                if (scaleInfo == null) {
                    scaleInfo = new KeyScaleInfo(value.ts, 1.0f, 1.0f, 1.0f);
                    keyScaleInfoHashMap.put(value.ts, scaleInfo);
                }

                scaleInfo.scale.z = value.floatValue;
                scaleInfo.isCurvePath = value.method == 3;
                scaleInfo.baseOffset.z = value.offsetValue;
                applyEasingInfo(scaleInfo, value.easingInfo);
            }
        }

        List<KeyScaleInfo> scaleInfoList = new ArrayList<>();
        for (Integer key : keyScaleInfoHashMap.keySet()) {
            scaleInfoList.add(keyScaleInfoHashMap.get(key));
        }

        Collections.sort(scaleInfoList);

        return scaleInfoList;
    }

    /**
     * Returns the mask state at a time, starting from the static mask info and replacing each
     * group of values only where the mask sub-item has a keyframe value at that time. It returns
     * null when the effect, its static mask info or the mask sub-item is missing.
     */
    public static EffectMaskInfo getMaskInfo(QEffect qEffect, int relativeTime) {
        if (qEffect == null) {
            return null;
        }
        // The static info is the fallback for any field whose track has no value at the time.
        EffectMaskInfo effectMaskInfo = EffectUtils.getMaskInfo(qEffect, false);
        if (effectMaskInfo == null) {
            return null;
        }
        // Mask keyframes live on the sub-item at index 4, where applyMaskKeyFrames writes them.
        QEffect maskEffect = qEffect.getSubItemEffect(4, 0.0F);
        if (maskEffect == null) {
            return null;
        }
        //no mask keyframe fill with last
        if (maskEffect.getKeyframeUnifrom("u_center_x", relativeTime) != null) {

            // Only the u_center_x track is checked, yet all four position values are read;
            // getKeyFrameUniformValue returns 0 for any of the other three that has no value.
            double center_x = getKeyFrameUniformValue(maskEffect, "u_center_x", relativeTime);
            double center_y = getKeyFrameUniformValue(maskEffect, "u_center_y", relativeTime);
            double radius2 = getKeyFrameUniformValue(maskEffect, "u_radius_2", relativeTime);
            double radius1 = getKeyFrameUniformValue(maskEffect, "u_radius_1", relativeTime);
            QEGroupConst.isSubtitleGroup(EffectUtils.getClipGroupId(qEffect));
            // The stored center reverses the encoding in applyMaskKeyFrames: 13000 gives (13000 -
            // 10000) / 2 = 1500, and a radius of 600 gives 300.
            effectMaskInfo.centerX = (float) ((center_x - 10000.0) / 2.0);
            effectMaskInfo.centerY = (float) ((center_y - 10000.0) / 2.0);
            effectMaskInfo.radiusY = (float) (radius1 / 2.0);
            effectMaskInfo.radiusX = (float) (radius2 / 2.0);
        }
        // Softness is read unconverted and truncated to an int.
        if (maskEffect.getKeyframeUnifrom("u_softness", relativeTime) != null) {
            effectMaskInfo.softness = (int) getKeyFrameUniformValue(maskEffect, "u_softness", relativeTime);
        }
        if (maskEffect.getKeyframeUnifrom("u_rotation", relativeTime) != null) {
            double rotation = getKeyFrameUniformValue(maskEffect, "u_rotation", relativeTime);
            effectMaskInfo.rotation = (float) (rotation / 100.0);
        }
        if (maskEffect.getKeyframeUnifrom("u_reverse", relativeTime) != null) {
            double reverse = getKeyFrameUniformValue(maskEffect, "u_reverse", relativeTime);
            // Any interpolated value above 50 counts as reversed, matching the 100 and 0 written
            // for true and false.
            effectMaskInfo.reverse = reverse > 50.0d;
        }
        return effectMaskInfo;
    }

    /**
     * Public entry point for writing mask keyframes; a null info clears all seven mask tracks.
     */
    public static int setMaskKeyFrames(QEffect qEffect, MaskKeyFrameInfo maskKeyFrameInfo) {
        return applyMaskKeyFrames(qEffect, maskKeyFrameInfo);
    }

    /**
     * Public entry point for replacing one named uniform track; the given list is sorted in place.
     */
    public static int setUniformKeyFrames(QEffect qEffect, String key, List<KeyAttributeInfo> list) {
        return applyUniformKeyFrames(qEffect, key, list);
    }

    /**
     * Reads the mask tracks back into a MaskKeyFrameInfo, reversing the encodings of
     * applyMaskKeyFrames. The object is always returned, with empty or default lists when the
     * effect or mask sub-item is missing.
     */
    public static MaskKeyFrameInfo extractMaskKeyFrameInfo(QEffect qEffect) {
        MaskKeyFrameInfo maskKeyFrameInfo = new MaskKeyFrameInfo();
        if (qEffect == null) {
            return maskKeyFrameInfo;
        }
        QEffect maskQEffect = qEffect.getSubItemEffect(4, 0.0F);
        if (maskQEffect == null) {
            return maskKeyFrameInfo;
        }

        List<KeyAttributeInfo> keyCenterXInfoList = extractUniformList(maskQEffect, "u_center_x");
        List<KeyAttributeInfo> keyCenterYInfoList = extractUniformList(maskQEffect, "u_center_y");
        List<KeyAttributeInfo> keyRadius2InfoList = extractUniformList(maskQEffect, "u_radius_2");
        List<KeyAttributeInfo> keyRadius1InfoList = extractUniformList(maskQEffect, "u_radius_1");
        List<KeyMaskPosInfo> maskPosList = new ArrayList<>();
        // Position frames are rebuilt only when all four tracks have frames; otherwise maskPosList
        // is set to an empty list.
        if (keyCenterXInfoList.size() > 0 && keyCenterYInfoList.size() > 0 && keyRadius2InfoList.size() > 0 && keyRadius1InfoList.size() > 0) {
            QEGroupConst.isSubtitleGroup(EffectUtils.getClipGroupId(qEffect));
            int len = keyCenterXInfoList.size();
            for (int i = 0; i < len; i++) {
                KeyAttributeInfo centerXInfo = keyCenterXInfoList.get(i);
                // The tracks are paired by index after sorting, so the time and curve settings
                // come from the u_center_x frame. For example stored values 13000 and 9000 give
                // centerX 1500 and centerY -500.
                float centerX = (float) ((keyCenterXInfoList.get(i).attrValue - 10000.0) / 2);
                float centerY = (float) ((keyCenterYInfoList.get(i).attrValue - 10000.0) / 2);
                float radius1 = (float) (keyRadius1InfoList.get(i).attrValue / 2);
                float radius2 = (float) (keyRadius2InfoList.get(i).attrValue / 2);
                KeyMaskPosInfo keyMaskPosInfo = new KeyMaskPosInfo(keyCenterXInfoList.get(i).relativeTime, centerX, centerY, radius2, radius1);
                keyMaskPosInfo.isCurvePath = centerXInfo.isCurvePath;
                keyMaskPosInfo.mKeyBezierCurve = centerXInfo.mKeyBezierCurve;
                keyMaskPosInfo.offsetOpcodeType = centerXInfo.offsetOpcodeType;
                maskPosList.add(keyMaskPosInfo);
            }
        }
        maskKeyFrameInfo.maskPosList = maskPosList;

        maskKeyFrameInfo.softnessList = extractUniformList(maskQEffect, "u_softness");

        List<KeyAttributeInfo> rotationList = extractUniformList(maskQEffect, "u_rotation");
        List<KeyAttributeInfo> rotWrapList = new ArrayList<>();
        for (KeyAttributeInfo rotationInfo : rotationList) {
            // Rotation is divided by 100 to return to degrees, so 3025 gives 30.25.
            KeyAttributeInfo rotationWrapInfo = new KeyAttributeInfo(rotationInfo.relativeTime, rotationInfo.attrValue / 100.0);
            rotationWrapInfo.isCurvePath = rotationInfo.isCurvePath;
            rotationWrapInfo.mKeyBezierCurve = rotationInfo.mKeyBezierCurve;
            rotationWrapInfo.offsetOpcodeType = rotationInfo.offsetOpcodeType;
            rotWrapList.add(rotationWrapInfo);
        }
        maskKeyFrameInfo.rotationList = rotWrapList;

        List<KeyAttributeInfo> reverseAttrList = extractUniformList(maskQEffect, "u_reverse");
        List<KeyBAttrInfo> reverseList = new ArrayList<>();
        for (KeyAttributeInfo attributeInfo : reverseAttrList) {
            // A stored value above 50 maps to true, so 100 gives true and 0 gives false.
            KeyBAttrInfo reverseInfo = new KeyBAttrInfo(attributeInfo.relativeTime, attributeInfo.attrValue > 50.0d);
            reverseInfo.isCurvePath = attributeInfo.isCurvePath;
            reverseInfo.mKeyBezierCurve = attributeInfo.mKeyBezierCurve;
            reverseInfo.offsetOpcodeType = attributeInfo.offsetOpcodeType;
            reverseList.add(reverseInfo);
        }
        maskKeyFrameInfo.reverseList = reverseList;
        return maskKeyFrameInfo;
    }

    /**
     * Turns one named uniform track into sorted attribute frames. A missing track or one without
     * values gives an empty list.
     */
    private static List<KeyAttributeInfo> extractUniformList(QEffect maskQEffect, String centerXKey) {

        HashMap<Integer, BaseKeyFrame> keyXAttributeInfoMap = new HashMap<>();
        QKeyFrameUniformData centerXUniformData = maskQEffect.getKeyframeUnifromData(centerXKey);
        if (centerXUniformData != null && centerXUniformData.values != null) {

            for (QKeyFrameUniformData.Value value : centerXUniformData.values) {
                KeyAttributeInfo keyXInfo = new KeyAttributeInfo(value.ts, value.floatValue);
                // Frames are keyed by timestamp, so when the engine returns two frames at the same
                // time, only the later one in the array is kept.
                keyXAttributeInfoMap.put(value.ts, keyXInfo);
                keyXInfo.isCurvePath = value.method == 3;
                applyEasingInfo(keyXInfo, value.easingInfo);
            }
        }

        List<KeyAttributeInfo> keyCenterInfoList = new ArrayList<>();
        for (Integer key : keyXAttributeInfoMap.keySet()) {
            keyCenterInfoList.add((KeyAttributeInfo) keyXAttributeInfoMap.get(key));
        }

        // The map has no defined order, so sorting is what gives callers the time order that index
        // pairing in extractMaskKeyFrameInfo relies on.
        Collections.sort(keyCenterInfoList);
        return keyCenterInfoList;
    }
}

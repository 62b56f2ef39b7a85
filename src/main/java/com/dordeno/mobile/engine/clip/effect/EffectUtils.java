/*
 * Static helpers that create, change and read the engine's effect objects (QEffect and QBoxEffect)
 * on a clip or storyboard, and convert them to and from the app's effect models. They work through
 * numbered properties, sub items and 3D transforms. Writers such as addEffect create an effect,
 * insert it into the clip, then set its range, position and source, and remove and destroy it if a
 * later step fails; readers such as parseEffect build a BaseEffect subclass from the same
 * properties. Positions pass through apply3DTransform and transformToPosInfo, which convert
 * between pixels of the stream size and the engine's scaled values. Many sub item writers first
 * ensure the overlay sub item (type 15) through getOverlaySubItem, and new layers come from
 * getEffectLayerTop or getSubtitleLayerTop. Int results use 0 for success, mostly 2 for a null or
 * invalid argument and 4 for a sub item that cannot be found or made.
 */
package com.dordeno.mobile.engine.clip.effect;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.dordeno.mobile.component.template.XytManager;
import com.dordeno.mobile.component.template.model.XytInfo;
import com.dordeno.mobile.component.template.util._QStyleUtil;
import com.dordeno.mobile.engine.EngineFacade;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.constant.DisplayInfo;
import com.dordeno.mobile.engine.constant.EffectConstants;
import com.dordeno.mobile.engine.constant.QEGroupConst;
import com.dordeno.mobile.engine.entity.Ve3DDataF;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.model.AeGroupEffect;
import com.dordeno.mobile.engine.model.AnimEffect;
import com.dordeno.mobile.engine.model.AudioEffect;
import com.dordeno.mobile.engine.model.BaseEffect;
import com.dordeno.mobile.engine.model.CollageEffect;
import com.dordeno.mobile.engine.model.FloatEffect;
import com.dordeno.mobile.engine.model.MosaicEffect;
import com.dordeno.mobile.engine.model.PaintGroupEffect;
import com.dordeno.mobile.engine.model.SubtitleEffect;
import com.dordeno.mobile.engine.model.clip.AnimFilterInfo;
import com.dordeno.mobile.engine.model.clip.ColorCurveInfo;
import com.dordeno.mobile.engine.model.clip.FilterInfo;
import com.dordeno.mobile.engine.model.clip.ParamAdjust;
import com.dordeno.mobile.engine.model.effect.AnimType;
import com.dordeno.mobile.engine.model.effect.AudioFade;
import com.dordeno.mobile.engine.model.effect.AudioLyric;
import com.dordeno.mobile.engine.model.effect.EffectAddItem;
import com.dordeno.mobile.engine.model.effect.EffectAudioInfo;
import com.dordeno.mobile.engine.model.effect.EffectChromaInfo;
import com.dordeno.mobile.engine.model.effect.EffectMaskInfo;
import com.dordeno.mobile.engine.model.effect.EffectOverlayInfo;
import com.dordeno.mobile.engine.model.effect.EffectPosInfo;
import com.dordeno.mobile.engine.model.effect.EffectReplaceItem;
import com.dordeno.mobile.engine.model.effect.EffectSubFx;
import com.dordeno.mobile.engine.model.effect.MosaicInfo;
import com.dordeno.mobile.engine.model.effect.MotionTitleInfo;
import com.dordeno.mobile.engine.model.effect.PaintItem;
import com.dordeno.mobile.engine.model.effect.PaintLayer;
import com.dordeno.mobile.engine.model.effect.ShadowInfo;
import com.dordeno.mobile.engine.model.effect.StrokeInfo;
import com.dordeno.mobile.engine.model.effect.SubPluginAttriItem;
import com.dordeno.mobile.engine.model.effect.SubPluginInfo;
import com.dordeno.mobile.engine.model.effect.SubtitleAnim;
import com.dordeno.mobile.engine.model.effect.TextBubble;
import com.dordeno.mobile.engine.model.effect.TextBubbleInfo;
import com.dordeno.mobile.engine.model.effect.keyframe.KeyAttributeInfo;
import com.dordeno.mobile.engine.template.DftXytConstant;
import com.dordeno.mobile.engine.template.TemplateLookup;
import com.dordeno.mobile.engine.template.TemplateUtil;
import com.dordeno.mobile.engine.format.PlaceholderParser;
import com.dordeno.mobile.engine.utils.FileUtil;
import com.dordeno.mobile.engine.utils.MediaFileUtils;
import com.dordeno.mobile.engine.utils.RangeConverter;
import com.dordeno.mobile.engine.utils.RectTransUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jallarix.basedef.QPointFloat;
import jallarix.engine.base.QAudioGain;
import jallarix.engine.base.QBubbleTemplateInfo;
import jallarix.engine.base.QBubbleTextSource;
import jallarix.engine.base.QDrawLayerPaintPen;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QTextMulInfo;
import jallarix.engine.base.QTransformInfo;
import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QBoxEffect;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QFade;
import jallarix.engine.clip.QKeyFrameColorCurveData;
import jallarix.engine.clip.QMediaMulSource;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QBitmap;
import jallarix.utils.QBitmapFactory;
import jallarix.utils.QColorSpace;
import jallarix.utils.QPoint;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

public class EffectUtils {

    /**
     * Stores 1 or 0 in property 4113. isRepeat reads that same property and reports true only for
     * the integer 1, so an audio effect added by addEffect, which calls this with true, later
     * reads back as repeating. The reverse flag that isAudioReverse reads is property 4338,
     * written by setEffectFlags. A null effect returns 2 and writes nothing.
     */
    public static int setAudioReverse(QEffect qEffect, boolean reverse) {
        if (qEffect == null) {
            return 2;
        }
        return qEffect.setProperty(4113, reverse ? 1 : 0);
    }

    /**
     * Reads property 4338 as a Boolean, the value setEffectFlags writes. An unset property or a
     * null effect gives false.
     */
    public static boolean isAudioReverse(QEffect qEffect) {
        if (qEffect == null) {
            return false;
        }
        Object property = qEffect.getProperty(4338);
        if (property != null) {
            return ((Boolean) property).booleanValue();
        }
        return false;
    }

    /**
     * Folds an angle into the range -360 to 360 by whole turns, keeping both bounds as they are.
     * For example 725 becomes 5 and -400 becomes -40, while 360 stays 360. setMask applies it
     * before encoding the rotation and getMaskInfo applies it after decoding, so both directions
     * agree.
     */
    private static float normalizeDegree(float degree) {
        while (degree > 360.0f) {
            degree -= 360.0f;
        }
        while (degree < -360.0f) {
            degree += 360.0f;
        }
        return degree;
    }

    /**
     * Scans every effect in groups 4 and 11 and returns the highest layer id found, with a floor
     * of 10, plus 0.1. With no such effects the result is 10.1; with layers 10.3 and 12.0 present
     * it is 12.1. addEffect and appendGroupEffectCopy use it for groups 4 and 11, so a new
     * subtitle lands above the existing ones and below the 10000 floor of getEffectLayerTop.
     */
    public static float getSubtitleLayerTop(QClip qClip) {
        float startIndex = 10.0f;
        int[] groupIds = {4, 11};
        for (int i = 0; i < 2; i++) {
            int groupId = groupIds[i];
            int groupEffectCount = EffectUtils.getGroupEffectCount(qClip, groupId);
            for (int index = 0; index < groupEffectCount; index++) {
                // An effect with no stored layer reads as 0 and so never lifts the result above
                // the floor.
                startIndex = Math.max(startIndex, EffectUtils.getEffectLayerId(EffectUtils.getGroupEffect(qClip, groupId, index)));
            }
        }
        return startIndex + 0.1f;
    }

    /**
     * Builds one engine text source for a single bubble from the model. The text colour goes to
     * the constructor twice, and a null font path becomes an empty string. The mirror maps to the
     * reversal flags, with EFFECT_FLIP_XY setting both. The flag z chooses the change flag: 0 when
     * true and 319 when false. setMirror and setTextBubbles pass true for every group except 3.
     */
    static QBubbleTextSource buildBubbleTextSource(String templatePath, boolean z, QPoint qPoint, QRect qRect, FloatEffect.Mirror mirror, TextBubble textBubble) {
        int textColor = textBubble.mTextColor;
        QBubbleTextSource qBubbleTextSource = new QBubbleTextSource(textColor, false, false, 0.0f, qPoint, qRect, 100, textColor, textBubble.mText, TemplateLookup.getTemplateId(templatePath), textBubble.mFontPath == null ? "" : textBubble.mFontPath);
        qBubbleTextSource.horizontalReversal = mirror == FloatEffect.Mirror.EFFECT_FLIP_X || mirror == FloatEffect.Mirror.EFFECT_FLIP_XY;
        qBubbleTextSource.verticalReversal = mirror == FloatEffect.Mirror.EFFECT_FLIP_Y || mirror == FloatEffect.Mirror.EFFECT_FLIP_XY;
        qBubbleTextSource.textAlignment = textBubble.mTextAlignment;
        qBubbleTextSource.paramId = textBubble.mParamID;
        qBubbleTextSource.bBold = textBubble.isBold;
        qBubbleTextSource.bItalic = textBubble.isItalic;
        // QTextExtraEffect is an inner class of the source, so it is created through the source
        // instance and then attached as tee.
        QBubbleTextSource.QTextExtraEffect qTextExtraEffect = qBubbleTextSource.new QTextExtraEffect();
        ShadowInfo shadowInfo = textBubble.mShadowInfo;
        // With no shadow info the extra effect is left as constructed and enableEffect is not set.
        // With shadow info present, enableEffect is true even when the shadow is off, and a
        // disabled shadow is written as zero radius, colour and shifts. getTextBubbleInfo reads a
        // radius of 0 or less back as a disabled shadow, so the two directions agree.
        if (shadowInfo != null) {
            qTextExtraEffect.enableEffect = true;
            if (shadowInfo.enable) {
                qTextExtraEffect.shadowBlurRadius = shadowInfo.shadowBlurRadius;
                qTextExtraEffect.shadowColor = shadowInfo.shadowColor;
                qTextExtraEffect.shadowXShift = shadowInfo.shadowXShift;
                qTextExtraEffect.shadowYShift = shadowInfo.shadowYShift;
            } else {
                qTextExtraEffect.shadowBlurRadius = 0.0f;
                qTextExtraEffect.shadowColor = 0;
                qTextExtraEffect.shadowXShift = 0.0f;
                qTextExtraEffect.shadowYShift = 0.0f;
            }
        }
        StrokeInfo strokeInfo = textBubble.mStrokeInfo;
        // Stroke width percent and colour are copied only when stroke info exists; otherwise the
        // extra effect keeps its constructed values.
        if (strokeInfo != null) {
            qTextExtraEffect.strokeWPercent = strokeInfo.strokeWPersent;
            qTextExtraEffect.strokeColor = strokeInfo.strokeColor;
        }
        qBubbleTextSource.tee = qTextExtraEffect;
        if (z) {
            qBubbleTextSource.nChangeFlag = 0;
        } else {
            qBubbleTextSource.nChangeFlag = 319;
        }
        return qBubbleTextSource;
    }

    /**
     * Maps an overlay template path to a blend mode by looking up the template id. Two fixed ids
     * give Overlay and SoftLight. Anything else gives Normal, including an empty path or a
     * template XytManager does not know. mergeEffects and addEffectsToGroup call it to move a
     * member's overlay into the effect's blend mode before the overlay is reset to the default.
     */
    private static QEffect.QEffectBlendMode pathToBlendMode(String templatePath) {
        XytInfo xytInfo;
        QEffect.QEffectBlendMode qEffectBlendMode = QEffect.QEffectBlendMode.kQVAEBlendModeNormal;
        if (!TextUtils.isEmpty(templatePath) && (xytInfo = XytManager.getXytInfo(templatePath)) != null) {
            long templateId = xytInfo.ttidLong;
            if (templateId == 5404319552845578241L) {
                return QEffect.QEffectBlendMode.kQVAEBlendModeOverlay;
            }
            if (templateId == 5404319552845578244L) {
                return QEffect.QEffectBlendMode.kQVAEBlendModeSoftLight;
            }
        }
        return qEffectBlendMode;
    }

    /**
     * Reverse of pathToBlendMode: Overlay and SoftLight look up the template for the matching id
     * and return its file path. Any other mode, or a lookup that returns null, gives the default
     * overlay path, the same string setOverlay and getOverlaySubItem fall back to. ungroupEffect
     * and replaceChildEffect use it to rebuild an overlay sub item from a member's blend mode.
     */
    private static String blendModeToPath(QEffect.QEffectBlendMode qEffectBlendMode) {
        XytInfo xytInfo;
        if (qEffectBlendMode == QEffect.QEffectBlendMode.kQVAEBlendModeOverlay) {
            xytInfo = XytManager.getXytInfo(5404319552845578241L);
        } else if (qEffectBlendMode == QEffect.QEffectBlendMode.kQVAEBlendModeSoftLight) {
            xytInfo = XytManager.getXytInfo(5404319552845578244L);
        } else {
            xytInfo = null;
        }
        return xytInfo != null ? xytInfo.filePath : "assets_android://engine/default/0x4B000000000F000B.xyt";
    }

    /**
     * Clamps to 0..40000. setMask passes centre * 2 + 10000, so mask centres from -5000 to 15000
     * pass through unchanged and anything beyond is pinned. For example, centreX 16000 gives
     * 42000, which is stored as 40000; getMaskInfo then reads it back as 15000.
     */
    public static int clampCenterValue(int value) {
        if (value < 0) {
            value = 0;
        }
        if (value > 40000) {
            return 40000;
        }
        return value;
    }

    /**
     * A null clip or empty uuid gives null without asking the clip.
     */
    public static QEffect getEffectByUuid(QClip qClip, String uuid) {
        if (qClip == null || TextUtils.isEmpty(uuid)) {
            return null;
        }
        return qClip.getEffectByUuid(uuid);
    }

    /**
     * The clip needs both a track and a group id, and the track is derived from the group by
     * EffectConstants. A null clip counts as 0, so loops over a group run zero times instead of
     * failing.
     */
    public static int getGroupEffectCount(QClip qClip, int groupId) {
        if (qClip == null) {
            return 0;
        }
        return qClip.getEffectCountByGroup(EffectConstants.getEffectTrackByGroupId(groupId), groupId);
    }

    /**
     * Storyboard form: counts on the storyboard's data clip.
     */
    public static int getGroupEffectCount(QStoryboard qStoryboard, int groupId) {
        if (qStoryboard == null) {
            return 0;
        }
        return getGroupEffectCount(qStoryboard.getDataClip(), groupId);
    }

    /**
     * Duplicates effect number index of group groupId and places the copy directly after it. Returns 2 for a null
     * clip or a missing source, and 1 when duplicate() fails.
     */
    private static int appendGroupEffectCopy(QClip qClip, int groupId, int index) {
        if (qClip == null) {
            return 2;
        }
        QEffect groupEffect = getGroupEffect(qClip, groupId, index);
        if (groupEffect == null) {
            return 2;
        }
        QEffect duplicate = groupEffect.duplicate();
        if (duplicate == null) {
            return 1;
        }
        getEffectLayerId(duplicate);
        // The layer is chosen as in addEffect: groups 1 and 50 use their fixed base layer, groups
        // 11 and 4 go above the top subtitle, and all others go above the top of the groups
        // getEffectLayerTop scans. The source's own layer is never reused, so the copy does not
        // share a layer with its original.
        float subtitleLayerTop = (groupId == 1 || groupId == 50) ? EffectConstants.getBaseLayerIdByGroupId(groupId) : (groupId == 11 || groupId == 4) ? getSubtitleLayerTop(qClip) : getEffectLayerTop(qClip);
        // The layer is checked before anything is written, so a layer out of range fails before
        // the copy joins the clip. Each failure before insertion destroys the copy.
        int checkLayerIdValid = EffectConstants.checkLayerIdValid(groupId, subtitleLayerTop);
        if (checkLayerIdValid != 0) {
            duplicate.destory();
            return checkLayerIdValid;
        }
        int effectLayerId = setEffectLayerId(duplicate, subtitleLayerTop);
        if (effectLayerId != 0) {
            duplicate.destory();
            return effectLayerId;
        }
        int insertEffect = qClip.insertEffect(duplicate);
        if (insertEffect != 0) {
            duplicate.destory();
            return insertEffect;
        }
        // The inserted copy is taken to be last in the group (count - 1) and is moved to index
        // + 1. If this move fails, the copy stays in the clip at the end.
        return moveGroupEffect(qClip, groupId, getGroupEffectCount(qClip, groupId) - 1, index + 1);
    }

    /**
     * Storyboard form over the data clip. Example: with group effects A, B and C and index 0, a
     * successful call leaves A, then A's copy, then B and C.
     */
    public static int appendGroupEffectCopy(QStoryboard qStoryboard, int groupId, int index) {
        if (qStoryboard == null) {
            return 2;
        }
        return appendGroupEffectCopy(qStoryboard.getDataClip(), groupId, index);
    }

    /**
     * Looks the effect up by its position in the group and hands it to the clip's moveEffect with
     * newIndex. A null clip, any negative argument, or an index with no effect returns 1, not the
     * 2 most helpers here use.
     */
    public static int moveGroupEffect(QClip qClip, int groupId, int index, int newIndex) {
        if (qClip == null || groupId < 0 || index < 0 || newIndex < 0) {
            return 1;
        }
        QEffect groupEffect = getGroupEffect(qClip, groupId, index);
        if (groupEffect == null) {
            return 1;
        }
        return qClip.moveEffect(groupEffect, newIndex);
    }

    /**
     * Creates an effect for group groupId, inserts it into the clip and configures it from the add item.
     * It returns 2 for a null clip or item, or for an empty path outside group 107. Group 107
     * builds a QBoxEffect and needs no path. Every failure after the insert removes the effect
     * from the clip and destroys it.
     */
    public static int addEffect(QClip qClip, int groupId, EffectAddItem effectAddItem, VeMSize veMSize) {
        // result stays 2 through the null and path checks; after insertion it holds the code of
        // the first failing step, so the shared cleanup at the end can return it.
        int result = 2;
        if (qClip != null && effectAddItem != null) {
            if (groupId == 107 || !TextUtils.isEmpty(effectAddItem.mEffectPath)) {
                QEffect qEffect = groupId == 107 ? new QBoxEffect() : new QEffect();
                int effectTrackByGroupId = EffectConstants.getEffectTrackByGroupId(groupId);
                // Layer order of preference: groups 1 and 50 always use their base layer; other
                // groups use the item's layer when it is not zero; a zero layer is replaced by the
                // subtitle or effect top. Example: a group 8 item with layer 0 on a clip whose
                // highest scanned layer is 10003.0 gets 10003.1.
                float layerId = effectAddItem.effectLayerId;
                if (groupId == 1 || groupId == 50) {
                    layerId = EffectConstants.getBaseLayerIdByGroupId(groupId);
                }
                if (layerId == 0.0f) {
                    layerId = (groupId == 11 || groupId == 4) ? getSubtitleLayerTop(qClip) : getEffectLayerTop(qClip);
                }
                // The check runs before create, so a bad layer returns before anything is built or
                // inserted.
                int checkLayerIdValid = EffectConstants.checkLayerIdValid(groupId, layerId);
                if (checkLayerIdValid != 0) {
                    return checkLayerIdValid;
                }
                // Engine effect type: 3 for audio groups, 7 for the box group 107 and 2 for all
                // others.
                boolean isAudioEffect = QEGroupConst.isAudioEffect(groupId);
                int effectType = 3;
                if (!isAudioEffect) {
                    effectType = groupId == 107 ? 7 : 2;
                }
                int create = qEffect.create(EngineFacade.getQEngine(), effectType, effectTrackByGroupId, groupId, layerId);
                if (create != 0) {
                    return create;
                }
                // Property 4210 is set to true before insertion. Failures up to and including the
                // insert destroy the effect without removeEffect, since it has not joined the clip
                // yet.
                int property = qEffect.setProperty(4210, Boolean.TRUE);
                if (property != 0) {
                    qEffect.destory();
                    return property;
                }
                int insertEffect = qClip.insertEffect(qEffect);
                if (insertEffect != 0) {
                    qEffect.destory();
                    return insertEffect;
                }
                // From here on the effect is in the clip, so every failure falls through to the
                // shared removeEffect and destory calls at the end. The gain starts at a flat 100
                // percent.
                int audioGain = setAudioGain(qEffect, 100);
                if (audioGain != 0) {
                    result = audioGain;
                } else {
                    // A duration is worked out only when a dest range is given with zero length. A
                    // null range, and every group 50 item, get 0 to -1 instead, the only length
                    // setDestRange accepts for group 50. The starting value -1 survives only for
                    // group 1, whose range therefore keeps length -1.
                    int duration = -1;
                    if (effectAddItem.destRange == null || groupId == 50) {
                        effectAddItem.destRange = new VeRange(0, -1);
                    } else if (effectAddItem.destRange.getTimeLength() == 0) {
                        // Examples: a group 3 bubble takes its template's minimum duration, groups
                        // 8 and 6 take the animated sticker's duration, group 20 takes 3000 for
                        // files that are neither video nor GIF or else the media duration, and
                        // groups 4 and 11 take the media duration. Any of these that comes out 0
                        // becomes 3000.
                        if (groupId == 3) {
                            duration = getDftTextBubbleInfo(effectAddItem.mEffectPath, veMSize).dftDuration;
                        } else if (groupId == 8 || groupId == 6) {
                            duration = getStickerDuration(effectAddItem.mEffectPath, veMSize);
                        } else if (groupId == 20) {
                            duration = !MediaFileUtils.isVideoFileType(effectAddItem.mEffectPath) && !MediaFileUtils.isGifFileType(effectAddItem.mEffectPath) ? 3000 : MediaFileUtils.getVideoInfo(effectAddItem.mEffectPath).duration;
                        } else if (groupId == 4 || groupId == 11) {
                            duration = MediaFileUtils.getVideoInfo(effectAddItem.mEffectPath).duration;
                        } else if (groupId != 1) {
                            duration = 0;
                        }
                        if (duration == 0) {
                            duration = 3000;
                        }
                        effectAddItem.destRange.setTimeLength(duration);
                    }
                    // The dest range is set before the source. Box effects (group 107) stop here
                    // with success and get no source, trim or position.
                    result = setDestRange(qEffect, effectAddItem.destRange, veMSize);
                    if (result == 0) {
                        if (groupId == 107) {
                            return result;
                        }
                        // Audio groups get the source with the item's trim range, then
                        // setAudioReverse(true) and property 4146 set to 0, in that order,
                        // stopping at the first failure. All other groups go through
                        // applyEffectItem for trim, position and source.
                        if (isAudioEffect) {
                            result = setAudioSource(qEffect, effectAddItem.mEffectPath, effectAddItem.trimRange);
                            if (result == 0 && (result = setAudioReverse(qEffect, true)) == 0 && (result = qEffect.setProperty(4146, 0)) == 0) {
                                return result;
                            }
                        } else {
                            result = applyEffectItem(qEffect, groupId, effectAddItem, veMSize);
                            if (result == 0) {
                                return result;
                            }
                        }
                    }
                }
                // Shared cleanup for any failure after insertion: the effect is taken out of the
                // clip and destroyed, and result holds the failing step's code.
                qClip.removeEffect(qEffect);
                qEffect.destory();
            } else {
                return 2;
            }
        }
        return result;
    }

    /**
     * Storyboard form: adds to the data clip, sized by the storyboard resolution.
     */
    public static int addEffect(QStoryboard qStoryboard, int groupId, EffectAddItem effectAddItem) {
        if (qStoryboard == null) {
            return 2;
        }
        return addEffect(qStoryboard.getDataClip(), groupId, effectAddItem, StoryboardSizeUtil.getStoryboardResolution(qStoryboard));
    }

    /**
     * Adds a group 120 effect of engine type 8 above the current effect top and sets it up like
     * addEffect, except that each failure after insertion removes and destroys it in place. The
     * dest range is fixed at 0 to 1000 and the trim range covers the whole source. Layer painting
     * is enabled and the effect is centred on the stream. mergeEffects falls back to this when
     * none of its uuids resolve.
     */
    public static int addBackgroundEffect(QClip qClip, VeMSize veMSize) {
        if (qClip == null) {
            return 2;
        }
        QEffect qEffect = new QEffect();
        int effectTrackByGroupId = EffectConstants.getEffectTrackByGroupId(120);
        float effectLayerTop = getEffectLayerTop(qClip);
        int create = qEffect.create(EngineFacade.getQEngine(), 8, effectTrackByGroupId, 120, effectLayerTop);
        if (create != 0) {
            return create;
        }
        int property = qEffect.setProperty(4210, Boolean.TRUE);
        if (property != 0) {
            qEffect.destory();
            return property;
        }
        int insertEffect = qClip.insertEffect(qEffect);
        if (insertEffect != 0) {
            qEffect.destory();
            return insertEffect;
        }
        int audioGain = setAudioGain(qEffect, 100);
        if (audioGain != 0) {
            qClip.removeEffect(qEffect);
            qEffect.destory();
            return audioGain;
        }
        int destRange = setDestRange(qEffect, new VeRange(0, 1000), veMSize);
        if (destRange != 0) {
            qClip.removeEffect(qEffect);
            qEffect.destory();
            return destRange;
        }
        int timeRange = setTimeRange(qEffect, null);
        if (timeRange != 0) {
            qClip.removeEffect(qEffect);
            qEffect.destory();
            return timeRange;
        }
        int enableLayerPaint = enableLayerPaint(qEffect);
        if (enableLayerPaint != 0) {
            qClip.removeEffect(qEffect);
            qEffect.destory();
            return enableLayerPaint;
        }
        // The size is a square of half the stream width; the height only sets the centre. Example:
        // a 1080x1920 stream gives centre (540, 960) and size 540 by 540.
        EffectPosInfo effectPosInfo = new EffectPosInfo();
        float f = veMSize.width * 0.5f;
        float width = veMSize.width * 0.5f;
        effectPosInfo.center = new Ve3DDataF(f, veMSize.height * 0.5f, 0.0f);
        effectPosInfo.size = new Ve3DDataF(width, width, 0.0f);
        int transform = apply3DTransform(qEffect, effectPosInfo, false, veMSize);
        if (transform != 0) {
            qClip.removeEffect(qEffect);
            qEffect.destory();
            return transform;
        }
        // The stream size is written as property 4110 once more, as in applyEffectItem. On failure
        // the effect is removed and destroyed and that code is returned.
        QPoint qPoint = new QPoint();
        qPoint.x = veMSize.width;
        qPoint.y = veMSize.height;
        int property2 = qEffect.setProperty(4110, qPoint);
        if (property2 != 0) {
            qClip.removeEffect(qEffect);
            qEffect.destory();
        }
        return property2;
    }

    /**
     * Clears the effect's painted layer through the engine; a null effect gives 2.
     */
    public static int clearLayerPaint(QEffect qEffect) {
        if (qEffect == null) {
            return 2;
        }
        return qEffect.LayerPaintClear();
    }

    /**
     * Accepts tones from -60 to 60 inclusive; anything outside, or a null effect, returns 2 and
     * writes nothing. getSoundTone reads the same property 4314 back as a Float.
     */
    public static int setSoundTone(QEffect qEffect, float soundTone) {
        if (qEffect == null || soundTone > 60.0f || soundTone < -60.0f) {
            return 2;
        }
        return qEffect.setProperty(4314, Float.valueOf(soundTone));
    }

    public static int setBubbleAlignment(QEffect qEffect, int bubbleIndex, int alignment, VeMSize veMSize) {
        // Each bubble setter here reads the full bubble list from the effect, changes entry bubbleIndex and
        // writes the whole list back. A negative or out-of-range index, or an effect with no
        // bubbles, returns 2 and writes nothing.
        TextBubbleInfo textBubbleInfo = getTextBubbleInfo(qEffect, veMSize);
        if (bubbleIndex < 0 || textBubbleInfo == null || textBubbleInfo.mTextBubbleList == null || textBubbleInfo.mTextBubbleList.size() <= bubbleIndex) {
            return 2;
        }
        // The alignment is stored as given. Only getDftTextBubbleInfo turns a template alignment
        // of 0 or less into 96.
        textBubbleInfo.mTextBubbleList.get(bubbleIndex).mTextAlignment = alignment;
        return setTextBubbles(qEffect, null, textBubbleInfo, veMSize);
    }

    /**
     * Creates a group 107 child at layer 0 and inserts it at index. The child is looked up again
     * by uuid and that instance gets the whole-length range and default template. Failures delete
     * and destroy that instance.
     */
    public static int addBoxChildEffect(QEffect qEffect, int index, VeMSize veMSize) {
        if (!(qEffect instanceof QBoxEffect)) {
            return 2;
        }
        QEffect qEffect2 = new QEffect();
        // The child is created with engine type 1 on the track of group 107, at layer 0, and lives
        // inside the box, not the clip.
        int create = qEffect2.create(EngineFacade.getQEngine(), 1, EffectConstants.getEffectTrackByGroupId(107), 107, 0.0f);
        if (create != 0) {
            return create;
        }
        QBoxEffect qBoxEffect = (QBoxEffect) qEffect;
        int insertEffect = qBoxEffect.insertEffect(qEffect2, index);
        if (insertEffect != 0) {
            // On an insert failure the child is still deleted from the box before it is destroyed.
            qBoxEffect.deleteEffect(qEffect2);
            qEffect2.destory();
            return insertEffect;
        }
        QEffect effectByUuid = qBoxEffect.getEffectByUuid(getUniqueId(qEffect2));
        int destRange = setDestRange(effectByUuid, new VeRange(0, -1), veMSize);
        if (destRange != 0) {
            qBoxEffect.deleteEffect(effectByUuid);
            effectByUuid.destory();
            return destRange;
        }
        // Property 4103 gets a fixed default template path; getXytPath reads property 4103 back as
        // a String.
        int property = effectByUuid.setProperty(4103, "assets_android://engine/default/0x04000000005000C7.xyt");
        if (property != 0) {
            qBoxEffect.deleteEffect(effectByUuid);
            effectByUuid.destory();
        }
        return property;
    }

    /**
     * Writes a relative range to the sub item of subType at layer 0 as property 4307, the same
     * property addSubFx, setAnimFilter and parseSubFx use. A missing sub item returns 2 here, not
     * the 4 used elsewhere.
     */
    public static int setSubItemRange(QEffect qEffect, int subType, VeRange veRange) {
        if (qEffect == null) {
            return 2;
        }
        QEffect subItemEffect = qEffect.getSubItemEffect(subType, 0.0f);
        if (subItemEffect == null) {
            return 2;
        }
        return subItemEffect.setProperty(4307, RangeConverter.toQRange(veRange));
    }

    /**
     * Second half of addEffect for groups that are neither audio nor box: trim range, layer paint
     * for video groups, position, source, then stream size. It can write a computed position back
     * into effectAddItem.mEffectPosInfo, so after the call the caller's item holds the position
     * that was applied. A null effect or empty path returns 1.
     */
    private static int applyEffectItem(QEffect qEffect, int groupId, EffectAddItem effectAddItem, VeMSize veMSize) {
        if (qEffect == null || TextUtils.isEmpty(effectAddItem.mEffectPath)) {
            return 1;
        }
        int timeRange = setTimeRange(qEffect, effectAddItem.trimRange);
        if (timeRange != 0) {
            return timeRange;
        }
        // Only video groups get layer painting, and its failure stops the method before any
        // position is set.
        if (QEGroupConst.isVideoEffect(groupId)) {
            int enableLayerPaint = enableLayerPaint(qEffect);
            if (enableLayerPaint != 0) {
                return enableLayerPaint;
            }
        }
        // A position counts as missing when the info, its size, or either size component is zero,
        // the same cases apply3DTransform rejects. Defaults per group: the sticker template region
        // for 8, the fitted sticker rect for 20, the bubble template region for 3, a corner
        // placement for 50, and a centred box for all others.
        if (effectAddItem.mEffectPosInfo == null || effectAddItem.mEffectPosInfo.size == null || effectAddItem.mEffectPosInfo.size.x == 0.0f || effectAddItem.mEffectPosInfo.size.y == 0.0f) {
            EffectPosInfo effectPosInfo;
            if (groupId == 8) {
                effectPosInfo = getDftStickerPosInfo(effectAddItem.mEffectPath, veMSize);
            } else if (groupId == 20) {
                effectPosInfo = getFittedStickerPosInfo(effectAddItem.mEffectPath, veMSize);
            } else if (groupId == 3) {
                effectPosInfo = getDftBubblePosInfo(effectAddItem.mEffectPath, veMSize);
            } else if (groupId == 50) {
                Ve3DDataF ve3DDataF = getFittedStickerPosInfo(effectAddItem.mEffectPath, veMSize).size;
                float width = ve3DDataF.x / 5.0f;
                float height = ve3DDataF.y / 5.0f;
                effectPosInfo = new EffectPosInfo();
                effectPosInfo.center = new Ve3DDataF(((float) veMSize.width) - (width / 2.0f) - (((float) veMSize.width) / 10.0f), ((float) veMSize.height) - (height / 2.0f) - (((float) veMSize.height) / 10.0f), 0.0f);
                effectPosInfo.size.x = width;
                effectPosInfo.size.y = height;
            } else {
                // Other groups are centred and sized at 20 percent of each side, or the full
                // stream for group 6. Example: 1920x1080 gives centre (960, 540) and size 384x216
                // for most groups, or 1920x1080 for group 6.
                effectPosInfo = new EffectPosInfo();
                effectPosInfo.center.x = ((float) veMSize.width) / 2.0f;
                effectPosInfo.center.y = ((float) veMSize.height) / 2.0f;
                float sizeRatio = 0.2f;
                if (groupId == 6) {
                    sizeRatio = 1.0f;
                }
                effectPosInfo.size.x = ((float) veMSize.width) * sizeRatio;
                effectPosInfo.size.y = ((float) veMSize.height) * sizeRatio;
            }
            // When the caller gave a position but no usable size, only the size is replaced, so
            // the given centre, rotation and anchor are kept.
            if (effectAddItem.mEffectPosInfo == null) {
                effectAddItem.mEffectPosInfo = effectPosInfo;
            } else {
                effectAddItem.mEffectPosInfo.size = new Ve3DDataF(effectPosInfo.size);
            }
        }
        int transform = apply3DTransform(qEffect, effectAddItem.mEffectPosInfo, false, veMSize);
        if (transform != 0) {
            return transform;
        }
        int result;
        // Subtitle groups get text sources built from the template's default bubbles through
        // setTextBubbles instead of a media source in property 4104.
        if (!QEGroupConst.isSubtitleGroup(groupId)) {
            result = qEffect.setProperty(4104, new QMediaSource(0, false, effectAddItem.mEffectPath));
        } else {
            TextBubbleInfo dftTextBubbleInfo = getDftTextBubbleInfo(effectAddItem.mEffectPath, veMSize);
            result = setTextBubbles(qEffect, effectAddItem.mEffectPath, dftTextBubbleInfo, veMSize);
        }
        if (result != 0) {
            return result;
        }
        // The stream size is written last as property 4110. apply3DTransform above already wrote
        // it, but this write's result is the one addEffect sees.
        QPoint qPoint = new QPoint();
        qPoint.x = veMSize.width;
        qPoint.y = veMSize.height;
        return qEffect.setProperty(4110, qPoint);
    }

    /**
     * Applies a position given in the group's frame to child childIndex, then refreshes the group.
     * effectPosInfo is the wanted in-group position, and the change is measured against the
     * child's current in-group position.
     */
    public static int setSubItemPosition(QEffect qEffect, int childIndex, EffectPosInfo effectPosInfo, VeMSize veMSize) {
        if (qEffect == null) {
            return 2;
        }
        QEffect effectByIndex = qEffect.getEffectByIndex(childIndex);
        if (effectByIndex == null) {
            return 2;
        }
        EffectPosInfo posInfo = getEffectPosInfo(effectByIndex, veMSize);
        EffectPosInfo groupPosInfo = transformToPosInfo(qEffect.get3DTransformInfoInGroup(effectByIndex), veMSize);
        EffectPosInfo effectPosInfo2 = new EffectPosInfo(posInfo);
        // Angles move by the same delta the caller asks for in group space. Example: the child at
        // 30 degrees, 10 in the group, and a request of 25 gives 30 + (25 - 10) = 45.
        effectPosInfo2.degree.x = effectPosInfo2.degree.x + (effectPosInfo.degree.x - groupPosInfo.degree.x);
        effectPosInfo2.degree.y = effectPosInfo2.degree.y + (effectPosInfo.degree.y - groupPosInfo.degree.y);
        effectPosInfo2.degree.z = effectPosInfo2.degree.z + (effectPosInfo.degree.z - groupPosInfo.degree.z);
        // Size, anchor and centre deltas are scaled by the ratio of the child's own size to its
        // in-group size, turning a change in group space into the child's own space; z uses a
        // ratio of 1. Example: own width 200, in-group width 100 and a requested in-group width of
        // 150 give 200 + 2 * 50 = 300.
        float ratioX = posInfo.size.x / groupPosInfo.size.x;
        float ratioY = posInfo.size.y / groupPosInfo.size.y;
        effectPosInfo2.size.x = effectPosInfo2.size.x + (ratioX * (effectPosInfo.size.x - groupPosInfo.size.x));
        effectPosInfo2.size.y = effectPosInfo2.size.y + (ratioY * (effectPosInfo.size.y - groupPosInfo.size.y));
        effectPosInfo2.size.z = effectPosInfo2.size.z + (1.0f * (effectPosInfo.size.z - groupPosInfo.size.z));
        effectPosInfo2.anchorOffset.x = effectPosInfo2.anchorOffset.x + (ratioX * (effectPosInfo.anchorOffset.x - groupPosInfo.anchorOffset.x));
        effectPosInfo2.anchorOffset.y = effectPosInfo2.anchorOffset.y + (ratioY * (effectPosInfo.anchorOffset.y - groupPosInfo.anchorOffset.y));
        effectPosInfo2.anchorOffset.z = effectPosInfo2.anchorOffset.z + (1.0f * (effectPosInfo.anchorOffset.z - groupPosInfo.anchorOffset.z));
        effectPosInfo2.center.x = effectPosInfo2.center.x + (ratioX * (effectPosInfo.center.x - groupPosInfo.center.x));
        effectPosInfo2.center.y = effectPosInfo2.center.y + (ratioY * (effectPosInfo.center.y - groupPosInfo.center.y));
        effectPosInfo2.center.z = effectPosInfo2.center.z + (1.0f * (effectPosInfo.center.z - groupPosInfo.center.z));
        int transform = apply3DTransform(effectByIndex, effectPosInfo2, false, veMSize);
        if (transform != 0) {
            return transform;
        }
        // The group is refreshed only after the child's new transform was applied without error.
        return qEffect.refreshGroup();
    }

    /**
     * Changes an existing effect to a new template, keeping its timing and placement where the
     * item gives none. Trim and dest ranges are applied only when given. A given position is
     * applied as it is; otherwise groups 8, 20, 3 and 50 get the new template's default rect,
     * scaled to fit the current size and placed at the current centre and rotation. Other groups
     * keep their transform. A null effect or empty path returns 1.
     */
    public static int replaceEffectItem(QEffect qEffect, int groupId, EffectReplaceItem effectReplaceItem, VeMSize veMSize) {
        if (qEffect == null || TextUtils.isEmpty(effectReplaceItem.mEffectPath)) {
            return 1;
        }
        if (effectReplaceItem.trimRange != null) {
            int timeRange = setTimeRange(qEffect, effectReplaceItem.trimRange);
            if (timeRange != 0) {
                return timeRange;
            }
        }
        if (effectReplaceItem.destRange != null) {
            int destRange = setDestRange(qEffect, effectReplaceItem.destRange, veMSize);
            if (destRange != 0) {
                return destRange;
            }
        }
        if (effectReplaceItem.mEffectPosInfo != null) {
            int transform = apply3DTransform(qEffect, effectReplaceItem.mEffectPosInfo, false, veMSize);
            if (transform != 0) {
                return transform;
            }
        } else if (groupId == 8 || groupId == 20 || groupId == 3 || groupId == 50) {
            // An effect with no readable transform returns 4 here.
            EffectPosInfo effectPosInfo = getEffectPosInfo(qEffect, veMSize);
            if (effectPosInfo == null) {
                return 4;
            }
            EffectPosInfo newPosInfo;
            if (groupId == 8) {
                newPosInfo = getDftStickerPosInfo(effectReplaceItem.mEffectPath, veMSize);
            } else if (groupId == 20) {
                newPosInfo = getFittedStickerPosInfo(effectReplaceItem.mEffectPath, veMSize);
            } else if (groupId == 3) {
                newPosInfo = getDftBubblePosInfo(effectReplaceItem.mEffectPath, veMSize);
            } else {
                Ve3DDataF ve3DDataF = getFittedStickerPosInfo(effectReplaceItem.mEffectPath, veMSize).size;
                float width = ve3DDataF.x / 5.0f;
                float height = ve3DDataF.y / 5.0f;
                newPosInfo = new EffectPosInfo();
                newPosInfo.center = new Ve3DDataF(((float) veMSize.width) - (width / 2.0f) - (((float) veMSize.width) / 10.0f), ((float) veMSize.height) - (height / 2.0f) - (((float) veMSize.height) / 10.0f), 0.0f);
                newPosInfo.size = new Ve3DDataF(width, height, 0.0f);
            }
            // The scale is the smaller of the width and height ratios, so the new rect keeps its
            // own aspect and fits inside the old one. Example: old size 400x200 and new default
            // 100x100 give min(4, 2) = 2 and a 200x200 result.
            float min = Math.min(effectPosInfo.size.x / newPosInfo.size.x, effectPosInfo.size.y / newPosInfo.size.y);
            newPosInfo.center = new Ve3DDataF(effectPosInfo.center);
            newPosInfo.size.x = newPosInfo.size.x * min;
            newPosInfo.size.y = newPosInfo.size.y * min;
            // Only centre, size and rotation carry over; the anchor stays as the new default info
            // has it.
            newPosInfo.degree = new Ve3DDataF(effectPosInfo.degree);
            int transform = apply3DTransform(qEffect, newPosInfo, false, veMSize);
            if (transform != 0) {
                return transform;
            }
        }
        int result;
        if (!QEGroupConst.isSubtitleGroup(groupId)) {
            result = qEffect.setProperty(4104, new QMediaSource(0, false, effectReplaceItem.mEffectPath));
        } else {
            // For subtitles the current first bubble is copied into the template's first bubble
            // with copyInfo before all bubbles are rebuilt; any further bubbles keep the template
            // defaults.
            TextBubbleInfo textBubbleInfo = getTextBubbleInfo(qEffect, veMSize);
            TextBubbleInfo dftTextBubbleInfo = getDftTextBubbleInfo(effectReplaceItem.mEffectPath, veMSize);
            if (!(textBubbleInfo.getFirstTextBubble() == null || dftTextBubbleInfo.getFirstTextBubble() == null)) {
                dftTextBubbleInfo.getFirstTextBubble().copyInfo(textBubbleInfo.getFirstTextBubble());
            }
            result = setTextBubbles(qEffect, effectReplaceItem.mEffectPath, dftTextBubbleInfo, veMSize);
        }
        if (result != 0) {
            return result;
        }
        QPoint qPoint = new QPoint();
        qPoint.x = veMSize.width;
        qPoint.y = veMSize.height;
        return qEffect.setProperty(4110, qPoint);
    }

    /**
     * Rejects negative shifts or blur radius, as well as a bad index, with 2. The values are
     * copied into the bubble's existing shadow info with save; buildBubbleTextSource then writes
     * them, or zeros when the shadow is disabled.
     */
    public static int setBubbleShadow(QEffect qEffect, int bubbleIndex, ShadowInfo shadowInfo, VeMSize veMSize) {
        TextBubbleInfo textBubbleInfo = getTextBubbleInfo(qEffect, veMSize);
        if (shadowInfo == null || shadowInfo.shadowXShift < 0.0f || shadowInfo.shadowYShift < 0.0f || shadowInfo.shadowBlurRadius < 0.0f || bubbleIndex < 0 || textBubbleInfo == null || textBubbleInfo.mTextBubbleList == null || textBubbleInfo.mTextBubbleList.size() <= bubbleIndex) {
            return 2;
        }
        textBubbleInfo.mTextBubbleList.get(bubbleIndex).mShadowInfo.save(shadowInfo);
        return setTextBubbles(qEffect, null, textBubbleInfo, veMSize);
    }

    /**
     * Rejects a negative stroke width percent. The stroke is copied into the bubble with save and
     * the whole list is written back.
     */
    public static int setBubbleStroke(QEffect qEffect, int bubbleIndex, StrokeInfo strokeInfo, VeMSize veMSize) {
        TextBubbleInfo textBubbleInfo = getTextBubbleInfo(qEffect, veMSize);
        if (strokeInfo == null || strokeInfo.strokeWPersent < 0.0f || bubbleIndex < 0 || textBubbleInfo == null || textBubbleInfo.mTextBubbleList == null || textBubbleInfo.mTextBubbleList.size() <= bubbleIndex) {
            return 2;
        }
        textBubbleInfo.mTextBubbleList.get(bubbleIndex).mStrokeInfo.save(strokeInfo);
        return setTextBubbles(qEffect, null, textBubbleInfo, veMSize);
    }

    /**
     * A null font becomes an empty string, which buildBubbleTextSource then passes on unchanged.
     */
    public static int setBubbleFont(QEffect qEffect, int bubbleIndex, String fontPath, VeMSize veMSize) {
        TextBubbleInfo textBubbleInfo = getTextBubbleInfo(qEffect, veMSize);
        if (bubbleIndex < 0 || textBubbleInfo == null || textBubbleInfo.mTextBubbleList == null || textBubbleInfo.mTextBubbleList.size() <= bubbleIndex) {
            return 2;
        }
        if (fontPath == null) {
            fontPath = "";
        }
        textBubbleInfo.mTextBubbleList.get(bubbleIndex).mFontPath = fontPath;
        return setTextBubbles(qEffect, null, textBubbleInfo, veMSize);
    }

    /**
     * Needs an existing overlay sub item and does not create one; it returns 4 when that or the
     * requested sub item is missing. The key frames for key are then written on the sub item
     * through EffectKeyFrameUtils.
     */
    public static int setSubItemKeyAttributes(QEffect qEffect, int subType, String key, List<KeyAttributeInfo> list) {
        if (qEffect == null) {
            return 2;
        }
        if (getOverlaySubItem(qEffect, false) == null) {
            return 4;
        }
        QEffect subItemEffect = qEffect.getSubItemEffect(subType, 0.0f);
        return subItemEffect == null ? 4 : EffectKeyFrameUtils.setUniformKeyFrames(subItemEffect, key, list);
    }

    /**
     * Writes the disable flag as property 4332, which parseSubFx and parseSubPlugin read back.
     * setSubPlugin and applySubPluginData both end with this call.
     */
    public static int setSubItemDisabled(QEffect qEffect, int subType, boolean disable) {
        if (qEffect == null) {
            return 2;
        }
        QEffect subItemEffect = qEffect.getSubItemEffect(subType, 0.0f);
        if (subItemEffect == null) {
            return 2;
        }
        return subItemEffect.setProperty(4332, Boolean.valueOf(disable));
    }

    /**
     * Same read, change and write cycle as the other bubble setters.
     */
    public static int setBubbleBold(QEffect qEffect, int bubbleIndex, boolean bold, VeMSize veMSize) {
        TextBubbleInfo textBubbleInfo = getTextBubbleInfo(qEffect, veMSize);
        if (bubbleIndex < 0 || textBubbleInfo == null || textBubbleInfo.mTextBubbleList == null || textBubbleInfo.mTextBubbleList.size() <= bubbleIndex) {
            return 2;
        }
        textBubbleInfo.mTextBubbleList.get(bubbleIndex).isBold = bold;
        return setTextBubbles(qEffect, null, textBubbleInfo, veMSize);
    }

    /**
     * Ensures the overlay first. With rebuild true, the bitmap sub item (type 108) is rebuilt, and a
     * null bitmap removes it and returns 0. With rebuild false, the existing type 108 sub item gets the
     * bitmap, or 4 is returned if there is none.
     */
    public static int setOverlayBitmap(QEffect qEffect, Bitmap bitmap, boolean rebuild) {
        if (qEffect == null) {
            return 2;
        }
        if (getOverlaySubItem(qEffect, true) == null) {
            return 4;
        }
        if (rebuild) {
            // Property 4297 is set to false before the sub item source is set, as in the other
            // rebuilds here; a non-zero result returns at once.
            int property = qEffect.setProperty(4297, Boolean.FALSE);
            if (property != 0) {
                return property;
            }
            if (bitmap == null) {
                qEffect.destorySubItemEffect(108, 0.0f);
                return 0;
            }
            // The sub item uses a fixed template, layer 0, frame type 1 and effect mode 1. The
            // bitmap itself is set afterwards as property 4330, which getSubItemBitmap reads back.
            QEffect.QEffectSubItemSource qEffectSubItemSource = new QEffect.QEffectSubItemSource();
            qEffectSubItemSource.m_fLayerID = 0.0f;
            qEffectSubItemSource.m_nEffctSubType = 108;
            qEffectSubItemSource.m_nFrameType = 1;
            qEffectSubItemSource.m_mediaSource = new QMediaSource(0, false, "assets_android://engine/default/0x04000000005000CA.xyt");
            qEffectSubItemSource.m_nEffectMode = 1;
            int subItemSource = qEffect.setSubItemSource(qEffectSubItemSource);
            if (subItemSource != 0) {
                return subItemSource;
            }
        }
        QEffect subItemEffect = qEffect.getSubItemEffect(108, 0.0f);
        if (subItemEffect == null) {
            return 4;
        }
        // The Android bitmap is converted with QBitmapFactory. Once it is stored, hasSegMask
        // reports true for this effect.
        return subItemEffect.setProperty(4330, QBitmapFactory.createQBitmapFromBitmap(bitmap));
    }

    /**
     * Converts a pixel point to the engine's scaled coordinates, x against the stream width and y
     * against the height, with the same getScaleValue call apply3DTransform uses for centres, then
     * appends it to the current paint line. A null effect or point returns 2.
     */
    public static int appendLayerPoint(QEffect qEffect, Point point, VeMSize veMSize) {
        if (!(qEffect == null || point == null)) {
            return qEffect.appendLayerLinePoint(new QPointFloat(RectTransUtils.getScaleValue((float) point.x, (float) veMSize.width, 1), RectTransUtils.getScaleValue((float) point.y, (float) veMSize.height, 1)));
        }
        return 2;
    }

    /**
     * Writes property 4187. parseEffect reads it back as the source range for groups that are not
     * video; video groups use 4189 from setVideoSourceRange.
     */
    public static int setSourceRange(QEffect qEffect, VeRange veRange) {
        if (qEffect == null || veRange == null) {
            return 2;
        }
        return qEffect.setProperty(4187, RangeConverter.toQRange(veRange));
    }

    /**
     * Rejects a null effect or range with 2. Group 50 effects accept only a length of -1 and any
     * other length returns 4, which matches the range addEffect gives group 50. The new range is
     * written as property 4098, which getDestRange reads back.
     */
    public static int setDestRange(QEffect qEffect, VeRange veRange, VeMSize veMSize) {
        VeRange veRange2;
        if (qEffect == null || veRange == null) {
            return 2;
        }
        if (getClipGroupId(qEffect) == 50 && veRange.getTimeLength() != -1) {
            return 4;
        }
        Object property = qEffect.getProperty(4098);
        if (property != null) {
            veRange2 = RangeConverter.toVeRange((QRange) property);
        } else {
            veRange2 = new VeRange();
        }
        return qEffect.setProperty(4098, RangeConverter.toQRange(veRange));
    }

    /**
     * Subtitle groups keep mirroring in each bubble's reversal flags, so all bubbles are rebuilt
     * with the new mirror around the current rect and centre. Other groups store the two flags as
     * properties 4122 and 4123. The subtitle path writes nothing when the effect has no path or no
     * bubbles, and the method returns 0 whatever the property writes return.
     */
    public static int setMirror(QEffect qEffect, FloatEffect.Mirror mirror, VeMSize veMSize) {
        EffectPosInfo effectPosInfo = getEffectPosInfo(qEffect, veMSize);
        Rect relativeRect = RectTransUtils.getRelativeRect(effectPosInfo.getRectArea(), veMSize);
        QRect qRect = new QRect(relativeRect.left, relativeRect.top, relativeRect.right, relativeRect.bottom);
        int clipGroupId = getClipGroupId(qEffect);
        if (QEGroupConst.isSubtitleGroup(clipGroupId)) {
            TextBubbleInfo textBubbleInfo = getTextBubbleInfo(qEffect, veMSize);
            String effectPath = getEffectPath(qEffect);
            if (!TextUtils.isEmpty(effectPath) && textBubbleInfo != null && textBubbleInfo.mTextBubbleList != null) {
                // The centre is the integer midpoint of the relative rect; for example left 100
                // and right 301 give x 200.
                QPoint qPoint = new QPoint((qRect.left + qRect.right) / 2, (qRect.top + qRect.bottom) / 2);
                int size = textBubbleInfo.mTextBubbleList.size();
                QBubbleTextSource[] qBubbleTextSourceArr = new QBubbleTextSource[size];
                for (int i = 0; i < size; i++) {
                    qBubbleTextSourceArr[i] = buildBubbleTextSource(effectPath, clipGroupId != 3, qPoint, qRect, mirror, textBubbleInfo.mTextBubbleList.get(i));
                }
                qEffect.setProperty(4185, new QMediaMulSource(2, true, qBubbleTextSourceArr));
            }
        } else {
            qEffect.setProperty(4122, Boolean.valueOf(mirror == FloatEffect.Mirror.EFFECT_FLIP_X || mirror == FloatEffect.Mirror.EFFECT_FLIP_XY));
            qEffect.setProperty(4123, Boolean.valueOf(mirror == FloatEffect.Mirror.EFFECT_FLIP_Y || mirror == FloatEffect.Mirror.EFFECT_FLIP_XY));
        }
        return 0;
    }

    /**
     * Manages sub item type 200 the way setFilter manages type 2: with rebuild true a null or
     * empty anim path removes it and returns 0, otherwise it is recreated from animPath. The
     * relative range is then written as property 4307 when relRange is set; a null relRange leaves
     * the existing range and returns 0.
     */
    public static int setAnimFilter(QEffect qEffect, AnimFilterInfo animFilterInfo, boolean rebuild) {
        if (qEffect == null) {
            return 2;
        }
        if (getOverlaySubItem(qEffect, true) == null) {
            return 4;
        }
        if (rebuild) {
            int property = qEffect.setProperty(4297, Boolean.FALSE);
            if (property != 0) {
                return property;
            }
            if (animFilterInfo == null || TextUtils.isEmpty(animFilterInfo.animPath)) {
                qEffect.destorySubItemEffect(200, 0.0f);
                return 0;
            }
            QEffect.QEffectSubItemSource qEffectSubItemSource = new QEffect.QEffectSubItemSource();
            qEffectSubItemSource.m_fLayerID = 0.0f;
            qEffectSubItemSource.m_nEffctSubType = 200;
            qEffectSubItemSource.m_nFrameType = 1;
            qEffectSubItemSource.m_mediaSource = new QMediaSource(0, false, animFilterInfo.animPath);
            qEffectSubItemSource.m_nEffectMode = 1;
            int subItemSource = qEffect.setSubItemSource(qEffectSubItemSource);
            if (subItemSource != 0) {
                return subItemSource;
            }
        }
        QEffect subItemEffect = qEffect.getSubItemEffect(200, 0.0f);
        if (subItemEffect == null) {
            return 4;
        }
        VeRange veRange = animFilterInfo.relRange;
        if (veRange == null) {
            return 0;
        }
        int property2 = subItemEffect.setProperty(4307, RangeConverter.toQRange(veRange));
        if (property2 != 0) {
            return property2;
        }
        return 0;
    }

    /**
     * A null or empty curve info is replaced by ClipUtils' default before anything is written.
     * Each item becomes one key frame value carrying its timestamp; null or empty channel lists
     * are left null in the value, not set to empty arrays. The whole array is written at once as
     * property 4229, which getColorCurveInfo reads back.
     */
    public static int setColorCurve(QEffect qEffect, ColorCurveInfo colorCurveInfo) {
        if (qEffect == null) {
            return 2;
        }
        if (colorCurveInfo == null || colorCurveInfo.mColorCurveItems == null || colorCurveInfo.mColorCurveItems.size() < 1) {
            colorCurveInfo = ClipUtils.defaultColorCurveInfo();
        }
        // The colour curve sub item is created if missing, which also ensures the overlay; 4 if it
        // cannot be made.
        QEffect colorCurveSubItem = getColorCurveSubItem(qEffect, true);
        if (colorCurveSubItem == null) {
            return 4;
        }
        QKeyFrameColorCurveData qKeyFrameColorCurveData = new QKeyFrameColorCurveData();
        int size = colorCurveInfo.mColorCurveItems.size();
        qKeyFrameColorCurveData.values = new QKeyFrameColorCurveData.Value[size];
        for (int i = 0; i < size; i++) {
            QKeyFrameColorCurveData.Value value = new QKeyFrameColorCurveData.Value();
            ColorCurveInfo.ColorCurveItem colorCurveItem = colorCurveInfo.mColorCurveItems.get(i);
            value.ts = colorCurveItem.ts;
            if (colorCurveItem.rgb != null && colorCurveItem.rgb.size() > 0) {
                value.rgb = colorCurveItem.rgb.toArray(new QPoint[0]);
            }
            if (colorCurveItem.red != null && colorCurveItem.red.size() > 0) {
                value.red = colorCurveItem.red.toArray(new QPoint[0]);
            }
            if (colorCurveItem.green != null && colorCurveItem.green.size() > 0) {
                value.green = colorCurveItem.green.toArray(new QPoint[0]);
            }
            if (colorCurveItem.blue != null && colorCurveItem.blue.size() > 0) {
                value.blue = colorCurveItem.blue.toArray(new QPoint[0]);
            }
            qKeyFrameColorCurveData.values[i] = value;
        }
        return colorCurveSubItem.setProperty(4229, qKeyFrameColorCurveData);
    }

    /**
     * A missing effect, including one on a null clip, counts as success and returns 0. The effect
     * is destroyed only after the clip removed it; if removal fails it stays in the clip and that
     * code is returned.
     */
    public static int removeGroupEffect(QClip qClip, int groupId, int index) {
        QEffect groupEffect = getGroupEffect(qClip, groupId, index);
        if (groupEffect == null) {
            return 0;
        }
        int removeEffect = qClip.removeEffect(groupEffect);
        if (removeEffect == 0) {
            groupEffect.destory();
        }
        return removeEffect;
    }

    /**
     * With rebuild true, the filter sub item (type 2) is rebuilt, and an empty filter path removes it
     * and returns 0. The external source is applied before the level. An empty filter path skips
     * the level.
     */
    public static int setFilter(QEffect qEffect, FilterInfo filterInfo, boolean rebuild) {
        if (qEffect == null) {
            return 2;
        }
        if (getOverlaySubItem(qEffect, true) == null) {
            return 4;
        }
        if (rebuild) {
            int property = qEffect.setProperty(4297, Boolean.FALSE);
            if (property != 0) {
                return property;
            }
            if (filterInfo == null || TextUtils.isEmpty(filterInfo.filterPath)) {
                qEffect.destorySubItemEffect(2, 0.0f);
                return 0;
            }
            QEffect.QEffectSubItemSource qEffectSubItemSource = new QEffect.QEffectSubItemSource();
            qEffectSubItemSource.m_fLayerID = 0.0f;
            qEffectSubItemSource.m_nEffctSubType = 2;
            qEffectSubItemSource.m_nFrameType = 1;
            qEffectSubItemSource.m_mediaSource = new QMediaSource(0, false, filterInfo.filterPath);
            qEffectSubItemSource.m_nEffectMode = 1;
            int subItemSource = qEffect.setSubItemSource(qEffectSubItemSource);
            if (subItemSource != 0) {
                return subItemSource;
            }
        }
        QEffect subItemEffect = qEffect.getSubItemEffect(2, 0.0f);
        if (subItemEffect == null) {
            return 4;
        }
        // The external source is applied to the filter sub item through ClipUtils; if that fails,
        // the level is not written.
        int externalSource = ClipUtils.setEffectSource(subItemEffect, filterInfo.externalSource);
        if (externalSource != 0) {
            return externalSource;
        }
        // With no filter path the opacity is left as it is.
        if (TextUtils.isEmpty(filterInfo.filterPath)) {
            return 0;
        }
        return ClipUtils.setEffectOpacity(subItemEffect, filterInfo.filterLevel);
    }

    /**
     * Ensures sub item type 100, reads its current values in the order of the fixed template's
     * property list, and overwrites the first entries with the model's values clamped to 0..100.
     * Example: -5, 120 and 50 become 0, 100 and 50. Every entry is then written as a fresh copy,
     * one by one; the code returned is that of the last write. getParamAdjust reads the list back
     * by position.
     */
    public static int setParamAdjust(QEffect qEffect, ParamAdjust paramAdjust) {
        if (!ensureParamAdjust(qEffect, true)) {
            return 4;
        }
        QEffect subItemEffect = qEffect.getSubItemEffect(100, 0.0f);
        if (subItemEffect == null) {
            return 4;
        }
        QStyle.QEffectPropertyData[] propertyDatas = getPropertyDatas(subItemEffect, 5404319552845119490L);
        if (propertyDatas == null) {
            return 2;
        }
        int[] paramAdjust2 = paramAdjust.getParamAdjust();
        for (int i = 0; i < paramAdjust2.length; i++) {
            propertyDatas[i].mValue = Math.min(Math.max(paramAdjust2[i], 0), 100);
        }
        int result = 0;
        for (QStyle.QEffectPropertyData qEffectPropertyData : propertyDatas) {
            if (qEffectPropertyData != null) {
                QStyle.QEffectPropertyData qEffectPropertyData2 = new QStyle.QEffectPropertyData();
                qEffectPropertyData2.mID = qEffectPropertyData.mID;
                qEffectPropertyData2.mValue = qEffectPropertyData.mValue;
                result = subItemEffect.setProperty(4129, qEffectPropertyData2);
            }
        }
        return result;
    }

    /**
     * Animation slots: In is 2, Out is 3 and any other type, such as Loop, is 1, the same mapping
     * getTextAnim uses. A null anim or empty path clears the slot by attaching id 0. A template
     * XytManager does not know returns 40. The duration is set only when it is 0 or more; a
     * negative one leaves the slot's duration and returns the attach result.
     */
    public static int setTextAnim(QEffect qEffect, AnimType animType, SubtitleAnim subtitleAnim) {
        int slot;
        if (qEffect == null) {
            return 2;
        }
        if (animType == AnimType.In) {
            slot = 2;
        } else if (animType == AnimType.Out) {
            slot = 3;
        } else {
            slot = 1;
        }
        if (subtitleAnim == null || TextUtils.isEmpty(subtitleAnim.animPath)) {
            return qEffect.setTextAttachID(slot, 0L);
        }
        XytInfo xytInfo = XytManager.getXytInfo(subtitleAnim.animPath);
        if (xytInfo == null) {
            return 40;
        }
        int textAttachID = qEffect.setTextAttachID(slot, xytInfo.ttidLong);
        if (textAttachID != 0) {
            return textAttachID;
        }
        return subtitleAnim.duration >= 0 ? qEffect.setTextAttachDuration(slot, subtitleAnim.duration) : textAttachID;
    }

    /**
     * Fade in is built with 0 and 100 and goes to property 4116; fade out with 100 and 0 goes to
     * 4117. getAudioFade reads index 0 of the stored fade back as the duration.
     */
    public static int setAudioFade(QEffect qEffect, AudioFade audioFade) {
        if (qEffect == null) {
            return 2;
        }
        QFade qFade;
        int propertyId;
        if (audioFade.getType() == AudioFade.Type.FadeIn) {
            qFade = new QFade(audioFade.duration, 0, 100);
            propertyId = 4116;
        } else {
            qFade = new QFade(audioFade.duration, 100, 0);
            propertyId = 4117;
        }
        return qEffect.setProperty(propertyId, qFade);
    }

    /**
     * Needs a path and a non-zero template id. The path goes to 4156 first and the id to 4157 only
     * if that worked. getAudioLyric returns null unless both are stored.
     */
    public static int setAudioLyric(QEffect qEffect, AudioLyric audioLyric) {
        if (qEffect == null || audioLyric == null || TextUtils.isEmpty(audioLyric.getLyricPath()) || audioLyric.getLyricTtid() == 0L) {
            return 2;
        }
        int property = qEffect.setProperty(4156, audioLyric.getLyricPath());
        if (property != 0) {
            return property;
        }
        return qEffect.setProperty(4157, audioLyric.getLyricTtid());
    }

    /**
     * A null info removes the chroma sub item (type 1) and returns 0. Otherwise the colour is
     * split into red, green and blue bytes as properties 1 to 3, followed by accuracy as 4 and
     * enable as 6 (100 or 0), stopping at the first failure. Example: colour 0xFF20A040 writes 32,
     * 160 and 64.
     */
    public static int setChroma(QEffect qEffect, EffectChromaInfo effectChromaInfo) {
        if (qEffect == null) {
            return 2;
        }
        if (effectChromaInfo == null) {
            qEffect.destorySubItemEffect(1, 0.0f);
            return 0;
        } else if (!ensureChromaSubItem(qEffect, true)) {
            return 4;
        } else {
            QEffect subItemEffect = qEffect.getSubItemEffect(1, 0.0f);
            if (subItemEffect == null) {
                return 4;
            }
            QStyle.QEffectPropertyData qEffectPropertyData = new QStyle.QEffectPropertyData();
            qEffectPropertyData.mID = 1;
            qEffectPropertyData.mValue = (effectChromaInfo.color >> 16) & 255;
            int property = subItemEffect.setProperty(4129, qEffectPropertyData);
            if (property != 0) {
                return property;
            }
            qEffectPropertyData.mID = 2;
            qEffectPropertyData.mValue = (effectChromaInfo.color >> 8) & 255;
            int property2 = subItemEffect.setProperty(4129, qEffectPropertyData);
            if (property2 != 0) {
                return property2;
            }
            qEffectPropertyData.mID = 3;
            qEffectPropertyData.mValue = effectChromaInfo.color & 255;
            int property3 = subItemEffect.setProperty(4129, qEffectPropertyData);
            if (property3 != 0) {
                return property3;
            }
            qEffectPropertyData.mID = 4;
            qEffectPropertyData.mValue = effectChromaInfo.accuracy;
            int property4 = subItemEffect.setProperty(4129, qEffectPropertyData);
            if (property4 != 0) {
                return property4;
            }
            qEffectPropertyData.mID = 6;
            qEffectPropertyData.mValue = effectChromaInfo.enable ? 100 : 0;
            return subItemEffect.setProperty(4129, qEffectPropertyData);
        }
    }

    /**
     * Writes an ellipse-style mask as sub type 4. A null info or MASK_NONE removes the sub item
     * and returns 0. The sub item is rebuilt from the mask type's template when it is missing or
     * when rebuild is true.
     */
    public static int setMask(QEffect qEffect, EffectMaskInfo effectMaskInfo, boolean rebuild) {
        if (qEffect == null) {
            return 2;
        }
        if (effectMaskInfo == null || effectMaskInfo.maskType == EffectMaskInfo.MaskType.MASK_NONE) {
            qEffect.destorySubItemEffect(4, 0.0f);
            return 0;
        } else if (getOverlaySubItem(qEffect, true) == null) {
            return 4;
        } else {
            QEffect subItemEffect = qEffect.getSubItemEffect(4, 0.0f);
            boolean isSubtitleGroup = QEGroupConst.isSubtitleGroup(getClipGroupId(qEffect));
            if (subItemEffect == null || rebuild) {
                QEffect.QEffectSubItemSource qEffectSubItemSource = new QEffect.QEffectSubItemSource();
                qEffectSubItemSource.m_fLayerID = 0.0f;
                qEffectSubItemSource.m_nEffctSubType = 4;
                qEffectSubItemSource.m_nFrameType = 1;
                qEffectSubItemSource.m_mediaSource = new QMediaSource(0, false, DftXytConstant.getMaskXytPathByType(effectMaskInfo.maskType));
                qEffectSubItemSource.m_nEffectMode = EffectConstants.getMaskEffectMode(isSubtitleGroup);
                // A failed rebuild shows up as a null lookup below and returns 4. Subtitle groups
                // get their own effect mode from EffectConstants.
                qEffect.setSubItemSource(qEffectSubItemSource);
                subItemEffect = qEffect.getSubItemEffect(4, qEffectSubItemSource.m_fLayerID);
            }
            if (subItemEffect == null) {
                return 4;
            }
            // Encoding, reversed by getMaskInfo: centres as value * 2 + 10000 clamped to 0..40000,
            // radii doubled (property 3 is radiusY, 4 is radiusX), rotation normalised and times
            // 100, softness as is, reverse as 100 or 0. Example: centreX 1500 gives 13000 and
            // rotation 450 gives 9000. Only the last write's result is returned.
            QStyle.QEffectPropertyData qEffectPropertyData = new QStyle.QEffectPropertyData();
            qEffectPropertyData.mID = 1;
            qEffectPropertyData.mValue = clampCenterValue(((int) (effectMaskInfo.centerX * 2.0f)) + 10000);
            subItemEffect.setProperty(4129, qEffectPropertyData);
            QStyle.QEffectPropertyData qEffectPropertyData2 = new QStyle.QEffectPropertyData();
            qEffectPropertyData2.mID = 2;
            qEffectPropertyData2.mValue = clampCenterValue(((int) (effectMaskInfo.centerY * 2.0f)) + 10000);
            subItemEffect.setProperty(4129, qEffectPropertyData2);
            QStyle.QEffectPropertyData qEffectPropertyData3 = new QStyle.QEffectPropertyData();
            qEffectPropertyData3.mID = 3;
            qEffectPropertyData3.mValue = (int) (effectMaskInfo.radiusY * 2.0f);
            subItemEffect.setProperty(4129, qEffectPropertyData3);
            QStyle.QEffectPropertyData qEffectPropertyData4 = new QStyle.QEffectPropertyData();
            qEffectPropertyData4.mID = 4;
            qEffectPropertyData4.mValue = (int) (effectMaskInfo.radiusX * 2.0f);
            subItemEffect.setProperty(4129, qEffectPropertyData4);
            QStyle.QEffectPropertyData qEffectPropertyData5 = new QStyle.QEffectPropertyData();
            qEffectPropertyData5.mID = 5;
            qEffectPropertyData5.mValue = (int) (normalizeDegree(effectMaskInfo.rotation) * 100.0f);
            subItemEffect.setProperty(4129, qEffectPropertyData5);
            QStyle.QEffectPropertyData qEffectPropertyData6 = new QStyle.QEffectPropertyData();
            qEffectPropertyData6.mID = 6;
            qEffectPropertyData6.mValue = effectMaskInfo.softness;
            subItemEffect.setProperty(4129, qEffectPropertyData6);
            QStyle.QEffectPropertyData qEffectPropertyData7 = new QStyle.QEffectPropertyData();
            qEffectPropertyData7.mID = 7;
            qEffectPropertyData7.mValue = effectMaskInfo.reverse ? 100 : 0;
            return subItemEffect.setProperty(4129, qEffectPropertyData7);
        }
    }

    /**
     * A null info gives the default overlay template at level 100; an empty path gets the default
     * path set on the caller's object and keeps the given level. A path XytManager does not know
     * returns 18. Sub item type 15 is then set from the path and the level written through
     * setOverlayLevel, which clamps it to 0..100.
     */
    public static int setOverlay(QEffect qEffect, EffectOverlayInfo effectOverlayInfo) {
        if (effectOverlayInfo == null) {
            effectOverlayInfo = new EffectOverlayInfo("assets_android://engine/default/0x4B000000000F000B.xyt", 100);
        } else if (TextUtils.isEmpty(effectOverlayInfo.overlayPath)) {
            effectOverlayInfo.overlayPath = "assets_android://engine/default/0x4B000000000F000B.xyt";
        }
        if (XytManager.getXytInfo(effectOverlayInfo.overlayPath) == null) {
            return 18;
        }
        QEffect.QEffectSubItemSource qEffectSubItemSource = new QEffect.QEffectSubItemSource();
        qEffectSubItemSource.m_fLayerID = 0.0f;
        qEffectSubItemSource.m_nEffctSubType = 15;
        qEffectSubItemSource.m_nFrameType = 1;
        qEffectSubItemSource.m_mediaSource = new QMediaSource(0, false, effectOverlayInfo.overlayPath);
        int subItemSource = qEffect.setSubItemSource(qEffectSubItemSource);
        if (subItemSource != 0) {
            return subItemSource;
        }
        return setOverlayLevel(qEffect, effectOverlayInfo.level);
    }

    /**
     * Turns pixel position info into engine transform values. Size, centre and anchor are scaled
     * against the stream width or height with getScaleValue, and every z value against the width;
     * angles pass through unchanged and scale z is always 1. A missing size or a zero width or
     * height returns 2; a null degree, anchor or centre leaves that part of the transform as
     * constructed.
     */
    public static int apply3DTransform(QEffect qEffect, EffectPosInfo effectPosInfo, boolean skipStreamSize, VeMSize veMSize) {
        if (qEffect == null || effectPosInfo == null || effectPosInfo.size == null || effectPosInfo.size.x == 0.0f || effectPosInfo.size.y == 0.0f) {
            return 2;
        }
        QTransformInfo qTransformInfo = new QTransformInfo();
        qTransformInfo.mScaleX = RectTransUtils.getScaleValue(effectPosInfo.size.x, (float) veMSize.width, 1);
        qTransformInfo.mScaleY = RectTransUtils.getScaleValue(effectPosInfo.size.y, (float) veMSize.height, 1);
        qTransformInfo.mScaleZ = 1.0f;
        if (effectPosInfo.degree != null) {
            qTransformInfo.mAngleX = effectPosInfo.degree.x;
            qTransformInfo.mAngleY = effectPosInfo.degree.y;
            qTransformInfo.mAngleZ = effectPosInfo.degree.z;
        }
        // The anchor is held as an offset from the stream centre, so half the width or height is
        // added before scaling, and transformToPosInfo subtracts it again. Example on a 1920 wide
        // stream: offset 0 is scaled as the point 960.
        if (effectPosInfo.anchorOffset != null) {
            qTransformInfo.mAnchorX = RectTransUtils.getScaleValue(effectPosInfo.anchorOffset.x + (((float) veMSize.width) / 2.0f), (float) veMSize.width, 1);
            qTransformInfo.mAnchorY = RectTransUtils.getScaleValue(effectPosInfo.anchorOffset.y + (((float) veMSize.height) / 2.0f), (float) veMSize.height, 1);
            qTransformInfo.mAnchorZ = RectTransUtils.getScaleValue(effectPosInfo.anchorOffset.z + (((float) veMSize.width) / 2.0f), (float) veMSize.width, 1);
        }
        if (effectPosInfo.center != null) {
            qTransformInfo.mShiftX = RectTransUtils.getScaleValue(effectPosInfo.center.x, (float) veMSize.width, 1);
            qTransformInfo.mShiftY = RectTransUtils.getScaleValue(effectPosInfo.center.y, (float) veMSize.height, 1);
            qTransformInfo.mShiftZ = RectTransUtils.getScaleValue(effectPosInfo.center.z, (float) veMSize.width, 1);
        }
        int set3DTransformInfo = qEffect.set3DTransformInfo(qTransformInfo);
        if (set3DTransformInfo != 0) {
            return set3DTransformInfo;
        }
        // When skipStreamSize is false, the stream size is written after the transform. The result of that
        // write is not returned.
        if (!skipStreamSize) {
            QPoint qPoint = new QPoint();
            qPoint.x = veMSize.width;
            qPoint.y = veMSize.height;
            qEffect.setProperty(4110, qPoint);
        }
        return 0;
    }

    /**
     * The horizontal value goes to effect property 1 and the vertical to 2, read back by
     * getMosaicInfo; the second write happens only if the first worked.
     */
    public static int setMosaic(QEffect qEffect, MosaicInfo mosaicInfo) {
        if (qEffect == null || mosaicInfo == null) {
            return 2;
        }
        QStyle.QEffectPropertyData qEffectPropertyData = new QStyle.QEffectPropertyData();
        qEffectPropertyData.mID = 1;
        qEffectPropertyData.mValue = mosaicInfo.horValue;
        int property = qEffect.setProperty(4129, qEffectPropertyData);
        if (property != 0) {
            return property;
        }
        qEffectPropertyData.mID = 2;
        qEffectPropertyData.mValue = mosaicInfo.verValue;
        return qEffect.setProperty(4129, qEffectPropertyData);
    }

    /**
     * A null or disabled info removes sub item type 5 and returns 0. Otherwise the overlay and the
     * motion title sub item are ensured, property 7 gets 1 for mirror or 0, and properties 5 and 6
     * both get 30000. It returns 0 whatever these writes return. getMotionTitleInfo treats the sub
     * item's presence as enabled.
     */
    public static int setMotionTitle(QEffect qEffect, MotionTitleInfo motionTitleInfo) {
        if (qEffect == null) {
            return 2;
        }
        if (motionTitleInfo == null || !motionTitleInfo.enable) {
            qEffect.destorySubItemEffect(5, 0.0f);
            return 0;
        } else if (getOverlaySubItem(qEffect, true) == null) {
            return 4;
        } else {
            QEffect motionTitleSubItem = getMotionTitleSubItem(qEffect, true);
            if (motionTitleSubItem == null) {
                return 4;
            }
            QStyle.QEffectPropertyData qEffectPropertyData = new QStyle.QEffectPropertyData();
            QStyle.QEffectPropertyData qEffectPropertyData2 = new QStyle.QEffectPropertyData();
            QStyle.QEffectPropertyData qEffectPropertyData3 = new QStyle.QEffectPropertyData();
            qEffectPropertyData2.mID = 5;
            qEffectPropertyData2.mValue = 30000;
            qEffectPropertyData3.mID = 6;
            qEffectPropertyData3.mValue = 30000;
            qEffectPropertyData.mID = 7;
            qEffectPropertyData.mValue = motionTitleInfo.isMirror ? 1 : 0;
            motionTitleSubItem.setProperty(4129, qEffectPropertyData);
            motionTitleSubItem.setProperty(4129, qEffectPropertyData2);
            motionTitleSubItem.setProperty(4129, qEffectPropertyData3);
            return 0;
        }
    }

    /**
     * Builds a pen from the paint item, scaling thickness, dotted spacing and light radius against
     * the stream width. Pen type 5 keeps only the scaled thickness and forces line type 0, colour
     * -1, no dotted spacing, no light and no feathering. A null effect returns 2.
     */
    public static int startPaintLine(QEffect qEffect, PaintItem paintItem, VeMSize veMSize) {
        if (qEffect == null) {
            return 2;
        }
        QDrawLayerPaintPen qDrawLayerPaintPen = new QDrawLayerPaintPen();
        qDrawLayerPaintPen.nType = paintItem.nType;
        if (qDrawLayerPaintPen.nType != 5) {
            qDrawLayerPaintPen.fLineThickness = RectTransUtils.getScaleValue(paintItem.fLineThickness, (float) veMSize.width, 1);
            qDrawLayerPaintPen.nLineColor = paintItem.nLineColor;
            qDrawLayerPaintPen.nLineType = paintItem.nLineType;
            qDrawLayerPaintPen.fDottedLine = RectTransUtils.getScaleValue(paintItem.fDottedLine, (float) veMSize.width, 1);
            qDrawLayerPaintPen.bEnableLight = paintItem.bEnableLight;
            qDrawLayerPaintPen.fLightRadius = RectTransUtils.getScaleValue(paintItem.fLightRadius, (float) veMSize.width, 1);
            qDrawLayerPaintPen.nLightColor = paintItem.nLightColor;
            qDrawLayerPaintPen.fEdgeFeathering = paintItem.fEdgeFeathering;
        } else {
            qDrawLayerPaintPen.fLineThickness = RectTransUtils.getScaleValue(paintItem.fLineThickness, (float) veMSize.width, 1);
            qDrawLayerPaintPen.nLineType = 0;
            qDrawLayerPaintPen.nLineColor = -1;
            qDrawLayerPaintPen.fDottedLine = 0.0f;
            qDrawLayerPaintPen.bEnableLight = false;
            qDrawLayerPaintPen.fLightRadius = 0.0f;
            qDrawLayerPaintPen.nLightColor = -1;
            qDrawLayerPaintPen.fEdgeFeathering = 0.0f;
        }
        return qEffect.startLayerPaintLine(qDrawLayerPaintPen);
    }

    /**
     * Needs a non-empty attribute list, the overlay and the plugin's sub item by its sub type. Key
     * frames for each attribute are written by name, stopping at the first failure, and the
     * disable flag is written last. applySubPluginData follows the same steps but writes current
     * values instead of key frames.
     */
    public static int setSubPlugin(QEffect qEffect, SubPluginInfo subPluginInfo) {
        if (qEffect == null || subPluginInfo == null) {
            return 2;
        }
        List<SubPluginAttriItem> attributeList = subPluginInfo.getAttributeList();
        if (attributeList == null || attributeList.size() < 1) {
            return 2;
        }
        if (getOverlaySubItem(qEffect, true) == null) {
            return 4;
        }
        QEffect subItemEffect = qEffect.getSubItemEffect(subPluginInfo.getSubType(), 0.0f);
        if (subItemEffect == null) {
            return 4;
        }
        for (SubPluginAttriItem next : attributeList) {
            int uniformKeyFrames = EffectKeyFrameUtils.setUniformKeyFrames(subItemEffect, next.name, next.keyAttriList);
            if (uniformKeyFrames != 0) {
                return uniformKeyFrames;
            }
        }
        return setSubItemDisabled(qEffect, subPluginInfo.getSubType(), subPluginInfo.disable);
    }

    /**
     * Writes property 4334, the same one setSpeed writes and getTimeScale and getCollageTimeScale
     * read.
     */
    public static int setTimeScale(QEffect qEffect, Float timeScale) {
        if (qEffect == null) {
            return 2;
        }
        return qEffect.setProperty(4334, timeScale);
    }

    /**
     * A new plugin gets the type one above the highest in 2001..3000, or 2001 when there is none.
     * Example: existing 2001 and 2003 give 2004, and gaps are not reused. The overlay is ensured
     * first, and a failed 4297 write returns 4. No attributes are set here.
     */
    public static int addSubPlugin(QEffect qEffect, String pluginPath) {
        if (TextUtils.isEmpty(pluginPath)) {
            return 2;
        }
        if (getOverlaySubItem(qEffect, true) == null) {
            return 4;
        }
        if (qEffect.setProperty(4297, Boolean.FALSE) != 0) {
            return 4;
        }
        int maxSubPluginType = getMaxSubPluginType(qEffect) + 1;
        QEffect.QEffectSubItemSource qEffectSubItemSource = new QEffect.QEffectSubItemSource();
        qEffectSubItemSource.m_fLayerID = 0.0f;
        qEffectSubItemSource.m_nEffctSubType = maxSubPluginType;
        qEffectSubItemSource.m_nFrameType = 1;
        qEffectSubItemSource.m_mediaSource = new QMediaSource(0, false, pluginPath);
        qEffectSubItemSource.m_nEffectMode = 1;
        return qEffect.setSubItemSource(qEffectSubItemSource);
    }

    /**
     * Same numbering as addSubPlugin but in 1000..2000: the first sub fx gets 1000, then one above
     * the highest. Effect mode is 0 here, not the 1 plugins use. The range is written as property
     * 4307 on the new sub item; parseSubFx skips a sub fx that has no such range, so without it
     * the entry would not be listed.
     */
    public static int addSubFx(QEffect qEffect, String fxPath, VeRange veRange) {
        if (TextUtils.isEmpty(fxPath) || veRange == null) {
            return 2;
        }
        if (getOverlaySubItem(qEffect, true) == null) {
            return 4;
        }
        if (qEffect.setProperty(4297, Boolean.FALSE) != 0) {
            return 4;
        }
        int maxSubFxType = getMaxSubFxType(qEffect) + 1;
        QEffect.QEffectSubItemSource qEffectSubItemSource = new QEffect.QEffectSubItemSource();
        qEffectSubItemSource.m_fLayerID = 0.0f;
        qEffectSubItemSource.m_nEffctSubType = maxSubFxType;
        qEffectSubItemSource.m_nFrameType = 1;
        qEffectSubItemSource.m_mediaSource = new QMediaSource(0, false, fxPath);
        qEffectSubItemSource.m_nEffectMode = 0;
        if (qEffect.setSubItemSource(qEffectSubItemSource) != 0) {
            return 4;
        }
        return qEffect.getSubItemEffect(maxSubFxType, 0.0f).setProperty(4307, RangeConverter.toQRange(veRange));
    }

    /**
     * Rebuilds every bubble source from the list, using the current transform for rect and centre,
     * and the current mirror. A null or empty templatePath keeps the effect's current template path.
     * Returns 2 for an empty list or an unreadable transform.
     */
    private static int setTextBubbles(QEffect qEffect, String templatePath, TextBubbleInfo textBubbleInfo, VeMSize veMSize) {
        String effectPath;
        if (qEffect == null || textBubbleInfo == null || textBubbleInfo.mTextBubbleList == null || textBubbleInfo.mTextBubbleList.size() == 0) {
            return 2;
        }
        EffectPosInfo effectPosInfo = getEffectPosInfo(qEffect, veMSize);
        if (effectPosInfo == null) {
            return 2;
        }
        // The rect is the current transform's area, turned into a relative rect and then an engine
        // rect; its integer midpoint becomes the text centre.
        QRect convertRect2Q = RectTransUtils.convertRect2Q(RectTransUtils.getRelativeRect(effectPosInfo.getRectArea(), veMSize));
        if (TextUtils.isEmpty(templatePath)) {
            effectPath = getEffectPath(qEffect);
        } else {
            effectPath = templatePath;
        }
        // The mirror is read back from the current bubble sources, so rewriting the bubbles keeps
        // any flip.
        FloatEffect.Mirror mirror = getMirror(qEffect);
        QPoint qPoint = new QPoint((convertRect2Q.left + convertRect2Q.right) / 2, (convertRect2Q.top + convertRect2Q.bottom) / 2);
        int size = textBubbleInfo.mTextBubbleList.size();
        QBubbleTextSource[] qBubbleTextSourceArr = new QBubbleTextSource[size];
        int clipGroupId = getClipGroupId(qEffect);
        for (int i = 0; i < size; i++) {
            qBubbleTextSourceArr[i] = buildBubbleTextSource(effectPath, clipGroupId != 3, qPoint, convertRect2Q, mirror, textBubbleInfo.mTextBubbleList.get(i));
        }
        return qEffect.setProperty(4185, new QMediaMulSource(2, true, qBubbleTextSourceArr));
    }

    /**
     * Copies part of the second effect onto the first with mode 1 through the engine; a null on
     * either side returns 2.
     */
    public static int copyEffectPart(QEffect qEffect, QEffect qEffect2) {
        if (qEffect == null || qEffect2 == null) {
            return 2;
        }
        return qEffect.copyPartFormEffect(qEffect2, 1);
    }

    /**
     * Only box effects can reorder children; anything else, or a null child, returns 2.
     */
    public static int moveBoxChild(QEffect qEffect, QEffect child, int index) {
        if (!(qEffect instanceof QBoxEffect) || child == null) {
            return 2;
        }
        return ((QBoxEffect) qEffect).moveEffect(child, index);
    }

    /**
     * Writes video reverse as 4337 and audio reverse as 4338, the properties isVideoReverse and
     * isAudioReverse read. setTimeRange chooses between 4108 and 4339 from the video flag at call
     * time, so a trim range written before the flag changes stays under the other property.
     */
    public static int setEffectFlags(QEffect qEffect, boolean videoReverse, boolean audioReverse) {
        if (qEffect == null) {
            return 2;
        }
        int property = qEffect.setProperty(4337, Boolean.valueOf(videoReverse));
        if (property != 0) {
            return property;
        }
        return qEffect.setProperty(4338, Boolean.valueOf(audioReverse));
    }

    /**
     * Gathers the clip effects named by uuid into one engine group. Unknown uuids are skipped; if
     * none resolve, a background effect is added and its result returned. Members of groups that
     * need a sub effect have their overlay carried into a blend mode and reset to the default.
     * After a successful merge the originals are destroyed and the group gets property 4309 set to
     * 120, the members' span as dest range, a time range from 0, and a layer at least 10000.1.
     */
    public static int mergeEffects(QStoryboard qStoryboard, List<String> list) {
        if (qStoryboard == null) {
            return 2;
        }
        QClip dataClip = qStoryboard.getDataClip();
        if (dataClip == null) {
            return 2;
        }
        List<QEffect> arrayList = new ArrayList<>();
        float layerId = 10000.1f;
        VeMSize storyboardResolution = StoryboardSizeUtil.getStoryboardResolution(qStoryboard);
        int start = 0;
        int end = 0;
        if (list != null) {
            for (String next : list) {
                QEffect effectByUuid = getEffectByUuid(dataClip, next);
                if (effectByUuid != null) {
                    VeRange destRange = getDestRange(effectByUuid);
                    if (destRange != null) {
                        // start is the smaller of 0 and the earliest start position. end is the larger
                        // of 0 and the latest end that getLimitValue reports. Effects with no dest
                        // range do not move either bound.
                        start = Math.min(start, destRange.getPosition());
                        end = Math.max(end, destRange.getLimitValue());
                    }
                    if (QEGroupConst.isNeedSubEftGroup(getClipGroupId(effectByUuid))) {
                        EffectOverlayInfo overlayInfo = getOverlayInfo(effectByUuid);
                        if (overlayInfo != null) {
                            // The blend mode is taken from the overlay before the overlay is
                            // reset, so the overlay's look survives inside the group;
                            // ungroupEffect and replaceChildEffect rebuild the overlay from this
                            // blend mode.
                            effectByUuid.setBlendMode(pathToBlendMode(overlayInfo.overlayPath));
                            setOverlay(effectByUuid, null);
                        }
                    }
                    arrayList.add(effectByUuid);
                }
                // The layer max runs for every uuid, including ones that did not resolve; those
                // read as 0 and never raise it.
                layerId = Math.max(layerId, getEffectLayerId(effectByUuid));
            }
        }
        if (arrayList.size() <= 0) {
            return addBackgroundEffect(dataClip, StoryboardSizeUtil.getStoryboardResolution(qStoryboard));
        }
        // Dest ranges are shifted by -start before the merge, so member timing becomes relative to the
        // group start. If the merge then fails, these shifts and the overlay changes stay in
        // place.
        for (QEffect next2 : arrayList) {
            VeRange destRange2 = getDestRange(next2);
            if (destRange2 != null) {
                setDestRange(next2, new VeRange(destRange2.getPosition() - start, destRange2.getTimeLength()), storyboardResolution);
            }
        }
        // A null merge result returns 1 and the originals are not destroyed.
        QEffect mergeEffect = dataClip.mergeEffect(arrayList.toArray(new QEffect[arrayList.size()]));
        if (mergeEffect == null) {
            return 1;
        }
        // The originals are destroyed only after the merge returned a group.
        for (QEffect merged : arrayList) {
            merged.destory();
        }
        int property = mergeEffect.setProperty(4309, 120);
        if (property != 0) {
            return property;
        }
        // The group spans start to end on the timeline. Its own time range covers the whole span from
        // 0, so the shifted member ranges fall inside it.
        int length = end - start;
        // Example: members starting at 2000 and 3000 whose getLimitValue is 5000 and 8000 give
        // start 0, since start begins at 0, and end 8000; the group spans 0 to 8000 and members
        // keep their positions.
        int destRange3 = setDestRange(mergeEffect, new VeRange(start, length), storyboardResolution);
        if (destRange3 != 0) {
            return destRange3;
        }
        int timeRange = setTimeRange(mergeEffect, new VeRange(0, length));
        if (timeRange != 0) {
            return timeRange;
        }
        // The layer is written last, and setEffectLayerId checks it against the group's own stored
        // group id.
        return setEffectLayerId(mergeEffect, layerId);
    }

    /**
     * Splits a group back into clip effects with separationEffect. Members of groups that need a
     * sub effect get an overlay rebuilt from their blend mode at level 100, a new layer at the
     * current effect top, and their blend mode set to None. The group object is then destroyed and
     * 0 returned; the per-member results are not passed back.
     */
    public static int ungroupEffect(QStoryboard qStoryboard, QEffect qEffect) {
        if (qStoryboard == null || qEffect == null) {
            return 2;
        }
        QClip dataClip = qStoryboard.getDataClip();
        if (dataClip == null) {
            return 2;
        }
        for (QEffect qEffect2 : dataClip.separationEffect(qEffect)) {
            if (QEGroupConst.isNeedSubEftGroup(getClipGroupId(qEffect2))) {
                setOverlay(qEffect2, new EffectOverlayInfo(blendModeToPath(qEffect2.getBlendMode()), 100));
                setEffectLayerId(qEffect2, getEffectLayerTop(dataClip));
                qEffect2.setBlendMode(QEffect.QEffectBlendMode.kQVAEBlendModeNone);
            }
        }
        qEffect.destory();
        return 0;
    }

    /**
     * Moves child childIndex out of group qEffect into the clip. Its overlay and layer are restored as in
     * ungroupEffect. Then a duplicate is taken, the child is deleted from the group and destroyed,
     * and the duplicate is inserted into the clip.
     */
    public static int replaceChildEffect(QStoryboard qStoryboard, QEffect qEffect, int childIndex) {
        if (qStoryboard == null || qEffect == null) {
            return 2;
        }
        QClip dataClip = qStoryboard.getDataClip();
        if (dataClip == null) {
            return 2;
        }
        QEffect effectByIndex = qEffect.getEffectByIndex(childIndex);
        if (QEGroupConst.isNeedSubEftGroup(getClipGroupId(effectByIndex))) {
            setOverlay(effectByIndex, new EffectOverlayInfo(blendModeToPath(effectByIndex.getBlendMode()), 100));
            setEffectLayerId(effectByIndex, getEffectLayerTop(dataClip));
            effectByIndex.setBlendMode(QEffect.QEffectBlendMode.kQVAEBlendModeNone);
        }
        // The duplicate is taken after the overlay and layer are restored, so it carries them into
        // the clip.
        QEffect duplicate = effectByIndex.duplicate();
        // If deleting from the group fails, the duplicate is destroyed and the child stays in the
        // group with its restored overlay and layer.
        int deleteEffect = qEffect.deleteEffect(effectByIndex);
        if (deleteEffect != 0) {
            duplicate.destory();
            return deleteEffect;
        }
        effectByIndex.destory();
        return dataClip.insertEffect(duplicate);
    }

    /**
     * Moves the listed clip effects into an existing group as duplicates. Each original is removed
     * from the clip and destroyed. If the group refuses a duplicate, that original stays on the clip
     * and the group's error is returned.
     */
    public static int addEffectsToGroup(QStoryboard qStoryboard, QEffect qEffect, List<String> list) {
        if (qStoryboard == null || qEffect == null || list == null) {
            return 2;
        }
        QClip dataClip = qStoryboard.getDataClip();
        if (dataClip == null) {
            return 2;
        }
        // Members whose overlay is moved are layered 0.1 above the highest existing child, with a
        // floor of 10000. Example: children at 10000.3 give 10000.4 for the first such member and
        // 10000.5 for the next.
        float layerId = 10000.0f;
        int effectCount = qEffect.getEffectCount();
        int result = 0;
        for (int index = 0; index < effectCount; index++) {
            layerId = Math.max(layerId, getEffectLayerId(qEffect.getEffectByIndex(index)));
        }
        for (String next : list) {
            QEffect effectByUuid = getEffectByUuid(dataClip, next);
            if (effectByUuid != null) {
                if (QEGroupConst.isNeedSubEftGroup(getClipGroupId(effectByUuid))) {
                    EffectOverlayInfo overlayInfo = getOverlayInfo(effectByUuid);
                    if (overlayInfo != null) {
                        effectByUuid.setBlendMode(pathToBlendMode(overlayInfo.overlayPath));
                        // result takes setOverlay's code here.
                        result = setOverlay(effectByUuid, null);
                        layerId += 0.1f;
                        setEffectLayerId(effectByUuid, layerId);
                    }
                }
                QEffect duplicate = effectByUuid.duplicate();
                int insertEffect = qEffect.insertEffect(duplicate);
                if (insertEffect != 0) {
                    if (duplicate != null) {
                        duplicate.destory();
                    }
                    return insertEffect;
                }
                // insertEffect is 0 at this point, so the AND sets result to 0; after any
                // successful insert an earlier setOverlay code no longer shows in the result.
                result &= insertEffect;
                dataClip.removeEffect(effectByUuid);
                effectByUuid.destory();
            }
        }
        return result;
    }

    /**
     * Looks the effect up by position and parses it with the group id given, not the one stored on
     * the effect; a missing effect gives null.
     */
    public static BaseEffect getGroupEffectData(QClip qClip, int groupId, int index, VeMSize veMSize) {
        return parseEffect(getGroupEffect(qClip, groupId, index), groupId, veMSize);
    }

    /**
     * A non-empty uuid takes priority over index. The found child is cast to QBoxEffect; a child
     * not found stays null.
     */
    public static QBoxEffect getBoxChild(QEffect qEffect, int index, String uuid) {
        if (!(qEffect instanceof QBoxEffect)) {
            return null;
        }
        boolean isEmpty = TextUtils.isEmpty(uuid);
        QBoxEffect qBoxEffect = (QBoxEffect) qEffect;
        if (!isEmpty) {
            return (QBoxEffect) qBoxEffect.getEffectByUuid(uuid);
        }
        return (QBoxEffect) qBoxEffect.getEffectByIndex(index);
    }

    /**
     * With create true, a missing colour curve sub item (type 101) is created from its default template
     * after ensuring the overlay. Returns null if any step fails.
     */
    public static QEffect getColorCurveSubItem(QEffect qEffect, boolean create) {
        if (qEffect == null) {
            return null;
        }
        QEffect subItemEffect = qEffect.getSubItemEffect(101, 0.0f);
        if (subItemEffect == null && create) {
            if (getOverlaySubItem(qEffect, true) == null) {
                return null;
            }
            if (qEffect.setProperty(4297, Boolean.FALSE) != 0) {
                return null;
            }
            QEffect.QEffectSubItemSource qEffectSubItemSource = new QEffect.QEffectSubItemSource();
            qEffectSubItemSource.m_fLayerID = 0.0f;
            qEffectSubItemSource.m_nEffctSubType = 101;
            qEffectSubItemSource.m_nFrameType = 1;
            qEffectSubItemSource.m_mediaSource = new QMediaSource(0, false, "assets_android://engine/default/0x040060000028002F.xyt");
            qEffectSubItemSource.m_nEffectMode = 1;
            if (qEffect.setSubItemSource(qEffectSubItemSource) == 0) {
                subItemEffect = qEffect.getSubItemEffect(101, 0.0f);
            }
        }
        return subItemEffect;
    }

    /**
     * Storyboard form; a null storyboard gives null.
     */
    public static QEffect getEffectByUuid(QStoryboard qStoryboard, String uuid) {
        if (qStoryboard == null) {
            return null;
        }
        return getEffectByUuid(qStoryboard.getDataClip(), uuid);
    }

    // Scales the rect to a third of the stream area, capped at 80% of each side, and centers it.
    private static void fitRectToSize(EffectPosInfo effectPosInfo, VeMSize veMSize) {
        if (effectPosInfo == null) {
            return;
        }
        RectF rectArea = effectPosInfo.getRectArea();
        float width = rectArea.width();
        float height = rectArea.height();
        if (height <= 0.0f || width <= 0.0f) {
            return;
        }
        // The target area is a third of the stream, and the width follows from area divided by
        // aspect. Example on 1080x1920 with a square rect: area 691200, width sqrt(691200) = 831
        // and height 831. That is under 864, 80% of the width, and under 1536, so the rect runs
        // 124.5 to 955 across and 544 to 1375 down.
        float f = veMSize.width * veMSize.height / 3.0f;
        if (f > 0.0f) {
            float f2 = height / width;
            int i = (int) Math.sqrt(f / f2);
            float f3 = i;
            int i2 = (int) (f2 * f3);
            int width1 = veMSize.width;
            float f4 = width1 * 0.8f;
            // A width above 80% of the stream width is capped there and the height scaled by the
            // same factor. Only when the width fits is the height checked against 80% of the
            // stream height. Values are truncated to int at each step.
            if (f3 > f4) {
                i = (int) f4;
                i2 = (int) (i2 / (f3 / f4));
            } else {
                float f5 = i2;
                float f6 = veMSize.height * 0.8f;
                if (f5 > f6) {
                    i2 = (int) f6;
                    i = (int) (f3 / (f5 / f6));
                }
            }
            float f7 = i;
            float f8 = i2;
            float f9 = (width1 - f7) / 2.0f;
            int i3 = (int) (f7 + f9);
            float f10 = (int) ((veMSize.height - f8) / 2.0f);
            effectPosInfo.save(new RectF(f9, f10, i3, (int) (f8 + f10)));
        }
    }

    /**
     * Starts from the template's default region and resizes it with fitRectToSize; a null default
     * passes through as null.
     */
    public static EffectPosInfo getFittedStickerPosInfo(String templatePath, VeMSize veMSize) {
        EffectPosInfo dftStickerPosInfo = getDftStickerPosInfo(templatePath, veMSize);
        fitRectToSize(dftStickerPosInfo, veMSize);
        return dftStickerPosInfo;
    }

    /**
     * Inverse of apply3DTransform: scaled engine values become pixels of the stream size, with
     * every z value against the width, and the anchor becomes an offset from the stream centre by
     * subtracting half the width or height. Size z is always 0. Example: on 1920x1080 an anchor at
     * the stream centre comes back as offset (0, 0).
     */
    public static EffectPosInfo transformToPosInfo(QTransformInfo qTransformInfo, VeMSize veMSize) {
        if (qTransformInfo == null) {
            return null;
        }
        float shiftX = RectTransUtils.getAbsoluteValue(qTransformInfo.mShiftX, veMSize.width, 1);
        float shiftY = RectTransUtils.getAbsoluteValue(qTransformInfo.mShiftY, veMSize.height, 1);
        float shiftZ = RectTransUtils.getAbsoluteValue(qTransformInfo.mShiftZ, veMSize.width, 1);
        Ve3DDataF center = new Ve3DDataF(shiftX, shiftY, shiftZ);
        float scaleX = RectTransUtils.getAbsoluteValue(qTransformInfo.mScaleX, veMSize.width, 1);
        float scaleY = RectTransUtils.getAbsoluteValue(qTransformInfo.mScaleY, veMSize.height, 1);
        Ve3DDataF size = new Ve3DDataF(scaleX, scaleY, 0.0f);
        Ve3DDataF degree = new Ve3DDataF(qTransformInfo.mAngleX, qTransformInfo.mAngleY, qTransformInfo.mAngleZ);
        float anchorX = RectTransUtils.getAbsoluteValue(qTransformInfo.mAnchorX, veMSize.width, 1) - veMSize.width / 2.0f;
        float anchorY = RectTransUtils.getAbsoluteValue(qTransformInfo.mAnchorY, veMSize.height, 1) - veMSize.height / 2.0f;
        float anchorZ = RectTransUtils.getAbsoluteValue(qTransformInfo.mAnchorZ, veMSize.width, 1) - veMSize.width / 2.0f;
        Ve3DDataF anchorOffset = new Ve3DDataF(anchorX, anchorY, anchorZ);
        EffectPosInfo effectPosInfo = new EffectPosInfo(center, size, degree, anchorOffset);
        effectPosInfo.anchorOffset = anchorOffset;
        return effectPosInfo;
    }

    // Sub fx occupy sub types 1000 to 2000.
    private static EffectSubFx parseSubFx(QEffect qEffect, QEffect.QEffectSubItemSource qEffectSubItemSource) {
        EffectSubFx effectSubFx = null;
        if (qEffectSubItemSource != null) {
            int i = qEffectSubItemSource.m_nEffctSubType;
            if (i >= 1000 && i <= 2000) {
                QEffect subItemEffect = qEffect.getSubItemEffect(i, 0.0f);
                if (subItemEffect == null) {
                    return null;
                }
                // A sub fx needs its range in property 4307; without it the entry is skipped.
                // Indices 0 and 1 of the range become the VeRange's two values.
                QRange qRange = (QRange) subItemEffect.getProperty(4307);
                if (qRange == null) {
                    return null;
                }
                effectSubFx = new EffectSubFx((String) qEffectSubItemSource.m_mediaSource.getSource(), qEffectSubItemSource.m_nEffctSubType, new VeRange(qRange.get(0), qRange.get(1)));
                Object property = subItemEffect.getProperty(4332);
                if (property != null) {
                    effectSubFx.disable = (Boolean) property;
                }
            }
        }
        return effectSubFx;
    }

    // Sub plugins occupy sub types 2001 to 3000.
    private static SubPluginInfo parseSubPlugin(QEffect qEffect, QEffect.QEffectSubItemSource qEffectSubItemSource, boolean withAttributes) {
        if (qEffectSubItemSource != null) {
            int subType = qEffectSubItemSource.m_nEffctSubType;
            if (subType >= 2001 && subType <= 3000) {
                QEffect subItemEffect = qEffect.getSubItemEffect(subType, 0.0f);
                if (subItemEffect == null) {
                    return null;
                }
                String pluginPath = (String) qEffectSubItemSource.m_mediaSource.getSource();
                SubPluginInfo subPluginInfo = new SubPluginInfo(pluginPath);
                subPluginInfo.setSubType(qEffectSubItemSource.m_nEffctSubType);
                // With attributes, the template's attribute list is fetched by template id, and
                // each item gets its current value from the sub item, when one is stored, and its
                // key frames by name. An unknown template leaves attributeList unset.
                if (withAttributes) {
                    XytInfo xytInfo = XytManager.getXytInfo(pluginPath);
                    if (xytInfo != null) {
                        List<SubPluginAttriItem> attributes = EngineFacade.getEffectAttriItems(xytInfo.ttidLong);
                        for (SubPluginAttriItem item : attributes) {
                            QStyle.QEffectPropertyData qEffectPropData = subItemEffect.getEffectPropData(item.id);
                            if (qEffectPropData != null) {
                                item.cur_value = qEffectPropData.mValue;
                            }
                            item.keyAttriList = EffectKeyFrameUtils.getUniformKeyFrames(subItemEffect, item.name);
                        }
                        subPluginInfo.attributeList = attributes;
                    }
                }
                Object property = subItemEffect.getProperty(4332);
                if (property != null) {
                    subPluginInfo.disable = (Boolean) property;
                }
                return subPluginInfo;
            }
        }
        return null;
    }

    /**
     * Reverse of setTextAnim with the same slot mapping. An attach id of 0, the value setTextAnim
     * writes to clear a slot, or an id XytManager does not know, gives null; otherwise the result
     * holds the template's file path and the slot's duration.
     */
    private static SubtitleAnim getTextAnim(QEffect qEffect, AnimType animType) {
        if (qEffect == null) {
            return null;
        }
        int slot;
        if (animType == AnimType.In) {
            slot = 2;
        } else if (animType == AnimType.Out) {
            slot = 3;
        } else {
            slot = 1;
        }
        long textAttachID = qEffect.getTextAttachID(slot);
        if (textAttachID == 0L) {
            return null;
        }
        XytInfo xytInfo = XytManager.getXytInfo(textAttachID);
        if (xytInfo == null) {
            return null;
        }
        int textAttachDuration = qEffect.getTextAttachDuration(slot);
        return new SubtitleAnim(xytInfo.filePath, textAttachDuration);
    }

    /**
     * Fills template defaults into bubbles read from an effect: each bubble gets the default text
     * and colour, and the info gets the minimum duration, whether the default text has placeholder
     * pairs, and whether the background format is 0. The style is created in the stream's layout
     * mode and destroyed right after use, including after a failed create. An empty path or a
     * failed template read leaves the info unchanged.
     */
    private static void fillBubbleTemplateInfo(String templatePath, TextBubbleInfo textBubbleInfo, VeMSize veMSize) {
        int layoutMode = QUtils.getLayoutMode(veMSize.width, veMSize.height);
        QStyle qStyle = null;
        if (!TextUtils.isEmpty(templatePath)) {
            qStyle = new QStyle();
            if (qStyle.create(templatePath, null, layoutMode) != 0) {
                qStyle.destroy();
                qStyle = null;
            }
        }
        QBubbleTemplateInfo qBubbleTemplateInfo = null;
        if (qStyle != null) {
            int languageId = _QStyleUtil.getLanguageId(DisplayInfo.getLocale());
            qBubbleTemplateInfo = qStyle.getBubbleTemplateInfo(EngineFacade.getQEngine(), languageId, veMSize.width, veMSize.height);
            qStyle.destroy();
        }
        if (qBubbleTemplateInfo != null) {
            if (textBubbleInfo.mTextBubbleList != null) {
                for (TextBubble next : textBubbleInfo.mTextBubbleList) {
                    next.mDftText = qBubbleTemplateInfo.mTextDefaultString;
                    next.mDftTextColor = qBubbleTemplateInfo.mTextColor;
                }
            }
            textBubbleInfo.dftDuration = qBubbleTemplateInfo.mBubbleMinDuration;
            textBubbleInfo.bNeedTranslate = PlaceholderParser.hasPlaceholderPairs(qBubbleTemplateInfo.mTextDefaultString);
            textBubbleInfo.isDftTemplate = qBubbleTemplateInfo.mBubbleBGFormat == 0;
        }
    }

    /**
     * Removes sub item subType at layer 0; true only means the effect was not null.
     */
    public static boolean destroySubItem(QEffect qEffect, int subType) {
        if (qEffect == null) {
            return false;
        }
        qEffect.destorySubItemEffect(subType, 0.0f);
        return true;
    }

    /**
     * Builds values in the order of the template's property list: each entry is the effect's
     * current value for that id, or, when the effect is null or has none, a new entry holding the
     * template's cur_value. An unknown template or empty list gives null.
     */
    public static QStyle.QEffectPropertyData[] getPropertyDatas(QEffect qEffect, long templateId) {
        QStyle.QEffectPropertyInfo[] effectPropertyInfos = TemplateUtil.getEffectPropertyInfos(templateId);
        if (effectPropertyInfos == null || effectPropertyInfos.length <= 0) {
            return null;
        }
        QStyle.QEffectPropertyData[] qEffectPropertyDataArr = new QStyle.QEffectPropertyData[effectPropertyInfos.length];
        int i = 0;
        for (QStyle.QEffectPropertyInfo qEffectPropertyInfo : effectPropertyInfos) {
            QStyle.QEffectPropertyData qEffectPropertyData = null;
            if (qEffect != null) {
                qEffectPropertyData = qEffect.getEffectPropData(qEffectPropertyInfo.id);
            }
            if (qEffectPropertyData == null) {
                qEffectPropertyData = new QStyle.QEffectPropertyData();
                qEffectPropertyData.mID = qEffectPropertyInfo.id;
                qEffectPropertyData.mValue = qEffectPropertyInfo.cur_value;
            }
            qEffectPropertyDataArr[i] = qEffectPropertyData;
            i++;
        }
        return qEffectPropertyDataArr;
    }

    /**
     * Like getSubtitleLayerTop but over groups 20, 40, 8, 6, 3, 107, 111 and 120 with a floor of
     * 10000, so the result is at least 10000.1. Example: effects at 10000.5 and 10002.0 give
     * 10002.1. Subtitle groups 4 and 11 are not scanned here.
     */
    public static float getEffectLayerTop(QClip qClip) {
        float startIndex = 10000.0f;
        int[] groupIds = {20, 40, 8, 6, 3, 107, 111, 120};
        for (int i = 0; i < 8; i++) {
            int groupId = groupIds[i];
            int groupEffectCount = EffectUtils.getGroupEffectCount(qClip, groupId);
            for (int index = 0; index < groupEffectCount; index++) {
                startIndex = Math.max(startIndex, EffectUtils.getEffectLayerId(EffectUtils.getGroupEffect(qClip, groupId, index)));
            }
        }
        return startIndex + 0.1f;
    }

    /**
     * Asks the engine for the animated frame info at the stream size and returns its duration. Any
     * thrown error is logged and gives 0, as does an empty path or a size that is not positive;
     * addEffect turns a 0 into 3000.
     */
    public static int getStickerDuration(String templatePath, VeMSize veMSize) {
        if (TextUtils.isEmpty(templatePath) || veMSize == null || veMSize.width <= 0 || veMSize.height <= 0) {
            return 0;
        }
        QStyle.QAnimatedFrameTemplateInfo qAnimatedFrameTemplateInfo = null;
        try {
            qAnimatedFrameTemplateInfo = QUtils.getAnimatedFrameInfo(EngineFacade.getQEngine(), templatePath, new QSize(veMSize.width, veMSize.height));
        } catch (Throwable th) {
            QELogger.e("QEEffectUtils", "getDftStickerDuration exception:" + th.getMessage());
        }
        if (qAnimatedFrameTemplateInfo == null) {
            return 0;
        }
        return qAnimatedFrameTemplateInfo.duration;
    }

    /**
     * Same contract as removeGroupEffect: a missing effect or null clip returns 0, and the effect
     * is destroyed only after a successful remove.
     */
    public static int removeEffectByUuid(QClip qClip, String uuid) {
        QEffect effectByUuid = getEffectByUuid(qClip, uuid);
        if (effectByUuid == null) {
            return 0;
        }
        int removeEffect = qClip.removeEffect(effectByUuid);
        if (removeEffect == 0) {
            effectByUuid.destory();
        }
        return removeEffect;
    }

    /**
     * Writes the same property 4334 as setTimeScale, with the float boxed.
     */
    public static int setSpeed(QEffect qEffect, float speed) {
        if (qEffect == null) {
            return 2;
        }
        return qEffect.setProperty(4334, speed);
    }

    /**
     * The layer is checked against the group stored on the effect; an effect with no stored group
     * reads as 0 and skips the check.
     */
    public static int setEffectLayerId(QEffect qEffect, float layerId) {
        if (qEffect == null) {
            return 2;
        }
        int clipGroupId = getClipGroupId(qEffect);
        if (clipGroupId != 0) {
            int checkLayerIdValid = EffectConstants.checkLayerIdValid(clipGroupId, layerId);
            if (checkLayerIdValid != 0) {
                return checkLayerIdValid;
            }
        }
        return qEffect.setProperty(4100, Float.valueOf(layerId));
    }

    /**
     * Clamps to 0..100. Groups that need a sub effect carry opacity as the overlay level; others
     * store a 0..1 float in property 4164. Example: 150 is stored as 1.0 or as overlay level 100.
     * getOpacity reads back from the matching place.
     */
    public static int setOpacity(QEffect qEffect, int opacity) {
        if (qEffect == null) {
            return 2;
        }
        if (opacity < 0) {
            opacity = 0;
        } else if (opacity > 100) {
            opacity = 100;
        }
        if (!QEGroupConst.isNeedSubEftGroup(getClipGroupId(qEffect))) {
            return qEffect.setProperty(4164, Float.valueOf(((float) opacity) / 100.0f));
        }
        return setOverlayLevel(qEffect, opacity);
    }

    /**
     * The colour int is stored as given and the whole bubble list is written back.
     */
    public static int setBubbleTextColor(QEffect qEffect, int bubbleIndex, int textColor, VeMSize veMSize) {
        TextBubbleInfo textBubbleInfo = getTextBubbleInfo(qEffect, veMSize);
        if (bubbleIndex < 0 || textBubbleInfo == null || textBubbleInfo.mTextBubbleList == null || textBubbleInfo.mTextBubbleList.size() <= bubbleIndex) {
            return 2;
        }
        textBubbleInfo.mTextBubbleList.get(bubbleIndex).mTextColor = textColor;
        return setTextBubbles(qEffect, null, textBubbleInfo, veMSize);
    }

    /**
     * Besides the text, BubbleTextUtils may change the effect's position for the new text; when it
     * reports a change, the new transform is applied before the bubbles are rebuilt, so
     * setTextBubbles takes its rect from the updated transform.
     */
    public static int setBubbleText(QEffect qEffect, int bubbleIndex, String text, VeMSize veMSize) {
        TextBubbleInfo textBubbleInfo = getTextBubbleInfo(qEffect, veMSize);
        if (bubbleIndex < 0 || textBubbleInfo == null || textBubbleInfo.mTextBubbleList == null || textBubbleInfo.mTextBubbleList.size() <= bubbleIndex) {
            return 2;
        }
        String oldText = textBubbleInfo.mTextBubbleList.get(bubbleIndex).mText;
        textBubbleInfo.mTextBubbleList.get(bubbleIndex).mText = text;
        EffectPosInfo effectPosInfo = getEffectPosInfo(qEffect, veMSize);
        String effectPath = getEffectPath(qEffect);
        if (BubbleTextUtils.updateTextWithBubbleSize(textBubbleInfo, oldText, getClipGroupId(qEffect) != 3, effectPosInfo, effectPath, veMSize)) {
            apply3DTransform(qEffect, effectPosInfo, false, veMSize);
        }
        return setTextBubbles(qEffect, null, textBubbleInfo, veMSize);
    }

    public static int setBubbleItalic(QEffect qEffect, int bubbleIndex, boolean italic, VeMSize veMSize) {
        TextBubbleInfo textBubbleInfo = getTextBubbleInfo(qEffect, veMSize);
        if (bubbleIndex < 0 || textBubbleInfo == null || textBubbleInfo.mTextBubbleList == null || textBubbleInfo.mTextBubbleList.size() <= bubbleIndex) {
            return 2;
        }
        textBubbleInfo.mTextBubbleList.get(bubbleIndex).isItalic = italic;
        return setTextBubbles(qEffect, null, textBubbleInfo, veMSize);
    }

    /**
     * Writes the source trim as property 4112; a null range or a length of 0 or less means the
     * whole source, 0 to -1. parseEffect reads 4112 as the trim range for groups that are not
     * video.
     */
    public static int setTrimRange(QEffect qEffect, VeRange veRange) {
        if (qEffect == null) {
            return 2;
        }
        if (veRange == null || veRange.getTimeLength() <= 0) {
            veRange = new VeRange(0, -1);
        }
        return qEffect.setProperty(4112, RangeConverter.toQRange(veRange));
    }

    /**
     * Writes each attribute's cur_value by id as a plain property, stopping at the first failure,
     * then the disable flag. Its checks are those of setSubPlugin.
     */
    public static int applySubPluginData(QEffect qEffect, SubPluginInfo subPluginInfo) {
        if (qEffect == null || subPluginInfo == null) {
            return 2;
        }
        List<SubPluginAttriItem> attributeList = subPluginInfo.getAttributeList();
        if (attributeList == null || attributeList.size() < 1) {
            return 2;
        }
        if (getOverlaySubItem(qEffect, true) == null) {
            return 4;
        }
        QEffect subItemEffect = qEffect.getSubItemEffect(subPluginInfo.getSubType(), 0.0f);
        if (subItemEffect == null) {
            return 4;
        }
        for (SubPluginAttriItem next2 : attributeList) {
            QStyle.QEffectPropertyData qEffectPropertyData = new QStyle.QEffectPropertyData();
            qEffectPropertyData.mID = next2.id;
            qEffectPropertyData.mValue = next2.cur_value;
            int property = subItemEffect.setProperty(4129, qEffectPropertyData);
            if (property != 0) {
                return property;
            }
        }
        return setSubItemDisabled(qEffect, subPluginInfo.getSubType(), subPluginInfo.disable);
    }

    /**
     * Property 4188 holds a text that parseEffect reads for audio effects as the music message.
     */
    public static int setEffectText(QEffect qEffect, String text) {
        if (qEffect == null) {
            return 2;
        }
        return qEffect.setProperty(4188, text);
    }

    /**
     * Checks the file with MediaFileUtils first and returns its code when the file is not
     * editable. The source then goes to 4111, property 4128 is set to false and the trim range is
     * written. parseEffect reads 4128 as isApplyByTheme.
     */
    public static int setAudioSource(QEffect qEffect, String audioPath, VeRange veRange) {
        if (qEffect == null) {
            return 2;
        }
        int checkAudioEditable = MediaFileUtils.checkAudioEditable(audioPath);
        if (checkAudioEditable != 0) {
            return checkAudioEditable;
        }
        int property = qEffect.setProperty(4111, new QMediaSource(0, false, audioPath));
        if (property != 0) {
            return property;
        }
        int property2 = qEffect.setProperty(4128, Boolean.FALSE);
        if (property2 != 0) {
            return property2;
        }
        return setTrimRange(qEffect, veRange);
    }

    /**
     * A null child counts as success. The child is only deleted from the box; no destroy call is
     * made here.
     */
    public static int removeBoxChild(QEffect qEffect, QEffect qEffect2) {
        if (!(qEffect instanceof QBoxEffect)) {
            return 2;
        }
        if (qEffect2 == null) {
            return 0;
        }
        return ((QBoxEffect) qEffect).deleteEffect(qEffect2);
    }

    /**
     * Converts an engine effect into the model for group groupId. Returns null for a null effect. Trim
     * and source ranges are read from the properties matching setTimeRange, setVideoSourceRange
     * and setSourceRange, depending on whether the group is video.
     */
    public static BaseEffect parseEffect(QEffect qEffect, int groupId, VeMSize veMSize) {
        if (qEffect == null) {
            return null;
        }
        boolean isVideoEffect = QEGroupConst.isVideoEffect(groupId);
        BaseEffect effectData = EffectConstants.createEffectData(groupId);
        // Common fields are read for every group; the model class that EffectConstants creates for
        // the group then decides which extra readers run.
        effectData.uniqueId = getUniqueId(qEffect);
        Object property = qEffect.getProperty(4302);
        if (property != null) {
            effectData.oldCustomEngineId = (String) property;
        }
        Object property2 = qEffect.getProperty(4128);
        // isApplyByTheme is true only for a stored true; setAudioSource writes false there.
        effectData.isApplyByTheme = property2 != null && (Boolean) property2;
        effectData.effectLayerId = getEffectLayerId(qEffect);
        // Audio groups always report having audio, whatever property 4311 holds.
        effectData.isHadAudio = isHadAudio(qEffect) || QEGroupConst.isAudioEffect(groupId);
        effectData.audioVolume = getAudioVolume(qEffect);
        effectData.destRange = getDestRange(qEffect);
        // For video groups the reverse flag chooses between 4339 and 4108, as setTimeRange does
        // when writing.
        Object property3 = qEffect.getProperty(isVideoEffect ? isVideoReverse(qEffect) ? 4339 : 4108 : 4112);
        if (property3 != null) {
            effectData.trimRange = RangeConverter.toVeRange((QRange) property3);
        }
        Object property4 = qEffect.getProperty(isVideoEffect ? 4189 : 4187);
        if (property4 != null) {
            effectData.srcRange = RangeConverter.toVeRange((QRange) property4);
        }
        if (effectData instanceof AudioEffect) {
            effectData.mEffectPath = getAudioPath(qEffect);
            EffectAudioInfo effectAudioInfo = new EffectAudioInfo();
            effectAudioInfo.setMusicMsg(getEffectText(qEffect));
            effectAudioInfo.isRepeat = isRepeat(qEffect);
            effectAudioInfo.soundTone = getSoundTone(qEffect);
            effectAudioInfo.timeScale = getTimeScale(qEffect);
            effectAudioInfo.setAudioFadeIn(getAudioFade(qEffect, true));
            effectAudioInfo.setAudioFadeOut(getAudioFade(qEffect, false));
            effectAudioInfo.setAudioLyric(getAudioLyric(qEffect));
            ((AudioEffect) effectData).setAudioInfo(effectAudioInfo);
        } else {
            // Group 107 skips the path read.
            if (groupId != 107) {
                effectData.mEffectPath = getEffectPath(qEffect);
            }
            if (effectData instanceof FloatEffect) {
                ((FloatEffect) effectData).alpha = getOpacity(qEffect);
                ((FloatEffect) effectData).mEffectPosInfo = getEffectPosInfo(qEffect, veMSize);
                ((FloatEffect) effectData).mMirror = getMirror(qEffect);
            }
            // Anim effects read each sub item part: overlay, mask with key frames, chroma, filter,
            // anim filter, parameters, colour curve, sub fx, motion title, sub plugins with
            // attributes, the sub item 900 flag, and the effect's key frames.
            if (effectData instanceof AnimEffect) {
                ((AnimEffect) effectData).mEffectOverlayInfo = getOverlayInfo(qEffect);
                ((AnimEffect) effectData).mEffectMaskInfo = getMaskInfo(qEffect, true);
                ((AnimEffect) effectData).mEffectChromaInfo = getChromaInfo(qEffect);
                ((AnimEffect) effectData).mFilterInfo = getFilterInfo(qEffect);
                ((AnimEffect) effectData).mAnimFilterInfo = getAnimFilterInfo(qEffect);
                ((AnimEffect) effectData).mParamAdjust = getParamAdjust(qEffect);
                ((AnimEffect) effectData).mColorCurveInfo = getColorCurveInfo(qEffect);
                ((AnimEffect) effectData).mEffectSubFxList = getSubFxList(qEffect);
                ((AnimEffect) effectData).mMotionTitleInfo = getMotionTitleInfo(qEffect);
                ((AnimEffect) effectData).mEffectSubPluginList = getSubPluginList(qEffect, true);
                ((AnimEffect) effectData).isPenetrateHuman = isPenetrateHuman(qEffect);
                ((AnimEffect) effectData).mEffectKeyFrameInfo = EffectKeyFrameUtils.extractKeyFrameInfo(qEffect, veMSize);
            }
            if (effectData instanceof CollageEffect) {
                ((CollageEffect) effectData).timeScale = getCollageTimeScale(qEffect);
                ((CollageEffect) effectData).isVideoReverse = isVideoReverse(qEffect);
                ((CollageEffect) effectData).isAudioReverse = isAudioReverse(qEffect);
                ((CollageEffect) effectData).isHadSegMask = hasSegMask(qEffect);
            }
            if (effectData instanceof MosaicEffect) {
                ((MosaicEffect) effectData).setMosaicInfo(getMosaicInfo(qEffect));
            }
            if (effectData instanceof SubtitleEffect) {
                ((SubtitleEffect) effectData).setTextBubbleInfo(getTextBubbleInfo(qEffect, veMSize));
                ((SubtitleEffect) effectData).setAnimIn(getTextAnim(qEffect, AnimType.In));
                ((SubtitleEffect) effectData).setAnimOut(getTextAnim(qEffect, AnimType.Out));
                ((SubtitleEffect) effectData).setAnimLoop(getTextAnim(qEffect, AnimType.Loop));
            }
            // Paint groups are cast to QBoxEffect; each child becomes a PaintLayer with its uuid
            // and its undo and redo counts, and the loop stops at the first null child.
            if (effectData instanceof PaintGroupEffect) {
                ((PaintGroupEffect) effectData).enableExtern = ((QBoxEffect) qEffect).getEffectStatus();
                Object externSource = ((QBoxEffect) qEffect).getExternSource();
                if (externSource instanceof String) {
                    ((PaintGroupEffect) effectData).externSource = (String) externSource;
                }
                ((PaintGroupEffect) effectData).paintLayers = new ArrayList<>();
                int effectCount = ((QBoxEffect) qEffect).getEffectCount();
                for (int index = 0; index < effectCount; index++) {
                    QEffect effectByIndex = ((QBoxEffect) qEffect).getEffectByIndex(index);
                    if (effectByIndex == null) {
                        break;
                    }
                    PaintLayer paintLayer = new PaintLayer();
                    paintLayer.uniqueId = getUniqueId(effectByIndex);
                    paintLayer.undoCount = effectByIndex.layerPaintUndoCount();
                    paintLayer.redoCount = effectByIndex.layerPaintRedoCount();
                    ((PaintGroupEffect) effectData).paintLayers.add(paintLayer);
                }
            }
            if (effectData instanceof AeGroupEffect) {
                ((AeGroupEffect) effectData).isHadSegMask = hasSegMask(qEffect);
                ((AeGroupEffect) effectData).effectCount = qEffect.getEffectCount();
            }
        }
        return effectData;
    }

    /**
     * A missing fade gives duration 0 of the requested type, never null.
     */
    private static AudioFade getAudioFade(QEffect qEffect, boolean fadeIn) {
        AudioFade.Type type;
        int duration;
        if (fadeIn) {
            type = AudioFade.Type.FadeIn;
        } else {
            type = AudioFade.Type.FadeOut;
        }
        if (qEffect != null) {
            Object property = qEffect.getProperty(fadeIn ? 4116 : 4117);
            if (property != null) {
                duration = ((QFade) property).get(0);
                return new AudioFade(type, duration);
            }
        }
        duration = 0;
        return new AudioFade(type, duration);
    }

    /**
     * Reads the effect's own 3D transform in pixels; a null effect or a missing transform gives
     * null.
     */
    public static EffectPosInfo getEffectPosInfo(QEffect qEffect, VeMSize veMSize) {
        if (qEffect == null) {
            return null;
        }
        return transformToPosInfo(qEffect.get3DTransformInfo(), veMSize);
    }

    /**
     * Storyboard form; a null storyboard gives an empty list, never null.
     */
    public static ArrayList<BaseEffect> getGroupEffectDataList(QStoryboard qStoryboard, int groupId) {
        if (qStoryboard == null) {
            return new ArrayList<>();
        }
        VeMSize storyboardResolution = StoryboardSizeUtil.getStoryboardResolution(qStoryboard);
        return getGroupEffectDataList(qStoryboard.getDataClip(), groupId, storyboardResolution);
    }

    /**
     * Parses each effect of the group in order and skips any that come back null.
     */
    private static ArrayList<BaseEffect> getGroupEffectDataList(QClip qClip, int groupId, VeMSize veMSize) {
        ArrayList<BaseEffect> arrayList = new ArrayList<>();
        if (qClip == null) {
            return arrayList;
        }
        int groupEffectCount = getGroupEffectCount(qClip, groupId);
        if (groupEffectCount <= 0) {
            return arrayList;
        }
        for (int index = 0; index < groupEffectCount; index++) {
            BaseEffect groupEffectData = getGroupEffectData(qClip, groupId, index, veMSize);
            if (groupEffectData != null) {
                arrayList.add(groupEffectData);
            }
        }
        return arrayList;
    }

    /**
     * A negative index or null clip gives null without asking the clip.
     */
    public static QEffect getGroupEffect(QClip qClip, int groupId, int index) {
        if (qClip == null || index < 0) {
            return null;
        }
        return qClip.getEffectByGroup(EffectConstants.getEffectTrackByGroupId(groupId), groupId, index);
    }

    public static QEffect getGroupEffect(QStoryboard qStoryboard, int groupId, int index) {
        if (qStoryboard == null) {
            return null;
        }
        return getGroupEffect(qStoryboard.getDataClip(), groupId, index);
    }

    /**
     * Parses each child with the group id stored on that child. A null child is added to the list
     * as null, since parseEffect returns null for it.
     */
    public static List<BaseEffect> getChildEffectList(QEffect qEffect, VeMSize veMSize) {
        List<BaseEffect> arrayList = new ArrayList<>();
        if (qEffect == null) {
            return arrayList;
        }
        int effectCount = qEffect.getEffectCount();
        for (int i = 0; i < effectCount; i++) {
            QEffect effectByIndex = qEffect.getEffectByIndex(i);
            arrayList.add(parseEffect(effectByIndex, getClipGroupId(effectByIndex), veMSize));
        }
        return arrayList;
    }

    /**
     * Makes an empty bitmap in colour space QPAF_RGB32_A8R8G8B8 with the sizes at indices 3 and 4
     * of the video info for the effect's source path; null when no info is found.
     */
    public static QBitmap createBlankBitmap(QEffect qEffect) {
        if (qEffect == null) {
            return null;
        }
        QVideoInfo videoInfo = QUtils.getVideoInfo(EngineFacade.getQEngine(), getEffectPath(qEffect));
        if (videoInfo == null) {
            return null;
        }
        return QBitmapFactory.createQBitmapBlank(videoInfo.get(3), videoInfo.get(4), QColorSpace.QPAF_RGB32_A8R8G8B8);
    }

    /**
     * Removes from the last index down, so the indices still to be removed stay valid. Individual
     * remove results are not passed back, and any non-null clip gives true.
     */
    public static boolean removeGroupEffects(QClip qClip, int groupId) {
        if (qClip == null) {
            return false;
        }
        for (int groupEffectCount = getGroupEffectCount(qClip, groupId) - 1; groupEffectCount >= 0; groupEffectCount--) {
            removeGroupEffect(qClip, groupId, groupEffectCount);
        }
        return true;
    }

    public static int endPaintLine(QEffect qEffect) {
        if (qEffect == null) {
            return 2;
        }
        return qEffect.endLayerPaintLine();
    }

    /**
     * Clamps to 0..100 and writes it as property 1 of the overlay sub item, creating the overlay
     * when missing; getFilterLevel reads that property back, defaulting to 100.
     */
    public static int setOverlayLevel(QEffect qEffect, int level) {
        if (qEffect == null) {
            return 2;
        }
        if (level < 0) {
            level = 0;
        } else if (level > 100) {
            level = 100;
        }
        QEffect overlaySubItem = getOverlaySubItem(qEffect, true);
        if (overlaySubItem == null) {
            return 4;
        }
        QStyle.QEffectPropertyData qEffectPropertyData = new QStyle.QEffectPropertyData();
        qEffectPropertyData.mID = 1;
        qEffectPropertyData.mValue = level;
        return overlaySubItem.setProperty(4129, qEffectPropertyData);
    }

    /**
     * Source range for video groups, property 4189; setSourceRange covers the others.
     */
    public static int setVideoSourceRange(QEffect qEffect, VeRange veRange) {
        if (qEffect == null || veRange == null) {
            return 2;
        }
        return qEffect.setProperty(4189, RangeConverter.toQRange(veRange));
    }

    /**
     * Box effects only; parseEffect reads it back for paint groups when it is a String.
     */
    public static int setExternSource(QEffect qEffect, String source) {
        if (!(qEffect instanceof QBoxEffect)) {
            return 2;
        }
        return ((QBoxEffect) qEffect).setExternSource(source);
    }

    /**
     * Takes the template's default region at the stream size and converts it to a stream-area rect
     * with RectTransUtils. Null for bad input, any thrown error (which is logged), or a template
     * without a default region.
     */
    public static EffectPosInfo getDftStickerPosInfo(String templatePath, VeMSize veMSize) {
        QStyle.QAnimatedFrameTemplateInfo qAnimatedFrameTemplateInfo;
        if (TextUtils.isEmpty(templatePath) || veMSize == null || veMSize.width <= 0 || veMSize.height <= 0) {
            return null;
        }
        try {
            qAnimatedFrameTemplateInfo = QUtils.getAnimatedFrameInfo(EngineFacade.getQEngine(), templatePath, new QSize(veMSize.width, veMSize.height));
        } catch (Throwable th) {
            QELogger.e("QEEffectUtils", "getDftStickerPosInfo exception:" + th.getMessage());
            qAnimatedFrameTemplateInfo = null;
        }
        if (qAnimatedFrameTemplateInfo == null) {
            return null;
        }
        QRect qRect = qAnimatedFrameTemplateInfo.defaultRegion;
        if (qRect == null) {
            return null;
        }
        EffectPosInfo effectPosInfo = new EffectPosInfo();
        effectPosInfo.save(RectTransUtils.getAbsoluteRect2StreamArea(new Rect(qRect.left, qRect.top, qRect.right, qRect.bottom), veMSize));
        return effectPosInfo;
    }

    /**
     * Returns the child's transform as seen inside the group, the same frame setSubItemPosition
     * takes as input.
     */
    public static EffectPosInfo getChildPosInfo(QEffect qEffect, int childIndex, VeMSize veMSize) {
        if (qEffect == null) {
            return null;
        }
        QEffect effectByIndex = qEffect.getEffectByIndex(childIndex);
        if (effectByIndex == null) {
            return null;
        }
        return transformToPosInfo(qEffect.get3DTransformInfoInGroup(effectByIndex), veMSize);
    }

    /**
     * Rebuilds the bubble models from the text sources in property 4185. Entries that are not
     * bubble sources are skipped, but the first entry must be one, since its template id drives
     * the subtype, anim support and template defaults; otherwise the result is null.
     */
    public static TextBubbleInfo getTextBubbleInfo(QEffect qEffect, VeMSize veMSize) {
        if (qEffect == null) {
            return null;
        }
        QMediaMulSource qMediaMulSource = (QMediaMulSource) qEffect.getProperty(4185);
        if (qMediaMulSource == null || qMediaMulSource.getSourceCount() == 0 || qMediaMulSource.getSource() == null) {
            return null;
        }
        int sourceCount = qMediaMulSource.getSourceCount();
        List<TextBubble> arrayList = new ArrayList<>();
        QBubbleTextSource qBubbleTextSource = null;
        for (int i = 0; i < sourceCount; i++) {
            Object source = qMediaMulSource.getSource()[i];
            if (source instanceof QBubbleTextSource) {
                QBubbleTextSource qBubbleTextSource2 = (QBubbleTextSource) source;
                if (i == 0) {
                    qBubbleTextSource = qBubbleTextSource2;
                }
                TextBubble textBubble = new TextBubble();
                textBubble.mParamID = qBubbleTextSource2.paramId;
                textBubble.mTextColor = qBubbleTextSource2.textColor;
                textBubble.mText = qBubbleTextSource2.text;
                textBubble.isBold = qBubbleTextSource2.bBold;
                textBubble.isItalic = qBubbleTextSource2.bItalic;
                QBubbleTextSource.QTextExtraEffect qTextExtraEffect = qBubbleTextSource2.tee;
                // A blur radius of 0 or less reads as shadow off, which is how
                // buildBubbleTextSource stores a disabled shadow; colour and shifts are then not
                // read.
                if (qTextExtraEffect == null || qTextExtraEffect.shadowBlurRadius <= 0.0f) {
                    textBubble.mShadowInfo.enable = false;
                } else {
                    textBubble.mShadowInfo.enable = true;
                    textBubble.mShadowInfo.shadowBlurRadius = qTextExtraEffect.shadowBlurRadius;
                    textBubble.mShadowInfo.shadowColor = qTextExtraEffect.shadowColor;
                    textBubble.mShadowInfo.shadowXShift = qTextExtraEffect.shadowXShift;
                    textBubble.mShadowInfo.shadowYShift = qTextExtraEffect.shadowYShift;
                }
                if (qTextExtraEffect != null) {
                    textBubble.mStrokeInfo.strokeColor = qTextExtraEffect.strokeColor;
                    textBubble.mStrokeInfo.strokeWPersent = qTextExtraEffect.strokeWPercent;
                }
                textBubble.mFontPath = qBubbleTextSource2.auxiliaryFont;
                textBubble.mTextAlignment = qBubbleTextSource2.textAlignment;
                arrayList.add(textBubble);
            }
        }
        if (qBubbleTextSource == null) {
            return null;
        }
        TextBubbleInfo textBubbleInfo = new TextBubbleInfo();
        textBubbleInfo.mTextBubbleList = arrayList;
        // Anim support follows the template's sub fx support here, while getDftTextBubbleInfo
        // takes it from the template's animated flag.
        textBubbleInfo.mBubbleSubtype = TemplateUtil.isSubFxSupported(qBubbleTextSource.bubbleTemplateID) ? 1 : 0;
        textBubbleInfo.bSupportAnim = textBubbleInfo.mBubbleSubtype == 1;
        textBubbleInfo.isAnimOn = isAnimOn(qEffect);
        fillBubbleTemplateInfo(TemplateLookup.getTemplatePath(Long.valueOf(qBubbleTextSource.bubbleTemplateID)), textBubbleInfo, veMSize);
        return textBubbleInfo;
    }

    /**
     * Empty string when unset or when the effect is null.
     */
    private static String getEffectText(QEffect qEffect) {
        if (qEffect != null) {
            Object property = qEffect.getProperty(4188);
            if (property != null) {
                return (String) property;
            }
        }
        return "";
    }

    /**
     * With create true, a missing overlay sub item (type 15) is created from the default template at
     * level 100. setOverlay then calls setOverlayLevel, which comes back here with create true. That
     * call finds the sub item setSubItemSource has just made. With create false this never creates
     * anything.
     */
    public static QEffect getOverlaySubItem(QEffect qEffect, boolean create) {
        QEffect subItemEffect = qEffect.getSubItemEffect(15, 0.0f);
        if (subItemEffect != null || !create) {
            return subItemEffect;
        }
        setOverlay(qEffect, new EffectOverlayInfo("assets_android://engine/default/0x4B000000000F000B.xyt", 100));
        return qEffect.getSubItemEffect(15, 0.0f);
    }

    /**
     * Writes a flat gain across the effect: two points, at time 0 and -1, with the same factor.
     * Example: 80 gives 0.8 at both. A negative percent returns 2, and values above 100 are
     * accepted. getAudioVolume reads the first gain back as a percent.
     */
    public static int setAudioGain(QEffect qEffect, int percent) {
        if (qEffect == null || percent < 0) {
            return 2;
        }
        QAudioGain qAudioGain = new QAudioGain();
        float gain = percent / 100.0f;
        qAudioGain.timePos = new int[]{0, -1};
        qAudioGain.gain = new float[]{gain, gain};
        return qEffect.setProperty(4209, qAudioGain);
    }

    /**
     * A null range or a length of 0 or less means the whole source, 0 to -1. The property depends
     * on the video reverse flag at call time: 4339 when reversed, 4108 otherwise.
     */
    public static int setTimeRange(QEffect qEffect, VeRange veRange) {
        if (qEffect == null) {
            return 2;
        }
        if (veRange == null || veRange.getTimeLength() <= 0) {
            veRange = new VeRange(0, -1);
        }
        QRange qRange = RangeConverter.toQRange(veRange);
        return qEffect.setProperty(!isVideoReverse(qEffect) ? 4108 : 4339, qRange);
    }

    /**
     * Null unless both path and id are stored, as setAudioLyric writes them.
     */
    public static AudioLyric getAudioLyric(QEffect qEffect) {
        if (qEffect == null) {
            return null;
        }
        Object property = qEffect.getProperty(4156);
        Object property2 = qEffect.getProperty(4157);
        if (property == null || property2 == null) {
            return null;
        }
        return new AudioLyric((String) property, ((Long) property2).longValue());
    }

    /**
     * Reverse of setMask's encoding. The sub item source, its media source and the sub item must
     * all exist, or the result is null; the mask type is looked up from the template path. Missing
     * values fall back to centre 5000, radiusY 5000, radiusX equal to radiusY and rotation 0.
     * Example: a stored centre of 13000 gives 1500, rotation 9000 gives 90, and reverse is any
     * value above 50.
     */
    public static EffectMaskInfo getMaskInfo(QEffect qEffect, boolean withKeyFrames) {
        EffectMaskInfo effectMaskInfo = new EffectMaskInfo();
        QEffect qEffect2 = null;
        if (qEffect != null) {
            QEffect.QEffectSubItemSource subItemSource = qEffect.getSubItemSource(4, 0.0f);
            qEffect2 = qEffect.getSubItemEffect(4, 0.0f);
            if (subItemSource == null || qEffect2 == null || subItemSource.m_mediaSource == null) {
                effectMaskInfo.maskType = EffectMaskInfo.MaskType.MASK_NONE;
            } else {
                effectMaskInfo.maskType = DftXytConstant.getMaskXytPathByType((String) subItemSource.m_mediaSource.getSource());
            }
        } else {
            effectMaskInfo.maskType = EffectMaskInfo.MaskType.MASK_NONE;
        }
        if (effectMaskInfo.maskType == EffectMaskInfo.MaskType.MASK_NONE) {
            return null;
        }
        // Key frames are read from the parent effect before the static values.
        if (withKeyFrames) {
            effectMaskInfo.maskKeyFrameInfo = EffectKeyFrameUtils.extractMaskKeyFrameInfo(qEffect);
        }
        QStyle.QEffectPropertyData qEffectPropData = qEffect2.getEffectPropData(1);
        QStyle.QEffectPropertyData qEffectPropData2 = qEffect2.getEffectPropData(2);
        QStyle.QEffectPropertyData qEffectPropData3 = qEffect2.getEffectPropData(3);
        QStyle.QEffectPropertyData qEffectPropData4 = qEffect2.getEffectPropData(4);
        QStyle.QEffectPropertyData qEffectPropData5 = qEffect2.getEffectPropData(5);
        QStyle.QEffectPropertyData qEffectPropData6 = qEffect2.getEffectPropData(6);
        QStyle.QEffectPropertyData qEffectPropData7 = qEffect2.getEffectPropData(7);
        if (qEffectPropData == null || qEffectPropData2 == null) {
            effectMaskInfo.centerX = 5000.0f;
            effectMaskInfo.centerY = 5000.0f;
        } else {
            effectMaskInfo.centerX = ((float) (qEffectPropData.mValue - 10000)) / 2.0f;
            effectMaskInfo.centerY = ((float) (qEffectPropData2.mValue - 10000)) / 2.0f;
        }
        if (qEffectPropData3 != null) {
            effectMaskInfo.radiusY = ((float) qEffectPropData3.mValue) / 2.0f;
        } else {
            effectMaskInfo.radiusY = 5000.0f;
        }
        if (qEffectPropData4 != null) {
            effectMaskInfo.radiusX = ((float) qEffectPropData4.mValue) / 2.0f;
        } else {
            effectMaskInfo.radiusX = effectMaskInfo.radiusY;
        }
        if (qEffectPropData5 != null) {
            effectMaskInfo.rotation = normalizeDegree(((float) qEffectPropData5.mValue) / 100.0f);
        } else {
            effectMaskInfo.rotation = 0.0f;
        }
        if (qEffectPropData6 != null) {
            effectMaskInfo.softness = qEffectPropData6.mValue;
        }
        if (qEffectPropData7 != null) {
            effectMaskInfo.reverse = qEffectPropData7.mValue > 50;
        }
        return effectMaskInfo;
    }

    /**
     * Reads a subtitle template's default bubbles at the stream size in the display locale. Each
     * bubble starts with the template's default text and colour; a text or stroke colour of 0
     * becomes -16777216 and an alignment of 0 or less becomes 96. Shadow is on when radius, x
     * shift or y shift is positive. The first bubble's template info sets duration and animation
     * flags, and without it the result is null. The style is destroyed on every return path.
     */
    public static TextBubbleInfo getDftTextBubbleInfo(String templatePath, VeMSize veMSize) {
        if (TextUtils.isEmpty(templatePath) || veMSize == null || veMSize.width <= 0 || veMSize.height <= 0) {
            return null;
        }
        int layoutMode = QUtils.getLayoutMode(veMSize.width, veMSize.height);
        QStyle qStyle2 = new QStyle();
        if (qStyle2.create(templatePath, null, layoutMode) != 0) {
            qStyle2.destroy();
            return null;
        }
        QTextMulInfo textMulInfo = qStyle2.getTextMulInfo(EngineFacade.getQEngine(), new QSize(veMSize.width, veMSize.height), _QStyleUtil.getLanguageId(DisplayInfo.getLocale()));
        if (textMulInfo == null || textMulInfo.mTextCount == 0 || textMulInfo.mMultiBTInfo == null) {
            qStyle2.destroy();
            return null;
        }
        List<TextBubble> arrayList = new ArrayList<>();
        QTextMulInfo.QMultiBTInfo[] qMultiBTInfoArr = textMulInfo.mMultiBTInfo;
        int length = qMultiBTInfoArr.length;
        QBubbleTemplateInfo qBubbleTemplateInfo = null;
        for (int i = 0; i < length; i++) {
            TextBubble textBubble = new TextBubble();
            QTextMulInfo.QMultiBTInfo qMultiBTInfo = qMultiBTInfoArr[i];
            QBubbleTemplateInfo qBubbleTemplateInfo2 = qMultiBTInfo.mBTInfo;
            if (i == 0) {
                qBubbleTemplateInfo = qBubbleTemplateInfo2;
            }
            textBubble.mParamID = qMultiBTInfo.mParamID;
            if (qBubbleTemplateInfo2 != null) {
                textBubble.mTextColor = qBubbleTemplateInfo2.mTextColor;
                textBubble.mDftTextColor = qBubbleTemplateInfo2.mTextColor;
                if (textBubble.mTextColor == 0) {
                    textBubble.mTextColor = -16777216;
                }
                if (textBubble.mDftTextColor == 0) {
                    textBubble.mDftTextColor = -16777216;
                }
                textBubble.mDftText = qBubbleTemplateInfo2.mTextDefaultString;
                textBubble.mText = qBubbleTemplateInfo2.mTextDefaultString;
                textBubble.mShadowInfo.enable = false;
                if (qBubbleTemplateInfo2.mShadowBlurRadius > 0.0f || qBubbleTemplateInfo2.mShadowXShift > 0.0f || qBubbleTemplateInfo2.mShadowYShift > 0.0f) {
                    textBubble.mShadowInfo.enable = true;
                    textBubble.mShadowInfo.shadowBlurRadius = qBubbleTemplateInfo2.mShadowBlurRadius;
                    textBubble.mShadowInfo.shadowColor = qBubbleTemplateInfo2.mShadowColor;
                    textBubble.mShadowInfo.shadowXShift = qBubbleTemplateInfo2.mShadowXShift;
                    textBubble.mShadowInfo.shadowYShift = qBubbleTemplateInfo2.mShadowYShift;
                }
                textBubble.mStrokeInfo.strokeWPersent = qBubbleTemplateInfo2.mStrokeWPercent;
                textBubble.mStrokeInfo.strokeColor = qBubbleTemplateInfo2.mStrokeColor;
                if (textBubble.mStrokeInfo.strokeColor == 0) {
                    textBubble.mStrokeInfo.strokeColor = -16777216;
                }
                textBubble.mTextAlignment = qBubbleTemplateInfo2.mTextAlignment <= 0 ? 96 : qBubbleTemplateInfo2.mTextAlignment;
            }
            arrayList.add(textBubble);
        }
        if (qBubbleTemplateInfo == null) {
            qStyle2.destroy();
            return null;
        }
        TextBubbleInfo textBubbleInfo2 = new TextBubbleInfo();
        textBubbleInfo2.mTextBubbleList = arrayList;
        textBubbleInfo2.isAnimOn = qBubbleTemplateInfo.mBubbleIsAnimated;
        textBubbleInfo2.mBubbleSubtype = TemplateUtil.isSubFxSupported(textMulInfo.mTemplateID) ? 1 : 0;
        textBubbleInfo2.bSupportAnim = qBubbleTemplateInfo.mBubbleIsAnimated;
        textBubbleInfo2.dftDuration = qBubbleTemplateInfo.mBubbleMinDuration;
        textBubbleInfo2.bNeedTranslate = PlaceholderParser.hasPlaceholderPairs(qBubbleTemplateInfo.mTextDefaultString);
        textBubbleInfo2.isDftTemplate = qBubbleTemplateInfo.mBubbleBGFormat == 0;
        qStyle2.destroy();
        return textBubbleInfo2;
    }

    /**
     * With create true, a missing sub item is created. A failed setSubItemSource shows up as a null
     * result from the lookup that follows.
     */
    public static QEffect getMotionTitleSubItem(QEffect qEffect, boolean create) {
        if (qEffect == null) {
            return null;
        }
        QEffect subItemEffect = qEffect.getSubItemEffect(5, 0.0f);
        if (subItemEffect != null || !create) {
            return subItemEffect;
        }
        QEffect.QEffectSubItemSource qEffectSubItemSource = new QEffect.QEffectSubItemSource();
        qEffectSubItemSource.m_fLayerID = 0.0f;
        qEffectSubItemSource.m_nEffctSubType = 5;
        qEffectSubItemSource.m_nFrameType = 1;
        qEffectSubItemSource.m_mediaSource = new QMediaSource(0, false, "assets_android://engine/default/0x0400600000280030.xyt");
        qEffectSubItemSource.m_nEffectMode = 2;
        qEffect.setSubItemSource(qEffectSubItemSource);
        return qEffect.getSubItemEffect(5, 0.0f);
    }

    /**
     * Default placement of a subtitle template: the first bubble's region converted to stream
     * area, with the bubble's rotation as z degree. Null for bad input, a template that fails to
     * load, or no first bubble region; the style is destroyed on each of these paths and on
     * success.
     */
    public static EffectPosInfo getDftBubblePosInfo(String templatePath, VeMSize veMSize) {
        QRect qRect;
        if (TextUtils.isEmpty(templatePath) || veMSize == null || veMSize.width <= 0 || veMSize.height <= 0) {
            return null;
        }
        int layoutMode = QUtils.getLayoutMode(veMSize.width, veMSize.height);
        QStyle qStyle = new QStyle();
        if (qStyle.create(templatePath, null, layoutMode) != 0) {
            qStyle.destroy();
            return null;
        }
        QTextMulInfo textMulInfo = qStyle.getTextMulInfo(EngineFacade.getQEngine(), new QSize(veMSize.width, veMSize.height), _QStyleUtil.getLanguageId(DisplayInfo.getLocale()));
        if (textMulInfo == null || textMulInfo.mTextCount == 0 || textMulInfo.mMultiBTInfo == null || textMulInfo.mMultiBTInfo.length < 1) {
            qStyle.destroy();
            return null;
        }
        QBubbleTemplateInfo qBubbleTemplateInfo = textMulInfo.mMultiBTInfo[0].mBTInfo;
        if (qBubbleTemplateInfo == null || (qRect = qBubbleTemplateInfo.mBubbleRegion) == null) {
            qStyle.destroy();
            return null;
        }
        EffectPosInfo effectPosInfo = new EffectPosInfo();
        effectPosInfo.save(RectTransUtils.getAbsoluteRect2StreamArea(new Rect(qRect.left, qRect.top, qRect.right, qRect.bottom), veMSize));
        effectPosInfo.degree.z = qBubbleTemplateInfo.mBubbleRotation;
        qStyle.destroy();
        return effectPosInfo;
    }

    /**
     * Source path of property 4111 as setAudioSource writes it; empty string when unset.
     */
    public static String getAudioPath(QEffect qEffect) {
        if (qEffect != null) {
            QMediaSource qMediaSource = (QMediaSource) qEffect.getProperty(4111);
            if (qMediaSource != null) {
                return (String) qMediaSource.getSource();
            }
        }
        return "";
    }

    /**
     * Walks all sub item sources and keeps those parseSubPlugin accepts, types 2001 to 3000.
     */
    private static List<SubPluginInfo> getSubPluginList(QEffect qEffect, boolean withAttributes) {
        List<SubPluginInfo> arrayList = new ArrayList<>();
        if (qEffect == null) {
            return arrayList;
        }
        QEffect.QEffectSubItemSource[] subItemSourceList = qEffect.getSubItemSourceList();
        if (subItemSourceList == null || subItemSourceList.length <= 0) {
            return arrayList;
        }
        for (int i = 0; i < subItemSourceList.length; i++) {
            SubPluginInfo parseSubPlugin = parseSubPlugin(qEffect, subItemSourceList[i], withAttributes);
            if (parseSubPlugin != null) {
                arrayList.add(parseSubPlugin);
            }
        }
        return arrayList;
    }

    /**
     * Any error while reading or casting is logged and gives 0, as does a missing value.
     */
    public static float getSoundTone(QEffect qEffect) {
        if (qEffect == null) {
            return 0.0f;
        }
        try {
            Object property = qEffect.getProperty(4314);
            if (property != null) {
                return ((Float) property).floatValue();
            }
            return 0.0f;
        } catch (Throwable th) {
            QELogger.e("QEEffectUtils", "getAudioSoundTone exception:" + th.getMessage());
            return 0.0f;
        }
    }

    /**
     * With create true, a missing sub item (type 100) is created after ensuring the overlay. True means
     * it exists or its source was set. setParamAdjust still checks for it afterwards.
     */
    public static boolean ensureParamAdjust(QEffect qEffect, boolean create) {
        if (qEffect == null) {
            return false;
        }
        QEffect subItemEffect = qEffect.getSubItemEffect(100, 0.0f);
        if (subItemEffect == null && create) {
            if (getOverlaySubItem(qEffect, true) == null || qEffect.setProperty(4297, Boolean.FALSE) != 0) {
                return false;
            }
            QEffect.QEffectSubItemSource qEffectSubItemSource = new QEffect.QEffectSubItemSource();
            qEffectSubItemSource.m_fLayerID = 0.0f;
            qEffectSubItemSource.m_nEffctSubType = 100;
            qEffectSubItemSource.m_nFrameType = 1;
            qEffectSubItemSource.m_mediaSource = new QMediaSource(0, false, "assets_android://engine/default/0x4B00000000080002.xyt");
            qEffectSubItemSource.m_nEffectMode = 1;
            if (qEffect.setSubItemSource(qEffectSubItemSource) == 0) {
                return true;
            }
            return false;
        } else if (subItemEffect != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 1.0 when unset; reads the same property as getCollageTimeScale.
     */
    public static float getTimeScale(QEffect qEffect) {
        if (qEffect == null) {
            return 1.0f;
        }
        Object property = qEffect.getProperty(4334);
        if (property == null) {
            return 1.0f;
        }
        return ((Float) property).floatValue();
    }

    /**
     * Creates chroma sub item type 1 from a fixed template when it is missing and create is true.
     * Here property 4297 is set before the overlay is ensured, the reverse of ensureParamAdjust.
     * True means the sub item existed or its source was set.
     */
    public static boolean ensureChromaSubItem(QEffect qEffect, boolean create) {
        if (qEffect == null) {
            return false;
        }
        QEffect subItemEffect = qEffect.getSubItemEffect(1, 0.0f);
        if (subItemEffect == null && create) {
            if (qEffect.setProperty(4297, Boolean.FALSE) != 0) {
                return false;
            }
            if (getOverlaySubItem(qEffect, true) == null) {
                return false;
            }
            QEffect.QEffectSubItemSource qEffectSubItemSource = new QEffect.QEffectSubItemSource();
            qEffectSubItemSource.m_fLayerID = 0.0f;
            qEffectSubItemSource.m_nEffctSubType = 1;
            qEffectSubItemSource.m_nFrameType = 1;
            qEffectSubItemSource.m_mediaSource = new QMediaSource(0, false, "assets_android://engine/default/0x4B00000000010001.xyt");
            qEffectSubItemSource.m_nEffectMode = 1;
            if (qEffect.setSubItemSource(qEffectSubItemSource) == 0) {
                return true;
            }
            return false;
        } else if (subItemEffect != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The overlay is ensured in both cases. Enabling sets sub item 900 from a fixed template with
     * effect mode 0 on each call; disabling removes it and returns 0. isPenetrateHuman reports
     * whether the sub item is present.
     */
    public static int setPenetrateHuman(QEffect qEffect, boolean enable) {
        if (qEffect == null) {
            return 2;
        }
        if (getOverlaySubItem(qEffect, true) == null) {
            return 4;
        }
        if (enable) {
            int property = qEffect.setProperty(4297, Boolean.FALSE);
            if (property != 0) {
                return property;
            }
            QEffect.QEffectSubItemSource qEffectSubItemSource = new QEffect.QEffectSubItemSource();
            qEffectSubItemSource.m_fLayerID = 0.0f;
            qEffectSubItemSource.m_nEffctSubType = 900;
            qEffectSubItemSource.m_nFrameType = 1;
            qEffectSubItemSource.m_mediaSource = new QMediaSource(0, false, "assets_android://engine/default/0x04000000000001DA.xyt");
            qEffectSubItemSource.m_nEffectMode = 0;
            return qEffect.setSubItemSource(qEffectSubItemSource);
        }
        qEffect.destorySubItemEffect(900, 0.0f);
        return 0;
    }

    /**
     * Never null. Enabled whenever sub item 5 exists, and mirrored only when property 7 is exactly
     * 1. The sub item is not created here.
     */
    public static MotionTitleInfo getMotionTitleInfo(QEffect qEffect) {
        MotionTitleInfo motionTitleInfo = new MotionTitleInfo();
        if (qEffect == null) {
            return motionTitleInfo;
        }
        QEffect motionTitleSubItem = getMotionTitleSubItem(qEffect, false);
        if (motionTitleSubItem != null) {
            motionTitleInfo.enable = true;
            QStyle.QEffectPropertyData qEffectPropData = motionTitleSubItem.getEffectPropData(7);
            if (qEffectPropData != null) {
                motionTitleInfo.isMirror = qEffectPropData.mValue == 1;
            }
        }
        return motionTitleInfo;
    }

    /**
     * Same read as getTimeScale; parseEffect uses it for collage effects.
     */
    public static float getCollageTimeScale(QEffect qEffect) {
        if (qEffect == null) {
            return 1.0f;
        }
        Object property = qEffect.getProperty(4334);
        if (property == null) {
            return 1.0f;
        }
        return ((Float) property).floatValue();
    }

    /**
     * Property 4126 stores the inverse, true meaning animation off; isAnimOn inverts it back and
     * reports true when it is unset.
     */
    public static int setAnimOn(QEffect qEffect, boolean animOn) {
        if (qEffect == null) {
            return 2;
        }
        return qEffect.setProperty(4126, Boolean.valueOf(!animOn));
    }

    /**
     * Writes property 4172 as a Boolean. isRepeat reads property 4113, the one setAudioReverse
     * writes.
     */
    public static int setRepeatEnabled(QEffect qEffect, boolean repeat) {
        if (qEffect == null) {
            return 2;
        }
        return qEffect.setProperty(4172, Boolean.valueOf(repeat));
    }

    /**
     * setTimeRange and parseEffect read this flag to choose the trim property.
     */
    public static boolean isVideoReverse(QEffect qEffect) {
        if (qEffect == null) {
            return false;
        }
        Object property = qEffect.getProperty(4337);
        if (property != null) {
            return ((Boolean) property).booleanValue();
        }
        return false;
    }

    /**
     * Highest sub fx type in 1000..2000, or 999 when there is none, so addSubFx starts at 1000.
     */
    private static int getMaxSubFxType(QEffect qEffect) {
        List<EffectSubFx> subFxList = getSubFxList(qEffect);
        if (subFxList == null) {
            return 999;
        }
        int maxType = 999;
        for (EffectSubFx next : subFxList) {
            if (next.getSubType() > maxType && next.getSubType() <= 2000) {
                maxType = next.getSubType();
            }
        }
        return maxType;
    }

    /**
     * undo true performs undo, otherwise redo. Always returns 0 for a non-null effect.
     */
    public static int setLayerPaintUndo(QEffect qEffect, boolean undo) {
        if (qEffect == null) {
            return 2;
        }
        if (undo) {
            qEffect.layerPaintUndo();
            return 0;
        }
        qEffect.layerPaintRedo();
        return 0;
    }

    /**
     * Box effects only; parseEffect reports the status as enableExtern for paint groups.
     */
    public static int setEffectStatus(QEffect qEffect, boolean enable) {
        if (!(qEffect instanceof QBoxEffect)) {
            return 2;
        }
        return ((QBoxEffect) qEffect).switchEffectStatus(enable);
    }

    /**
     * Reverse of setColorCurve: each key frame becomes an item with its timestamp and copies of
     * the channel points in new lists. A missing sub item, property or value list gives ClipUtils'
     * default.
     */
    public static ColorCurveInfo getColorCurveInfo(QEffect qEffect) {
        QEffect subItemEffect = qEffect.getSubItemEffect(101, 0.0f);
        if (subItemEffect == null) {
            return ClipUtils.defaultColorCurveInfo();
        }
        Object property = subItemEffect.getProperty(4229);
        if (property == null) {
            return ClipUtils.defaultColorCurveInfo();
        }
        QKeyFrameColorCurveData qKeyFrameColorCurveData = (QKeyFrameColorCurveData) property;
        if (qKeyFrameColorCurveData.values == null || qKeyFrameColorCurveData.values.length < 1) {
            return ClipUtils.defaultColorCurveInfo();
        }
        ColorCurveInfo colorCurveInfo = new ColorCurveInfo();
        colorCurveInfo.mColorCurveItems = new ArrayList<>();
        for (QKeyFrameColorCurveData.Value value : qKeyFrameColorCurveData.values) {
            ColorCurveInfo.ColorCurveItem colorCurveItem = new ColorCurveInfo.ColorCurveItem();
            colorCurveItem.ts = value.ts;
            if (value.rgb != null) {
                colorCurveItem.rgb = new ArrayList<>(Arrays.asList(value.rgb));
            }
            if (value.red != null) {
                colorCurveItem.red = new ArrayList<>(Arrays.asList(value.red));
            }
            if (value.green != null) {
                colorCurveItem.green = new ArrayList<>(Arrays.asList(value.green));
            }
            if (value.blue != null) {
                colorCurveItem.blue = new ArrayList<>(Arrays.asList(value.blue));
            }
            colorCurveInfo.mColorCurveItems.add(colorCurveItem);
        }
        return colorCurveInfo;
    }

    /**
     * Highest plugin type in 2001..3000, or 2000 when there is none, so addSubPlugin starts at
     * 2001.
     */
    private static int getMaxSubPluginType(QEffect qEffect) {
        List<SubPluginInfo> subPluginList = getSubPluginList(qEffect, false);
        if (subPluginList == null) {
            return 2000;
        }
        int maxType = 2000;
        for (SubPluginInfo next : subPluginList) {
            if (next.getSubType() > maxType && next.getSubType() <= 3000) {
                maxType = next.getSubType();
            }
        }
        return maxType;
    }

    /**
     * Reads the type 100 sub item's values by position: brightness, contrast, sharpness,
     * saturation, temperature, vignette, hue, fade, shadow, highlight and noise at indices 0 to
     * 10. No sub item or fewer than 11 values gives a new ParamAdjust.
     */
    public static ParamAdjust getParamAdjust(QEffect qEffect) {
        QEffect subItemEffect = qEffect.getSubItemEffect(100, 0.0f);
        if (subItemEffect == null) {
            return new ParamAdjust();
        }
        QStyle.QEffectPropertyData[] propertyDatas = getPropertyDatas(subItemEffect, 5404319552845119490L);
        if (propertyDatas == null || propertyDatas.length < 11) {
            return new ParamAdjust();
        }
        ParamAdjust paramAdjust = new ParamAdjust();
        paramAdjust.brightness = propertyDatas[0].mValue;
        paramAdjust.contrast = propertyDatas[1].mValue;
        paramAdjust.sharpness = propertyDatas[2].mValue;
        paramAdjust.saturation = propertyDatas[3].mValue;
        paramAdjust.temperature = propertyDatas[4].mValue;
        paramAdjust.vignette = propertyDatas[5].mValue;
        paramAdjust.hue = propertyDatas[6].mValue;
        paramAdjust.fade = propertyDatas[7].mValue;
        paramAdjust.shadow = propertyDatas[8].mValue;
        paramAdjust.highlight = propertyDatas[9].mValue;
        paramAdjust.noise = propertyDatas[10].mValue;
        return paramAdjust;
    }

    /**
     * Null when sub item 200 or its source is missing, or when its template id is 0 or equals the
     * fixed id getFilterInfo also excludes. The relative range defaults to 0 to -1 when property
     * 4307 is unset.
     */
    public static AnimFilterInfo getAnimFilterInfo(QEffect qEffect) {
        if (qEffect == null) {
            return null;
        }
        QEffect.QEffectSubItemSource subItemSource = qEffect.getSubItemSource(200, 0.0f);
        QEffect subItemEffect = qEffect.getSubItemEffect(200, 0.0f);
        if (subItemSource == null || subItemEffect == null || subItemSource.m_mediaSource == null) {
            return null;
        }
        String animPath = (String) subItemSource.m_mediaSource.getSource();
        XytInfo xytInfo = XytManager.getXytInfo(animPath);
        if (xytInfo == null || xytInfo.ttidLong == 0L || xytInfo.ttidLong == 288230376151711744L) {
            return null;
        }
        Object property = subItemEffect.getProperty(4307);
        VeRange veRange = new VeRange(0, -1);
        if (property != null) {
            veRange = RangeConverter.toVeRange((QRange) property);
        }
        AnimFilterInfo animFilterInfo = new AnimFilterInfo(animPath);
        animFilterInfo.relRange = veRange;
        return animFilterInfo;
    }

    /**
     * Mirrors setOpacity: the 0..1 float in 4164 times 100, truncated, or the overlay level for
     * groups that need a sub effect. Example: 0.555 reads as 55. Defaults to 100.
     */
    public static int getOpacity(QEffect qEffect) {
        if (qEffect == null) {
            return 100;
        }
        if (!QEGroupConst.isNeedSubEftGroup(getClipGroupId(qEffect))) {
            Object property = qEffect.getProperty(4164);
            if (property != null) {
                return (int) (((Float) property).floatValue() * 100.0f);
            }
            return 100;
        }
        return getFilterLevel(qEffect);
    }

    /**
     * Rebuilds the colour from properties 1 to 3 with Color.rgb, so alpha is full and missing
     * parts are 0. Accuracy defaults to 1000; enable is true when missing, otherwise only above
     * 50.
     */
    public static EffectChromaInfo getChromaInfo(QEffect qEffect) {
        QEffect subItemEffect = qEffect.getSubItemEffect(1, 0.0f);
        if (subItemEffect == null) {
            return null;
        }
        EffectChromaInfo effectChromaInfo = new EffectChromaInfo();
        QStyle.QEffectPropertyData qEffectPropData = subItemEffect.getEffectPropData(4);
        effectChromaInfo.accuracy = qEffectPropData == null ? 1000 : qEffectPropData.mValue;
        int blue = 0;
        QStyle.QEffectPropertyData qEffectPropData2 = subItemEffect.getEffectPropData(1);
        int red = qEffectPropData2 != null ? qEffectPropData2.mValue : 0;
        QStyle.QEffectPropertyData qEffectPropData3 = subItemEffect.getEffectPropData(2);
        int green = qEffectPropData3 != null ? qEffectPropData3.mValue : 0;
        QStyle.QEffectPropertyData qEffectPropData4 = subItemEffect.getEffectPropData(3);
        if (qEffectPropData4 != null) {
            blue = qEffectPropData4.mValue;
        }
        effectChromaInfo.color = Color.rgb(red, green, blue);
        QStyle.QEffectPropertyData qEffectPropData5 = subItemEffect.getEffectPropData(6);
        effectChromaInfo.enable = qEffectPropData5 == null || qEffectPropData5.mValue > 50;
        return effectChromaInfo;
    }

    /**
     * Subtitle groups read the flags from the first text source, other groups from properties 4122
     * and 4123; both flags set give EFFECT_FLIP_XY.
     */
    public static FloatEffect.Mirror getMirror(QEffect qEffect) {
        boolean flipY;
        boolean flipX;
        if (qEffect == null) {
            return FloatEffect.Mirror.EFFECT_FLIP_NONE;
        }
        if (QEGroupConst.isSubtitleGroup(getClipGroupId(qEffect))) {
            QMediaMulSource qMediaMulSource = (QMediaMulSource) qEffect.getProperty(4185);
            if (qMediaMulSource == null || qMediaMulSource.getSourceCount() == 0 || qMediaMulSource.getSource() == null) {
                flipY = false;
                flipX = false;
            } else if (qMediaMulSource.getSourceCount() > 0) {
                Object source = qMediaMulSource.getSource()[0];
                if (source instanceof QBubbleTextSource) {
                    QBubbleTextSource qBubbleTextSource = (QBubbleTextSource) source;
                    flipX = qBubbleTextSource.horizontalReversal;
                    flipY = qBubbleTextSource.verticalReversal;
                } else {
                    flipX = false;
                    flipY = false;
                }
            } else {
                flipX = false;
                flipY = false;
            }
        } else {
            Object property = qEffect.getProperty(4122);
            flipX = property != null ? ((Boolean) property).booleanValue() : false;
            Object property2 = qEffect.getProperty(4123);
            flipY = property2 != null ? ((Boolean) property2).booleanValue() : false;
        }
        if (flipX && flipY) {
            return FloatEffect.Mirror.EFFECT_FLIP_XY;
        }
        if (flipX) {
            return FloatEffect.Mirror.EFFECT_FLIP_X;
        }
        if (flipY) {
            return FloatEffect.Mirror.EFFECT_FLIP_Y;
        }
        return FloatEffect.Mirror.EFFECT_FLIP_NONE;
    }

    /**
     * Null unless sub item 2 and its source exist and the template id is neither 0 nor the fixed
     * id getAnimFilterInfo also excludes. The external source is requested for slot 0 into a
     * pre-filled holder; a non-zero result or a null source leaves it null. The level comes from
     * ClipUtils.getEffectOpacity.
     */
    public static FilterInfo getFilterInfo(QEffect qEffect) {
        String externalSource;
        if (qEffect == null) {
            return null;
        }
        QEffect.QEffectSubItemSource subItemSource = qEffect.getSubItemSource(2, 0.0f);
        QEffect subItemEffect = qEffect.getSubItemEffect(2, 0.0f);
        if (subItemSource == null || subItemEffect == null || subItemSource.m_mediaSource == null) {
            return null;
        }
        String filterPath = (String) subItemSource.m_mediaSource.getSource();
        XytInfo xytInfo = XytManager.getXytInfo(filterPath);
        if (xytInfo == null || xytInfo.ttidLong == 0L || xytInfo.ttidLong == 288230376151711744L) {
            return null;
        }
        QEffect.QEffectExternalSource qEffectExternalSource = new QEffect.QEffectExternalSource();
        qEffectExternalSource.mDataRange = new QRange(0, -1);
        qEffectExternalSource.mSource = new QMediaSource(0, false, "");
        if (subItemEffect.getExternalSource(0, qEffectExternalSource) != 0 || qEffectExternalSource.mSource == null || qEffectExternalSource.mSource.getSource() == null) {
            externalSource = null;
        } else {
            externalSource = (String) qEffectExternalSource.mSource.getSource();
        }
        FilterInfo filterInfo = new FilterInfo(filterPath, ClipUtils.getEffectOpacity(subItemEffect));
        filterInfo.externalSource = externalSource;
        return filterInfo;
    }

    /**
     * Null when property 4098 is unset.
     */
    private static VeRange getDestRange(QEffect qEffect) {
        Object property = qEffect.getProperty(4098);
        if (property != null) {
            return RangeConverter.toVeRange((QRange) property);
        }
        return null;
    }

    /**
     * Group id stored in property 4099; 0 for a null effect or when unset, which setEffectLayerId
     * treats as having no group to check.
     */
    static int getClipGroupId(QEffect qEffect) {
        if (qEffect != null) {
            Object property = qEffect.getProperty(4099);
            if (property != null) {
                return ((Integer) property).intValue();
            }
        }
        return 0;
    }

    /**
     * 0 when unset or for a null effect, so such effects sit below the floors the layer-top scans
     * use.
     */
    public static float getEffectLayerId(QEffect qEffect) {
        if (qEffect == null) {
            return 0.0f;
        }
        Object property = qEffect.getProperty(4100);
        if (property == null) {
            return 0.0f;
        }
        return ((Float) property).floatValue();
    }

    /**
     * Overlay level from property 1 of the overlay sub item, which is not created here; 100 when
     * anything is missing.
     */
    public static int getFilterLevel(QEffect qEffect) {
        if (qEffect == null) {
            return 100;
        }
        QEffect overlaySubItem = getOverlaySubItem(qEffect, false);
        if (overlaySubItem == null) {
            return 100;
        }
        QStyle.QEffectPropertyData qEffectPropData = overlaySubItem.getEffectPropData(1);
        if (qEffectPropData == null) {
            return 100;
        }
        return qEffectPropData.mValue;
    }

    /**
     * Null for a missing or empty overlay source, a template XytManager does not know, an id of 0,
     * or one fixed id; otherwise the path and the current level.
     */
    public static EffectOverlayInfo getOverlayInfo(QEffect qEffect) {
        QEffect.QEffectSubItemSource subItemSource = qEffect.getSubItemSource(15, 0.0f);
        if (subItemSource == null || subItemSource.m_mediaSource == null) {
            return null;
        }
        String overlayPath = (String) subItemSource.m_mediaSource.getSource();
        if (TextUtils.isEmpty(overlayPath)) {
            return null;
        }
        XytInfo xytInfo = XytManager.getXytInfo(overlayPath);
        if (xytInfo == null || xytInfo.ttidLong == 0L || xytInfo.ttidLong == 5404319552845578251L) {
            return null;
        }
        return new EffectOverlayInfo(overlayPath, getFilterLevel(qEffect));
    }

    /**
     * True when sub item 900 exists.
     */
    private static boolean isPenetrateHuman(QEffect qEffect) {
        if (qEffect == null) {
            return false;
        }
        if (qEffect.getSubItemEffect(900, 0.0f) != null) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the sub items parseSubFx accepts; never null.
     */
    private static List<EffectSubFx> getSubFxList(QEffect qEffect) {
        List<EffectSubFx> arrayList = new ArrayList<>();
        if (qEffect == null) {
            return arrayList;
        }
        QEffect.QEffectSubItemSource[] subItemSourceList = qEffect.getSubItemSourceList();
        if (subItemSourceList == null || subItemSourceList.length <= 0) {
            return arrayList;
        }
        for (int i = 0; i < subItemSourceList.length; i++) {
            EffectSubFx parseSubFx = parseSubFx(qEffect, subItemSourceList[i]);
            if (parseSubFx != null) {
                arrayList.add(parseSubFx);
            }
        }
        return arrayList;
    }

    /**
     * Needs sub item 108, its source and a known template id other than 0; returns the bitmap in
     * property 4330 that setOverlayBitmap sets.
     */
    public static QBitmap getSubItemBitmap(QEffect qEffect) {
        if (qEffect == null) {
            return null;
        }
        QEffect.QEffectSubItemSource subItemSource = qEffect.getSubItemSource(108, 0.0f);
        QEffect subItemEffect = qEffect.getSubItemEffect(108, 0.0f);
        if (subItemSource == null || subItemEffect == null || subItemSource.m_mediaSource == null) {
            return null;
        }
        XytInfo xytInfo = XytManager.getXytInfo((String) subItemSource.m_mediaSource.getSource());
        if (xytInfo == null || xytInfo.ttidLong == 0L) {
            return null;
        }
        Object property = subItemEffect.getProperty(4330);
        if (property != null) {
            return (QBitmap) property;
        }
        return null;
    }

    /**
     * An unset or non-Boolean property reads as animation on.
     */
    public static boolean isAnimOn(QEffect qEffect) {
        if (qEffect == null) {
            return false;
        }
        Object property = qEffect.getProperty(4126);
        if (property instanceof Boolean) {
            return !((Boolean) property).booleanValue();
        }
        return true;
    }

    /**
     * Uuid from property 4316, empty if unset; addBoxChildEffect uses it to find the inserted
     * child again.
     */
    private static String getUniqueId(QEffect qEffect) {
        if (qEffect == null) {
            return "";
        }
        Object property = qEffect.getProperty(4316);
        if (property != null) {
            return (String) property;
        }
        return "";
    }

    /**
     * Resolves property 4104: a text source maps to its template's path through TemplateLookup,
     * and a String is used directly. The path is returned only when the file exists; otherwise,
     * and for any other source type, the result is an empty string.
     */
    public static String getEffectPath(QEffect qEffect) {
        String path = "";
        if (qEffect != null) {
            QMediaSource qMediaSource = (QMediaSource) qEffect.getProperty(4104);
            if (qMediaSource != null) {
                Object source = qMediaSource.getSource();
                String sourcePath;
                if (source instanceof QBubbleTextSource) {
                    sourcePath = TemplateLookup.getTemplatePath(Long.valueOf(((QBubbleTextSource) source).getBubbleTemplateID()));
                } else if (source instanceof String) {
                    sourcePath = (String) source;
                } else {
                    sourcePath = "";
                }
                if (!TextUtils.isEmpty(sourcePath) && FileUtil.fileExists(sourcePath)) {
                    path = sourcePath;
                }
            }
        }
        return path;
    }

    /**
     * First gain point times 100, truncated; 100 when no gain is stored and 0 for a null effect.
     * Example: gain 0.8 reads as 80.
     */
    public static int getAudioVolume(QEffect qEffect) {
        if (qEffect == null) {
            return 0;
        }
        QAudioGain qAudioGain = (QAudioGain) qEffect.getProperty(4209);
        if (qAudioGain != null) {
            float[] fArr = qAudioGain.gain;
            if (!(fArr == null || fArr.length == 0)) {
                return (int) (qAudioGain.gain[0] * 100.0f);
            }
        }
        return 100;
    }

    /**
     * Property 4103 as a path, returned only when it is a non-empty String naming an existing
     * file.
     */
    public static String getXytPath(QEffect qEffect) {
        String path = "";
        if (qEffect != null) {
            Object property = qEffect.getProperty(4103);
            if (property instanceof String) {
                String xytPath = (String) property;
                if (!TextUtils.isEmpty(xytPath) && FileUtil.fileExists(xytPath)) {
                    path = xytPath;
                }
            }
        }
        return path;
    }

    /**
     * Missing values read as 0.
     */
    private static MosaicInfo getMosaicInfo(QEffect qEffect) {
        int verValue = 0;
        int horValue = qEffect.getEffectPropData(1) != null ? qEffect.getEffectPropData(1).mValue : 0;
        if (qEffect.getEffectPropData(2) != null) {
            verValue = qEffect.getEffectPropData(2).mValue;
        }
        return new MosaicInfo(horValue, verValue);
    }

    /**
     * True only when property 4113 holds the integer 1.
     */
    private static boolean isRepeat(QEffect qEffect) {
        if (qEffect == null) {
            return false;
        }
        Object property = qEffect.getProperty(4113);
        if (!(property instanceof Integer) || ((Integer) property).intValue() != 1) {
            return false;
        }
        return true;
    }

    /**
     * True when property 4311 is a media source of source type 0.
     */
    private static boolean isHadAudio(QEffect qEffect) {
        if (qEffect == null) {
            return false;
        }
        Object property = qEffect.getProperty(4311);
        if (!(property instanceof QMediaSource) || ((QMediaSource) property).getSourceType() != 0) {
            return false;
        }
        return true;
    }

    /**
     * Sets property 4325 to true; callers in this class pass an effect they have just created.
     */
    public static int enableLayerPaint(QEffect qEffect) {
        return qEffect.setProperty(4325, Boolean.TRUE);
    }

    /**
     * True when the bitmap sub item that setOverlayBitmap fills holds a bitmap.
     */
    public static boolean hasSegMask(QEffect qEffect) {
        if (qEffect == null) {
            return false;
        }
        if (getSubItemBitmap(qEffect) != null) {
            return true;
        }
        return false;
    }
}

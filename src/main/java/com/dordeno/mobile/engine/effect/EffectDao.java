/*
 * Reads and changes single effects inside a QStoryboard through static calls that keep no state
 * between calls. Most methods find the target QEffect with EffectUtils.getGroupEffect from a group
 * id and a position in that group, or with EffectUtils.getEffectByUuid. They hand that effect to
 * one EffectUtils or EffectKeyFrameUtils call, log any non-zero result as a failure, and return
 * the code unchanged, with 0 meaning success. Calls that work in storyboard space also pass the
 * resolution that StoryboardSizeUtil reads afresh on every call. The paint-layer methods fix the
 * group id at 107 and reach box children by layer index and uuid.
 */
package com.dordeno.mobile.engine.effect;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.clip.effect.EffectKeyFrameUtils;
import com.dordeno.mobile.engine.clip.effect.EffectUtils;
import com.dordeno.mobile.engine.clip.effect.StoryboardSizeUtil;
import com.dordeno.mobile.engine.constant.QEGroupConst;
import com.dordeno.mobile.engine.entity.Ve3DDataF;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.model.BaseEffect;
import com.dordeno.mobile.engine.model.FloatEffect;
import com.dordeno.mobile.engine.model.clip.AnimFilterInfo;
import com.dordeno.mobile.engine.model.clip.ColorCurveInfo;
import com.dordeno.mobile.engine.model.clip.FilterInfo;
import com.dordeno.mobile.engine.model.clip.ParamAdjust;
import com.dordeno.mobile.engine.model.effect.AnimType;
import com.dordeno.mobile.engine.model.effect.AudioFade;
import com.dordeno.mobile.engine.model.effect.AudioLyric;
import com.dordeno.mobile.engine.model.effect.EffectAddItem;
import com.dordeno.mobile.engine.model.effect.EffectChromaInfo;
import com.dordeno.mobile.engine.model.effect.EffectKeyFrameInfo;
import com.dordeno.mobile.engine.model.effect.EffectMaskInfo;
import com.dordeno.mobile.engine.model.effect.EffectOverlayInfo;
import com.dordeno.mobile.engine.model.effect.EffectPosInfo;
import com.dordeno.mobile.engine.model.effect.EffectReplaceItem;
import com.dordeno.mobile.engine.model.effect.MaskKeyFrameInfo;
import com.dordeno.mobile.engine.model.effect.MosaicInfo;
import com.dordeno.mobile.engine.model.effect.MotionTitleInfo;
import com.dordeno.mobile.engine.model.effect.PaintItem;
import com.dordeno.mobile.engine.model.effect.ShadowInfo;
import com.dordeno.mobile.engine.model.effect.StrokeInfo;
import com.dordeno.mobile.engine.model.effect.SubPluginInfo;
import com.dordeno.mobile.engine.model.effect.SubtitleAnim;
import com.dordeno.mobile.engine.model.effect.keyframe.BaseKeyFrame;
import com.dordeno.mobile.engine.model.effect.keyframe.KeyAttributeInfo;

import java.util.ArrayList;
import java.util.List;

import jallarix.engine.clip.QBoxEffect;
import jallarix.engine.clip.QEffect;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QAndroidBitmapFactory;
import jallarix.utils.QBitmap;

/**
 * 单个特效接口接口层
 */
public class EffectDao {
    /**
     * Finds the effect at position index in groupId and applies veRange as its destination range.
     * The storyboard resolution goes along with the range. EffectUtils.setDestRange returns the
     * code, which is logged when non-zero and passed back unchanged.
     */
    public static int setEffectDestRange(QStoryboard qStoryboard, int groupId, int index, VeRange veRange) {
        QELogger.e("QEEffectDao", "setEffectDestRange groupId=" + groupId + ",index=" + index + ",range=" + veRange);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        // The resolution is read on each call and not cached, so a change to the storyboard size
        // takes effect on the next range update.
        VeMSize storyboardResolution = StoryboardSizeUtil.getStoryboardResolution(qStoryboard);
        int destRange = EffectUtils.setDestRange(groupEffect, veRange, storyboardResolution);
        if (destRange != 0) {
            QELogger.e("QEEffectDao", "setEffectDestRange fail:" + destRange);
        }
        return destRange;
    }

    /**
     * Chooses the helper by group. When QEGroupConst.isAudioEffect(groupId) is true the range goes
     * to EffectUtils.setSourceRange. Any other group gets setVideoSourceRange. Either code is
     * logged when non-zero and returned.
     */
    public static int setEffectSrcRange(QStoryboard qStoryboard, int groupId, int index, VeRange veRange) {
        QELogger.e("QEEffectDao", "setEffectSrcRange groupId=" + groupId + ",index=" + index + ",range=" + veRange);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int videoSourceRange = QEGroupConst.isAudioEffect(groupId) ? EffectUtils.setSourceRange(groupEffect, veRange) : EffectUtils.setVideoSourceRange(groupEffect, veRange);
        if (videoSourceRange != 0) {
            QELogger.e("QEEffectDao", "setEffectSrcRange fail:" + videoSourceRange);
        }
        return videoSourceRange;
    }

    /**
     * Splits on audio groups the same way as setEffectSrcRange. Audio groups call
     * EffectUtils.setTrimRange and all other groups call setTimeRange, both with the same VeRange.
     */
    public static int setEffectTrimRange(QStoryboard qStoryboard, int groupId, int index, VeRange veRange) {
        QELogger.e("QEEffectDao", "setEffectTrimRange groupId=" + groupId + ",index=" + index + ",range=" + veRange);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int trimRange = QEGroupConst.isAudioEffect(groupId) ? EffectUtils.setTrimRange(groupEffect, veRange) : EffectUtils.setTimeRange(groupEffect, veRange);
        if (trimRange != 0) {
            QELogger.e("QEEffectDao", "setEffectTrimRange fail:" + trimRange);
        }
        return trimRange;
    }

    /**
     * Works on the storyboard's data clip by group id and position through
     * EffectUtils.removeGroupEffect, without first looking the effect up with getGroupEffect.
     */
    public static int removeEffectByGroup(QStoryboard qStoryboard, int groupId, int index) {
        QELogger.e("QEEffectDao", "removeEffect groupId=" + groupId + ",index=" + index);
        // A null storyboard returns code 2 before getDataClip is reached, so the caller gets a
        // non-zero failure and not a NullPointerException. In that case no failure line is logged.
        if (qStoryboard == null) {
            return 2;
        }
        int removeGroupEffect = EffectUtils.removeGroupEffect(qStoryboard.getDataClip(), groupId, index);
        if (removeGroupEffect != 0) {
            QELogger.e("QEEffectDao", "removeEffect fail:" + removeGroupEffect);
        }
        return removeGroupEffect;
    }

    /**
     * Removes an effect by unique id. A null storyboard returns 2 in the same way as
     * removeEffectByGroup; otherwise EffectUtils.removeEffectByUuid searches the data clip for
     * uniqueId.
     */
    public static int removeEffectByUniqueId(QStoryboard qStoryboard, String uniqueId) {
        QELogger.e("QEEffectDao", "removeEffect uniqueId=" + uniqueId);
        if (qStoryboard == null) {
            return 2;
        }
        int removeEffectByUuid = EffectUtils.removeEffectByUuid(qStoryboard.getDataClip(), uniqueId);
        if (removeEffectByUuid != 0) {
            QELogger.e("QEEffectDao", "removeEffect fail:" + removeEffectByUuid);
        }
        return removeEffectByUuid;
    }

    /**
     * Writes message as the text of whatever effect sits at groupId/index, through
     * EffectUtils.setEffectText. This method makes no check that the group is an audio group.
     */
    public static int setAudioMessage(QStoryboard qStoryboard, int groupId, int index, String message) {
        QELogger.d("QEEffectDao", "setAudioMessage groupId=" + groupId + ",index=" + index);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int ret = EffectUtils.setEffectText(groupEffect, message);
        if (ret != 0) {
            QELogger.e("QEEffectDao", "setAudioMessage fail:" + ret);
        }
        return ret;
    }

    /**
     * Forwards scale to EffectUtils.setTimeScale. setCollageSpeedValue calls the same helper, so
     * the two differ only in their log text and in taking a float against a Float.
     */
    public static int setAudioTimeScale(QStoryboard qStoryboard, int groupId, int index, float scale) {
        QELogger.d("QEEffectDao", "setAudioTimeScale groupId=" + groupId + ",index=" + index + ",timeScale=" + scale);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int timeScale = EffectUtils.setTimeScale(groupEffect, scale);
        if (timeScale != 0) {
            QELogger.e("QEEffectDao", "setAudioTimeScale fail:" + timeScale);
        }
        return timeScale;
    }

    /**
     * Passes audioTone to EffectUtils.setSoundTone. This method neither clamps nor checks the
     * value, so any range rule lives in that helper.
     */
    public static int setAudioSoundTone(QStoryboard qStoryboard, int groupId, int index, float audioTone) {
        QELogger.d("QEEffectDao", "setAudioSoundTone groupId=" + groupId + ",index=" + index + ",audioTone=" + audioTone);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int soundTone = EffectUtils.setSoundTone(groupEffect, audioTone);
        if (soundTone != 0) {
            QELogger.e("QEEffectDao", "setAudioSoundTone fail:" + soundTone);
        }
        return soundTone;
    }

    /**
     * Passes the AudioFade object as is to EffectUtils.setAudioFade. String concatenation logs a
     * null fade as "null" before it is passed on.
     */
    public static int setAudioEffectFade(QStoryboard qStoryboard, int groupId, int index, AudioFade audioFade) {
        QELogger.d("QEEffectDao", "setAudioEffectFade groupId=" + groupId + ",index=" + index + ",audioFade=" + audioFade);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int fade = EffectUtils.setAudioFade(groupEffect, audioFade);
        if (fade != 0) {
            QELogger.e("QEEffectDao", "setAudioEffectFade fail:" + fade);
        }
        return fade;
    }

    /**
     * Passes the AudioLyric to EffectUtils.setAudioLyric unchanged. The entry log includes its
     * toString, and a failure code is logged separately before being returned.
     */
    public static int setAudioEffectLyric(QStoryboard qStoryboard, int groupId, int index, AudioLyric audioLyric) {
        QELogger.d("QEEffectDao", "setAudioEffectLyric groupId=" + groupId + ",index=" + index + ",audioLyric=" + audioLyric);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int lyric = EffectUtils.setAudioLyric(groupEffect, audioLyric);
        if (lyric != 0) {
            QELogger.e("QEEffectDao", "setAudioEffectLyric fail:" + lyric);
        }
        return lyric;
    }

    /**
     * Points the effect at a new audio file with one EffectUtils.setAudioSource call that takes
     * both audioPath and veRange. The path is logged at error level on entry, not only on failure.
     */
    public static int replaceAudioEffect(QStoryboard qStoryboard, int groupId, int index, String audioPath, VeRange veRange) {
        QELogger.e("QEEffectDao", "replaceAudioEffect groupId=" + groupId + ",index=" + index + ",audioPath=" + audioPath);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int audioSource = EffectUtils.setAudioSource(groupEffect, audioPath, veRange);
        if (audioSource != 0) {
            QELogger.e("QEEffectDao", "replaceAudioEffect fail:" + audioSource);
        }
        return audioSource;
    }

    /**
     * Only reads. It returns what EffectUtils.getOverlayInfo builds from the found effect, with no
     * logging and no status code.
     */
    public static EffectOverlayInfo getEffectOverlay(QStoryboard qStoryboard, int groupId, int index) {
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        return EffectUtils.getOverlayInfo(groupEffect);
    }

    /**
     * Writes the overlay info through EffectUtils.setOverlay. getEffectOverlay reads it back
     * through EffectUtils.getOverlayInfo on the same group/index lookup.
     */
    public static int setEffectOverlay(QStoryboard qStoryboard, int groupId, int index, EffectOverlayInfo effectOverlayInfo) {
        QELogger.d("QEEffectDao", "setEffectOverlay groupId=" + groupId + ",index=" + index + ",effectOverlayInfo=" + effectOverlayInfo);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int overlay = EffectUtils.setOverlay(groupEffect, effectOverlayInfo);
        if (overlay != 0) {
            QELogger.e("QEEffectDao", "setEffectOverlay fail:" + overlay);
        }
        return overlay;
    }

    /**
     * Passes level unchanged to EffectUtils.setOverlayLevel. This method does no range check on
     * it.
     */
    public static int setEffectOverlayLevel(QStoryboard qStoryboard, int groupId, int index, int level) {
        QELogger.d("QEEffectDao", "setEffectOverlayLevel groupId=" + groupId + ",index=" + index + ",level=" + level);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int overlayLevel = EffectUtils.setOverlayLevel(groupEffect, level);
        if (overlayLevel != 0) {
            QELogger.e("QEEffectDao", "setEffectOverlayLevel fail:" + overlayLevel);
        }
        return overlayLevel;
    }

    /**
     * Hands the Android Bitmap and the isSegMaskChange flag together to
     * EffectUtils.setOverlayBitmap. The log shows only the bitmap's toString, not its pixels or
     * size.
     */
    public static int setEffectSegMask(QStoryboard qStoryboard, int groupId, int index, Bitmap bitmap, boolean isSegMaskChange) {
        QELogger.d("QEEffectDao", "setEffectSegMask groupId=" + groupId + ",index=" + index + ",mask=" + bitmap + ", isSegMaskChange = " + isSegMaskChange);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int overlayBitmap = EffectUtils.setOverlayBitmap(groupEffect, bitmap, isSegMaskChange);
        if (overlayBitmap != 0) {
            QELogger.e("QEEffectDao", "setEffectSegMask fail:" + overlayBitmap);
        }
        return overlayBitmap;
    }

    /**
     * Passes isTemp unchanged to EffectUtils.setMask. getEffectMaskInfo takes the same flag on
     * reads, and getEffectMaskByFrame reads with it fixed at false.
     */
    public static int setEffectMaskInfo(QStoryboard qStoryboard, int groupId, int index, EffectMaskInfo effectMaskInfo, boolean isTemp) {
        QELogger.d("QEEffectDao", "setEffectMaskInfo groupId=" + groupId + ",index=" + index + ",effectMaskInfo=" + effectMaskInfo);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int mask = EffectUtils.setMask(groupEffect, effectMaskInfo, isTemp);
        if (mask != 0) {
            QELogger.e("QEEffectDao", "setEffectMaskInfo fail:" + mask);
        }
        return mask;
    }

    /**
     * Reads the mask info with the caller's isTemp flag through EffectUtils.getMaskInfo, with no
     * logging.
     */
    public static EffectMaskInfo getEffectMaskInfo(QStoryboard qStoryboard, int groupId, int index, boolean isTemp) {
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        return EffectUtils.getMaskInfo(groupEffect, isTemp);
    }

    /**
     * Lists the child effects of the single effect at groupId/index, converted with the storyboard
     * resolution. getGroupEffects lists every effect in the group instead.
     */
    public static List<BaseEffect> getEffectsInGroup(QStoryboard qStoryboard, int groupId, int index) {
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        return EffectUtils.getChildEffectList(groupEffect, StoryboardSizeUtil.getStoryboardResolution(qStoryboard));
    }

    /**
     * Hands the whole job to EffectUtils.getGroupEffectDataList. Unlike getEffectsInGroup, no
     * resolution is passed here and no single effect is looked up first.
     */
    public static ArrayList<BaseEffect> getGroupEffects(QStoryboard qStoryboard, int groupId) {
        return EffectUtils.getGroupEffectDataList(qStoryboard, groupId);
    }

    /**
     * Passes the isRepeat value to EffectUtils.setAudioReverse. That call's code is logged when
     * non-zero and returned.
     */
    public static int setAudioRepeat(QStoryboard qStoryboard, int groupId, int index, boolean isRepeat) {
        QELogger.d("QEEffectDao", "setAudioRepeat groupId=" + groupId + ",index=" + index + ",isRepeat=" + isRepeat);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int audioReverse = EffectUtils.setAudioReverse(groupEffect, isRepeat);
        if (audioReverse != 0) {
            QELogger.e("QEEffectDao", "setAudioRepeat fail:" + audioReverse);
        }
        return audioReverse;
    }

    /**
     * Sets both reverse flags in one EffectUtils.setEffectFlags call, so the caller supplies both
     * the video and the audio value on every call.
     */
    public static int setCollageReverse(QStoryboard qStoryboard, int groupId, int index, boolean isVideoReverse, boolean isAudioReverse) {
        QELogger.d("QEEffectDao", "setCollageReverse groupId=" + groupId + ",index=" + index + ",isVideoReverse=" + isVideoReverse + ",isAudioReverse=" + isAudioReverse);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int effectFlags = EffectUtils.setEffectFlags(groupEffect, isVideoReverse, isAudioReverse);
        if (effectFlags != 0) {
            QELogger.e("QEEffectDao", "setCollageReverse fail:" + effectFlags);
        }
        return effectFlags;
    }

    /**
     * Takes the speed as a boxed Float and passes it to the same EffectUtils.setTimeScale that
     * setAudioTimeScale uses.
     */
    public static int setCollageSpeedValue(QStoryboard qStoryboard, int groupId, int index, Float speed) {
        QELogger.d("QEEffectDao", "setCollageSpeedValue groupId=" + groupId + ",index=" + index + ",timeScale=" + speed);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int timeScale = EffectUtils.setTimeScale(groupEffect, speed);
        if (timeScale != 0) {
            QELogger.e("QEEffectDao", "setCollageSpeedValue fail:" + timeScale);
        }
        return timeScale;
    }

    /**
     * Passes the MotionTitleInfo to EffectUtils.setMotionTitle and returns its code. A failure is
     * logged under this method's name.
     */
    public static int setCollageMotionTitleInfo(QStoryboard qStoryboard, int groupId, int index, MotionTitleInfo motionTitleInfo) {
        QELogger.d("QEEffectDao", "setCollageMotionTitleInfo groupId=" + groupId + ",index=" + index + ",motionTitleInfo=" + motionTitleInfo);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int motionTitle = EffectUtils.setMotionTitle(groupEffect, motionTitleInfo);
        if (motionTitle != 0) {
            QELogger.e("QEEffectDao", "setCollageMotionTitleInfo fail:" + motionTitle);
        }
        return motionTitle;
    }

    /**
     * 支持关键帧的特效按时间取不透明度，否则取特效本身的不透明度
     */
    public static int setEffectKeyFrame(QStoryboard qStoryboard, int groupId, int index, int time) {
        // Writes nothing. The return is the level or opacity value itself, not a status code, so 0
        // here is a value and not success.
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        return QEGroupConst.isSupportEffectKeyFrame(groupId) ? EffectKeyFrameUtils.getKeyFrameLevel(groupEffect, time) : EffectUtils.getOpacity(groupEffect);
    }

    /**
     * Positions the sub item at itemIndex inside the effect, in storyboard resolution. There is no
     * entry log; only a non-zero result from setSubItemPosition is logged.
     */
    public static int setAeGroupEleItemPosInfo(QStoryboard qStoryboard, int groupId, int index, int itemIndex, EffectPosInfo effectPosInfo) {
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int subItemPosition = EffectUtils.setSubItemPosition(groupEffect, itemIndex, effectPosInfo, StoryboardSizeUtil.getStoryboardResolution(qStoryboard));
        if (subItemPosition != 0) {
            QELogger.e("QEEffectDao", "setAeGroupEleItemPosInfo fail:" + subItemPosition);
        }
        return subItemPosition;
    }

    /**
     * Passes alpha to EffectUtils.setOpacity. For groups without key frames, setEffectKeyFrame
     * reads the same value back through getOpacity.
     */
    public static int setEffectAlpha(QStoryboard qStoryboard, int groupId, int index, int alpha) {
        QELogger.d("QEEffectDao", "setEffectAlpha groupId=" + groupId + ",index=" + index + ",alpha=" + alpha);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int opacity = EffectUtils.setOpacity(groupEffect, alpha);
        if (opacity != 0) {
            QELogger.e("QEEffectDao", "setEffectAlpha fail:" + opacity);
        }
        return opacity;
    }

    /**
     * Passes the FilterInfo and isTemp to EffectUtils.setFilter. getEffectFilterInfo reads it
     * back, but takes no isTemp flag.
     */
    public static int setEffectFilterInfo(QStoryboard qStoryboard, int groupId, int index, FilterInfo filterInfo, boolean isTemp) {
        QELogger.d("QEEffectDao", "setEffectFilterInfo groupId=" + groupId + ",index=" + index + ",filterInfo=" + filterInfo);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int filter = EffectUtils.setFilter(groupEffect, filterInfo, isTemp);
        if (filter != 0) {
            QELogger.e("QEEffectDao", "setEffectFilterInfo fail:" + filter);
        }
        return filter;
    }

    /**
     * Reads the filter through EffectUtils.getFilterInfo on the found effect, with no temp flag
     * and no logging.
     */
    public static FilterInfo getEffectFilterInfo(QStoryboard qStoryboard, int groupId, int index) {
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        return EffectUtils.getFilterInfo(groupEffect);
    }

    /**
     * Passes the AnimFilterInfo and isTemp to EffectUtils.setAnimFilter, the same way
     * setEffectFilterInfo handles a plain filter.
     */
    public static int setEffectAnimFilterInfo(QStoryboard qStoryboard, int groupId, int index, AnimFilterInfo animFilterInfo, boolean isTemp) {
        QELogger.d("QEEffectDao", "setEffectAnimFilterInfo groupId=" + groupId + ",index=" + index + ",filterInfo=" + animFilterInfo);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int animFilter = EffectUtils.setAnimFilter(groupEffect, animFilterInfo, isTemp);
        if (animFilter != 0) {
            QELogger.e("QEEffectDao", "setEffectAnimFilterInfo fail:" + animFilter);
        }
        return animFilter;
    }

    /**
     * Reads the animated filter through EffectUtils.getAnimFilterInfo, with no temp flag and no
     * logging.
     */
    public static AnimFilterInfo getEffectAnimFilterInfo(QStoryboard qStoryboard, int groupId, int index) {
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        return EffectUtils.getAnimFilterInfo(groupEffect);
    }

    /**
     * The subtitle setters that take a textIndex share one shape: textIndex picks a text inside
     * the effect, and the storyboard resolution goes to the bubble helper with the new value. Here
     * the font path goes to EffectUtils.setBubbleFont.
     */
    public static int setEffectSubtitleFont(QStoryboard qStoryboard, int groupId, int index, int textIndex, String fontPath) {
        QELogger.d("QEEffectDao", "setEffectSubtitleFont groupId=" + groupId + ",index=" + index + ",fontPath=" + fontPath);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int bubbleFont = EffectUtils.setBubbleFont(groupEffect, textIndex, fontPath, StoryboardSizeUtil.getStoryboardResolution(qStoryboard));
        if (bubbleFont != 0) {
            QELogger.e("QEEffectDao", "setEffectSubtitleFont fail:" + bubbleFont);
        }
        return bubbleFont;
    }

    /**
     * Passes color as an int to EffectUtils.setBubbleTextColor for the text at textIndex, along
     * with the resolution.
     */
    public static int setEffectSubtitleColor(QStoryboard qStoryboard, int groupId, int index, int textIndex, int color) {
        QELogger.d("QEEffectDao", "setEffectSubtitleColor groupId=" + groupId + ",index=" + index + ",color=" + color);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int bubbleTextColor = EffectUtils.setBubbleTextColor(groupEffect, textIndex, color, StoryboardSizeUtil.getStoryboardResolution(qStoryboard));
        if (bubbleTextColor != 0) {
            QELogger.e("QEEffectDao", "setEffectSubtitleColor fail:" + bubbleTextColor);
        }
        return bubbleTextColor;
    }

    /**
     * Passes text to EffectUtils.setBubbleText for textIndex. The full text appears in the debug
     * log on each call.
     */
    public static int setEffectSubtitleText(QStoryboard qStoryboard, int groupId, int index, int textIndex, String text) {
        QELogger.d("QEEffectDao", "setEffectSubtitleText groupId=" + groupId + ",index=" + index + ",text=" + text);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int bubbleText = EffectUtils.setBubbleText(groupEffect, textIndex, text, StoryboardSizeUtil.getStoryboardResolution(qStoryboard));
        if (bubbleText != 0) {
            QELogger.e("QEEffectDao", "setEffectSubtitleText fail:" + bubbleText);
        }
        return bubbleText;
    }

    /**
     * Passes the align value to EffectUtils.setBubbleAlignment for textIndex. This method does not
     * check the value.
     */
    public static int setEffectSubtitleAlign(QStoryboard qStoryboard, int groupId, int index, int textIndex, int align) {
        QELogger.d("QEEffectDao", "setEffectSubtitleAlign groupId=" + groupId + ",index=" + index + ",align=" + align);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int bubbleAlignment = EffectUtils.setBubbleAlignment(groupEffect, textIndex, align, StoryboardSizeUtil.getStoryboardResolution(qStoryboard));
        if (bubbleAlignment != 0) {
            QELogger.e("QEEffectDao", "setEffectSubtitleAlign fail:" + bubbleAlignment);
        }
        return bubbleAlignment;
    }

    /**
     * Takes no textIndex and passes no resolution, unlike the other subtitle setters. The flag
     * goes to EffectUtils.setAnimOn with only the effect.
     */
    public static int setEffectSubtitleAnim(QStoryboard qStoryboard, int groupId, int index, boolean isAnimOn) {
        QELogger.d("QEEffectDao", "setEffectSubtitleAnim groupId=" + groupId + ",index=" + index + ",isAnimOn=" + isAnimOn);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int animOn = EffectUtils.setAnimOn(groupEffect, isAnimOn);
        if (animOn != 0) {
            QELogger.e("QEEffectDao", "setEffectSubtitleAnim fail:" + animOn);
        }
        return animOn;
    }

    /**
     * Passes isBold to EffectUtils.setBubbleBold for textIndex, with the storyboard resolution.
     */
    public static int setEffectSubtitleBold(QStoryboard qStoryboard, int groupId, int index, int textIndex, boolean isBold) {
        QELogger.d("QEEffectDao", "setEffectSubtitleBlod groupId=" + groupId + ",index=" + index + ",isBlod=" + isBold);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int bubbleBold = EffectUtils.setBubbleBold(groupEffect, textIndex, isBold, StoryboardSizeUtil.getStoryboardResolution(qStoryboard));
        if (bubbleBold != 0) {
            QELogger.e("QEEffectDao", "setEffectSubtitleBlod fail:" + bubbleBold);
        }
        return bubbleBold;
    }

    /**
     * Passes isItalic to EffectUtils.setBubbleItalic for textIndex, with the storyboard
     * resolution.
     */
    public static int setEffectSubtitleItalic(QStoryboard qStoryboard, int groupId, int index, int textIndex, boolean isItalic) {
        QELogger.d("QEEffectDao", "setEffectSubtitleItalic groupId=" + groupId + ",index=" + index + ",isItalic=" + isItalic);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int bubbleItalic = EffectUtils.setBubbleItalic(groupEffect, textIndex, isItalic, StoryboardSizeUtil.getStoryboardResolution(qStoryboard));
        if (bubbleItalic != 0) {
            QELogger.e("QEEffectDao", "setEffectSubtitleItalic fail:" + bubbleItalic);
        }
        return bubbleItalic;
    }

    /**
     * Passes the StrokeInfo to EffectUtils.setBubbleStroke for textIndex, along with the
     * resolution.
     */
    public static int setEffectSubtitleStroke(QStoryboard qStoryboard, int groupId, int index, int textIndex, StrokeInfo strokeInfo) {
        QELogger.d("QEEffectDao", "setEffectSubtitleStroke groupId=" + groupId + ",index=" + index + ",strokeInfo=" + strokeInfo);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int bubbleStroke = EffectUtils.setBubbleStroke(groupEffect, textIndex, strokeInfo, StoryboardSizeUtil.getStoryboardResolution(qStoryboard));
        if (bubbleStroke != 0) {
            QELogger.e("QEEffectDao", "setEffectSubtitleStroke fail:" + bubbleStroke);
        }
        return bubbleStroke;
    }

    /**
     * Passes the ShadowInfo to EffectUtils.setBubbleShadow for textIndex, along with the
     * resolution.
     */
    public static int setEffectSubtitleShadow(QStoryboard qStoryboard, int groupId, int index, int textIndex, ShadowInfo shadowInfo) {
        QELogger.d("QEEffectDao", "setEffectSubtitleShadow groupId=" + groupId + ",index=" + index + ",shadowInfo=" + shadowInfo);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int bubbleShadow = EffectUtils.setBubbleShadow(groupEffect, textIndex, shadowInfo, StoryboardSizeUtil.getStoryboardResolution(qStoryboard));
        if (bubbleShadow != 0) {
            QELogger.e("QEEffectDao", "setEffectSubtitleShadow fail:" + bubbleShadow);
        }
        return bubbleShadow;
    }

    /**
     * Passes animType and subtitleAnim together to EffectUtils.setTextAnim. No textIndex or
     * resolution is involved.
     */
    public static int setSubtitleAnim(QStoryboard qStoryboard, int groupId, int index, AnimType animType, SubtitleAnim subtitleAnim) {
        QELogger.d("QEEffectDao", "setSubtitleAnim groupId=" + groupId + ",index=" + index + ",animType=" + animType + ",subtitleAnim=" + subtitleAnim);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int textAnim = EffectUtils.setTextAnim(groupEffect, animType, subtitleAnim);
        if (textAnim != 0) {
            QELogger.e("QEEffectDao", "setSubtitleAnim fail:" + textAnim);
        }
        return textAnim;
    }

    /**
     * subType names the sub item, and disable goes to EffectUtils.setSubItemDisabled. A non-zero
     * code is logged and returned.
     */
    public static int setEffectSubFxDisable(QStoryboard qStoryboard, int groupId, int index, int subType, boolean disable) {
        QELogger.d("QEEffectDao", "setEffectSubFxDisable groupId=" + groupId + ",index=" + index + ",disable=" + disable);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int subItemDisabled = EffectUtils.setSubItemDisabled(groupEffect, subType, disable);
        if (subItemDisabled != 0) {
            QELogger.e("QEEffectDao", "setEffectSubFxDisable fail:" + subItemDisabled);
        }
        return subItemDisabled;
    }

    /**
     * Returns 0.0 as soon as EffectUtils.getOverlaySubItem(groupEffect, false) yields null.
     * Otherwise it takes the sub item of subType at 0.0f and reads paramName at position through
     * getKeyFrameUniformValue. A real value of 0.0 looks the same to the caller as the early
     * return.
     */
    public static double getEffectSubFxValue(QStoryboard qStoryboard, int groupId, int index, int subType, String paramName, int position) {
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        if (EffectUtils.getOverlaySubItem(groupEffect, false) == null) {
            return 0.0d;
        }
        return EffectKeyFrameUtils.getKeyFrameUniformValue(groupEffect.getSubItemEffect(subType, 0.0f), paramName, position);
    }

    /**
     * Reads the position of child subIndex through EffectUtils.getChildPosInfo, converted with the
     * storyboard resolution.
     */
    public static EffectPosInfo getEffectPosInfo(QStoryboard qStoryboard, int groupId, int index, int subIndex) {
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        return EffectUtils.getChildPosInfo(groupEffect, subIndex, StoryboardSizeUtil.getStoryboardResolution(qStoryboard));
    }

    /**
     * Logs on entry only when isTemp is false, so a run of temporary position updates writes only
     * failure lines. The actual write is EffectUtils.apply3DTransform with the isTemp flag and the
     * resolution.
     */
    public static int setEffectPosInfo(QStoryboard qStoryboard, int groupId, int index, EffectPosInfo effectPosInfo, boolean isTemp) {
        if (!isTemp) {
            QELogger.e("QEEffectDao", "setEffectPosInfo groupId=" + groupId + ",index=" + index + ",effectPosInfo=" + effectPosInfo);
        }
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int apply3DTransform = EffectUtils.apply3DTransform(groupEffect, effectPosInfo, isTemp, StoryboardSizeUtil.getStoryboardResolution(qStoryboard));
        if (apply3DTransform != 0) {
            QELogger.e("QEEffectDao", "setEffectPosInfo fail:" + apply3DTransform);
        }
        return apply3DTransform;
    }

    /**
     * Adds a sub effect from subFxPath over veRange through EffectUtils.addSubFx. The path is
     * logged at error level on entry.
     */
    public static int addEffectSubFx(QStoryboard qStoryboard, int groupId, int index, String subFxPath, VeRange veRange) {
        QELogger.e("QEEffectDao", "addEffectSubFx groupId=" + groupId + ",index=" + index + ",subFxPath=" + subFxPath);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int addSubFx = EffectUtils.addSubFx(groupEffect, subFxPath, veRange);
        if (addSubFx != 0) {
            QELogger.e("QEEffectDao", "addEffectSubFx fail:" + addSubFx);
        }
        return addSubFx;
    }

    /**
     * Passes the MosaicInfo to EffectUtils.setMosaic and returns its code.
     */
    public static int updateMosaicInfo(QStoryboard qStoryboard, int groupId, int index, MosaicInfo mosaicInfo) {
        QELogger.d("QEEffectDao", "updateMosaicInfo groupId=" + groupId + ",index=" + index + ",mosaicInfo=" + mosaicInfo);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int mosaic = EffectUtils.setMosaic(groupEffect, mosaicInfo);
        if (mosaic != 0) {
            QELogger.e("QEEffectDao", "addEffectSubFx fail:" + mosaic);
        }
        return mosaic;
    }

    /**
     * The paint-layer methods fix the group id at 107, and effectIndex is a position inside that
     * group. This one adds a box child at layerIndex, giving the helper the storyboard resolution.
     */
    public static int addPaintLayer(QStoryboard qStoryboard, int effectIndex, int layerIndex) {
        QELogger.d("QEEffectDao", "addPaintLayer effectIndex = " + effectIndex + ",index = " + layerIndex);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, 107, effectIndex);
        VeMSize storyboardResolution = StoryboardSizeUtil.getStoryboardResolution(qStoryboard);
        int addBoxChildEffect = EffectUtils.addBoxChildEffect(groupEffect, layerIndex, storyboardResolution);
        if (addBoxChildEffect != 0) {
            QELogger.e("QEEffectDao", "addPaintLayer fail:" + addBoxChildEffect);
        }
        return addBoxChildEffect;
    }

    /**
     * Finds the child with getBoxChild using both layerIndex and uuid, and passes the result
     * straight into removeBoxChild with no null check at this level.
     */
    public static int delPaintLayer(QStoryboard qStoryboard, int effectIndex, int layerIndex, String uuid) {
        QELogger.d("QEEffectDao", "delPaintLayer effectIndex = " + effectIndex + ", index = " + layerIndex + ", uuid = " + uuid);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, 107, effectIndex);
        int removeBoxChild = EffectUtils.removeBoxChild(groupEffect, EffectUtils.getBoxChild(groupEffect, layerIndex, uuid));
        if (removeBoxChild != 0) {
            QELogger.e("QEEffectDao", "delPaintLayer fail:" + removeBoxChild);
        }
        return removeBoxChild;
    }

    /**
     * Uses the same child lookup as delPaintLayer, then calls EffectUtils.moveBoxChild to move
     * that child to toIndex inside the same effect.
     */
    public static int movePaintLayer(QStoryboard qStoryboard, int effectIndex, int layerIndex, String uuid, int toIndex) {
        QELogger.d("QEEffectDao", "movePaintLayer effectIndex = " + effectIndex + ", index = " + layerIndex + ", uuid = " + uuid + ", toIndex = " + toIndex);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, 107, effectIndex);
        int moveBoxChild = EffectUtils.moveBoxChild(groupEffect, EffectUtils.getBoxChild(groupEffect, layerIndex, uuid), toIndex);
        if (moveBoxChild != 0) {
            QELogger.e("QEEffectDao", "movePaintLayer fail:" + moveBoxChild);
        }
        return moveBoxChild;
    }

    /**
     * Looks up the source child in effect effectIndex by layerIndex and uuid. The target child in
     * targetEffectIndex is always looked up at layer 0 with targetUuid. EffectUtils.copyEffectPart
     * copies from source to target, and only effectIndex is logged.
     */
    public static int copyPaint(QStoryboard qStoryboard, int effectIndex, int layerIndex, String uuid, int targetEffectIndex, String targetUuid) {
        QELogger.d("QEEffectDao", "copyPaint effectIndex = " + effectIndex);
        QBoxEffect sourceChild = EffectUtils.getBoxChild(EffectUtils.getGroupEffect(qStoryboard, 107, effectIndex), layerIndex, uuid);
        QBoxEffect targetChild = EffectUtils.getBoxChild(EffectUtils.getGroupEffect(qStoryboard, 107, targetEffectIndex), 0, targetUuid);
        int copyEffectPart = EffectUtils.copyEffectPart(sourceChild, targetChild);
        if (copyEffectPart != 0) {
            QELogger.e("QEEffectDao", "copyPaint fail:" + copyEffectPart);
        }
        return copyEffectPart;
    }

    /**
     * startPaint, appendPaintPoint and endPaint each find the box child again, so one stroke needs
     * the same effectIndex, layerIndex and uuid on every call. The paint item goes to
     * startPaintLine with the resolution.
     */
    public static int startPaint(QStoryboard qStoryboard, int effectIndex, int layerIndex, String uuid, PaintItem paintItem) {
        QELogger.d("QEEffectDao", "startPaint effectIndex = " + effectIndex + ",paintItem = " + paintItem);
        QBoxEffect boxChild = EffectUtils.getBoxChild(EffectUtils.getGroupEffect(qStoryboard, 107, effectIndex), layerIndex, uuid);
        int startLayerPaint = EffectUtils.startPaintLine(boxChild, paintItem, StoryboardSizeUtil.getStoryboardResolution(qStoryboard));
        if (startLayerPaint != 0) {
            QELogger.e("QEEffectDao", "startPaint fail:" + startLayerPaint);
        }
        return startLayerPaint;
    }

    /**
     * Logs at debug level once for every appended point, and passes the resolution with the point
     * to EffectUtils.appendLayerPoint.
     */
    public static int appendPaintPoint(QStoryboard qStoryboard, int effectIndex, int layerIndex, String uuid, Point point) {
        QELogger.d("QEEffectDao", "appendPaintPoint effectIndex = " + effectIndex + ",point = " + point);
        QBoxEffect boxChild = EffectUtils.getBoxChild(EffectUtils.getGroupEffect(qStoryboard, 107, effectIndex), layerIndex, uuid);
        int appendPaintPoint = EffectUtils.appendLayerPoint(boxChild, point, StoryboardSizeUtil.getStoryboardResolution(qStoryboard));
        if (appendPaintPoint != 0) {
            QELogger.e("QEEffectDao", "appendPaintPoint fail:" + appendPaintPoint);
        }
        return appendPaintPoint;
    }

    /**
     * Ends the line on the same box child through EffectUtils.endPaintLine. Unlike start and
     * append, it passes no resolution.
     */
    public static int endPaint(QStoryboard qStoryboard, int effectIndex, int layerIndex, String uuid) {
        QELogger.d("QEEffectDao", "endPaint effectIndex = " + effectIndex);
        QBoxEffect boxChild = EffectUtils.getBoxChild(EffectUtils.getGroupEffect(qStoryboard, 107, effectIndex), layerIndex, uuid);
        int endLayerPaint = EffectUtils.endPaintLine(boxChild);
        if (endLayerPaint != 0) {
            QELogger.e("QEEffectDao", "endPaint fail:" + endLayerPaint);
        }
        return endLayerPaint;
    }

    /**
     * Passes isUndo to EffectUtils.setLayerPaintUndo on the box child found by layerIndex and
     * uuid.
     */
    public static int undoRedoPaint(QStoryboard qStoryboard, int effectIndex, int layerIndex, String uuid, boolean isUndo) {
        QELogger.d("QEEffectDao", "undoRedoLayerPaint effectIndex = " + effectIndex);
        QBoxEffect boxChild = EffectUtils.getBoxChild(EffectUtils.getGroupEffect(qStoryboard, 107, effectIndex), layerIndex, uuid);
        int undoRedoLayerPaint = EffectUtils.setLayerPaintUndo(boxChild, isUndo);
        if (undoRedoLayerPaint != 0) {
            QELogger.e("QEEffectDao", "undoRedoPaint fail:" + undoRedoLayerPaint);
        }
        return undoRedoLayerPaint;
    }

    /**
     * Calls EffectUtils.clearLayerPaint on the box child found by the same layerIndex and uuid
     * lookup as the stroke methods.
     */
    public static int clearPaint(QStoryboard qStoryboard, int effectIndex, int layerIndex, String uuid) {
        QELogger.d("QEEffectDao", "clearPaint effectIndex = " + effectIndex);
        QBoxEffect boxChild = EffectUtils.getBoxChild(EffectUtils.getGroupEffect(qStoryboard, 107, effectIndex), layerIndex, uuid);
        int clearLayerPaint = EffectUtils.clearLayerPaint(boxChild);
        if (clearLayerPaint != 0) {
            QELogger.e("QEEffectDao", "clearPaint fail:" + clearLayerPaint);
        }
        return clearLayerPaint;
    }

    /**
     * Casts the effect at effectIndex in group 107 to QBoxEffect, which throws ClassCastException
     * when that effect is not a box effect. externSource is set on that effect itself, not on a
     * child.
     */
    public static int setPaintExternSource(QStoryboard qStoryboard, int effectIndex, String externSource) {
        QELogger.d("QEEffectDao", "setPaintExternSource effectIndex = " + effectIndex + ", externSource = " + externSource);
        int paintExternSource = EffectUtils.setExternSource((QBoxEffect) EffectUtils.getGroupEffect(qStoryboard, 107, effectIndex), externSource);
        if (paintExternSource != 0) {
            QELogger.e("QEEffectDao", "setPaintExternSource fail:" + paintExternSource);
        }
        return paintExternSource;
    }

    /**
     * Calls EffectUtils.setEffectStatus on the group effect itself, with no box-child lookup.
     */
    public static int switchPaintExternEnable(QStoryboard qStoryboard, int effectIndex, boolean enable) {
        QELogger.d("QEEffectDao", "switchPaintExternEnable effectIndex = " + effectIndex + ", enable = " + enable);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, 107, effectIndex);
        int paintExternEnabled = EffectUtils.setEffectStatus(groupEffect, enable);
        if (paintExternEnabled != 0) {
            QELogger.e("QEEffectDao", "switchPaintExternEnable fail:" + paintExternEnabled);
        }
        return paintExternEnabled;
    }

    /**
     * Returns the boolean from EffectUtils.destroySubItem unchanged. Unlike the int-returning
     * methods, nothing is logged on failure.
     */
    public static boolean removeEffectSubFx(QStoryboard qStoryboard, int groupId, int index, int subType) {
        QELogger.e("QEEffectDao", "removeEffectSubFx groupId=" + groupId + ",index=" + index + ",subType=" + subType);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        return EffectUtils.destroySubItem(groupEffect, subType);
    }

    /**
     * Passes the EffectChromaInfo to EffectUtils.setChroma and returns its code.
     */
    public static int setEffectChroma(QStoryboard qStoryboard, int groupId, int index, EffectChromaInfo effectChromaInfo) {
        QELogger.d("QEEffectDao", "setEffectChroma groupId=" + groupId + ",index=" + index + ",effectChromaInfo=" + effectChromaInfo);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int chroma = EffectUtils.setChroma(groupEffect, effectChromaInfo);
        if (chroma != 0) {
            QELogger.e("QEEffectDao", "setEffectChroma fail:" + chroma);
        }
        return chroma;
    }

    /**
     * Passes the ColorCurveInfo to EffectUtils.setColorCurve and returns its code.
     */
    public static int setColorCurveData(QStoryboard qStoryboard, int groupId, int index, ColorCurveInfo colorCurveInfo) {
        QELogger.d("QEEffectDao", "setColorCurveData groupId=" + groupId + ",index=" + index + ",colorCurveInfo=" + colorCurveInfo);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int colorCurve = EffectUtils.setColorCurve(groupEffect, colorCurveInfo);
        if (colorCurve != 0) {
            QELogger.e("QEEffectDao", "setColorCurveData fail:" + colorCurve);
        }
        return colorCurve;
    }

    /**
     * Returns the color-curve sub item that EffectUtils.getColorCurveSubItem(groupEffect, false)
     * yields, not the effect found at groupId/index.
     */
    public static QEffect getEffect(QStoryboard qStoryboard, int groupId, int index) {
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        return EffectUtils.getColorCurveSubItem(groupEffect, false);
    }

    /**
     * Passes the ParamAdjust to EffectUtils.setParamAdjust. isEffectOptionOn calls
     * ensureParamAdjust on the same effect.
     */
    public static int setEffectAdjust(QStoryboard qStoryboard, int groupId, int index, ParamAdjust paramAdjust) {
        QELogger.d("QEEffectDao", "setEffectAdjust groupId=" + groupId + ",index=" + index + ",paramAdjust=" + paramAdjust);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int adjustResult = EffectUtils.setParamAdjust(groupEffect, paramAdjust);
        if (adjustResult != 0) {
            QELogger.e("QEEffectDao", "setEffectAdjust fail:" + adjustResult);
        }
        return adjustResult;
    }

    /**
     * Applies the full key-frame set through EffectKeyFrameUtils.applyKeyFrameInfo, with the
     * storyboard resolution read just before the call.
     */
    public static int setEffectKeyFrameInfo(QStoryboard qStoryboard, int groupId, int index, EffectKeyFrameInfo effectKeyFrameInfo) {
        QELogger.e("QEEffectDao", "setEffectKeyFrameInfo groupId=" + groupId + ",index=" + index + ",keyFrameRange=" + effectKeyFrameInfo);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        VeMSize storyboardResolution = StoryboardSizeUtil.getStoryboardResolution(qStoryboard);
        int applyKeyFrameInfo = EffectKeyFrameUtils.applyKeyFrameInfo(groupEffect, effectKeyFrameInfo, storyboardResolution);
        if (applyKeyFrameInfo != 0) {
            QELogger.e("QEEffectDao", "setEffectKeyFrameInfo fail:" + applyKeyFrameInfo);
        }
        return applyKeyFrameInfo;
    }

    /**
     * Passes isPenetrateHuman to EffectUtils.setPenetrateHuman and returns its code.
     */
    public static int setEffectPenetrateHuman(QStoryboard qStoryboard, int groupId, int index, boolean isPenetrateHuman) {
        QELogger.d("QEEffectDao", "setEffectPenetrateHuman groupId=" + groupId + ",index=" + index + ", isPenetrateHuman = " + isPenetrateHuman);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int penetrateHuman = EffectUtils.setPenetrateHuman(groupEffect, isPenetrateHuman);
        if (penetrateHuman != 0) {
            QELogger.e("QEEffectDao", "setEffectSegMask fail:" + penetrateHuman);
        }
        return penetrateHuman;
    }

    /**
     * Passes the FloatEffect.Mirror value and the storyboard resolution to EffectUtils.setMirror.
     */
    public static int setEffectMirror(QStoryboard qStoryboard, int groupId, int index, FloatEffect.Mirror mirror) {
        QELogger.e("QEEffectDao", "setEffectMirror groupId=" + groupId + ",index=" + index + ",mirror=" + mirror);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int mirrorResult = EffectUtils.setMirror(groupEffect, mirror, StoryboardSizeUtil.getStoryboardResolution(qStoryboard));
        if (mirrorResult != 0) {
            QELogger.e("QEEffectDao", "setEffectMirror fail:" + mirrorResult);
        }
        return mirrorResult;
    }

    /**
     * 返回一个获取Effect集合的
     *
     * @param qStoryboard
     * @param uuid
     * @return java.util.List<com.dordeno.mobile.engine.model.BaseEffect>
     */
    public static List<BaseEffect> getEffectsInGroupByUuid(QStoryboard qStoryboard, String uuid) {
        // Finds the effect by uuid anywhere in the storyboard, then lists its children with the
        // resolution, the same way getEffectsInGroup does by position.
        QEffect groupEffect = EffectUtils.getEffectByUuid(qStoryboard, uuid);
        return EffectUtils.getChildEffectList(groupEffect, StoryboardSizeUtil.getStoryboardResolution(qStoryboard));
    }

    /**
     * Finds the effect by uuid, then reads child subIndex's position with the storyboard
     * resolution.
     */
    public static EffectPosInfo getEffectPosInfoByUuid(QStoryboard qStoryboard, String uuid, int subIndex) {
        QEffect effectByUuid = EffectUtils.getEffectByUuid(qStoryboard, uuid);
        return EffectUtils.getChildPosInfo(effectByUuid, subIndex, StoryboardSizeUtil.getStoryboardResolution(qStoryboard));
    }

    /**
     * Builds the BaseEffect from the data clip. getDataClip is called directly on qStoryboard, so
     * the storyboard must not be null here.
     */
    public static BaseEffect getBaseEffect(QStoryboard qStoryboard, int groupId, int index) {
        return EffectUtils.getGroupEffectData(qStoryboard.getDataClip(), groupId, index, StoryboardSizeUtil.getStoryboardResolution(qStoryboard));
    }

    /**
     * Writes the list of key attributes for parameter name on sub item subType through
     * EffectUtils.setSubItemKeyAttributes. The whole list is logged on entry.
     */
    public static int setEffectSubPluginKeyFrames(QStoryboard qStoryboard, int groupId, int index, int subType, String name, List<KeyAttributeInfo> list) {
        QELogger.e("QEEffectDao", "setEffectSubPluginKeyFrame groupId=" + groupId + ",index=" + index + ",name=" + name + ",attributeInfoList=" + list);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int subItemKeyAttributes = EffectUtils.setSubItemKeyAttributes(groupEffect, subType, name, list);
        if (subItemKeyAttributes != 0) {
            QELogger.e("QEEffectDao", "setEffectSubPluginKeyFrame fail:" + subItemKeyAttributes);
        }
        return subItemKeyAttributes;
    }

    /**
     * Passes the SubPluginInfo to EffectUtils.setSubPlugin and returns its code.
     */
    public static int setEffectSubPluginInfo(QStoryboard qStoryboard, int groupId, int index, SubPluginInfo subPluginInfo) {
        QELogger.e("QEEffectDao", "setEffectSubPluginKeyFrame groupId=" + groupId + ",index=" + index + ",subPluginInfo=" + subPluginInfo);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int subPlugin = EffectUtils.setSubPlugin(groupEffect, subPluginInfo);
        if (subPlugin != 0) {
            QELogger.e("QEEffectDao", "setEffectSubPluginKeyFrame fail:" + subPlugin);
        }
        return subPlugin;
    }

    /**
     * Adds a sub plugin from subFxPath through EffectUtils.addSubPlugin. Unlike addEffectSubFx, no
     * range is given.
     */
    public static int addEffectSubPlugin(QStoryboard qStoryboard, int groupId, int index, String subFxPath) {
        QELogger.e("QEEffectDao", "addEffectSubPlugin groupId=" + groupId + ",index=" + index + ",subFxPath=" + subFxPath);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int addSubPlugin = EffectUtils.addSubPlugin(groupEffect, subFxPath);
        if (addSubPlugin != 0) {
            QELogger.e("QEEffectDao", "addEffectSubPlugin fail:" + addSubPlugin);
        }
        return addSubPlugin;
    }

    /**
     * Applies the plugin's data through EffectUtils.applySubPluginData and returns its code.
     */
    public static int updateEffectSubPluginAttrInfo(QStoryboard qStoryboard, int groupId, int index, SubPluginInfo subPluginInfo) {
        QELogger.e("QEEffectDao", "updateEffectSubPluginAttrInfo groupId=" + groupId + ",index=" + index + ",subPluginInfo=" + subPluginInfo);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int applySubPluginData = EffectUtils.applySubPluginData(groupEffect, subPluginInfo);
        if (applySubPluginData != 0) {
            QELogger.e("QEEffectDao", "updateEffectSubPluginAttrInfo fail:" + applySubPluginData);
        }
        return applySubPluginData;
    }

    /**
     * Returns EffectUtils.ensureChromaSubItem(groupEffect, false) unchanged, with the flag fixed
     * at false.
     */
    public static boolean isEffectStateFlag(QStoryboard qStoryboard, int groupId, int index) {
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        return EffectUtils.ensureChromaSubItem(groupEffect, false);
    }

    /**
     * Returns EffectUtils.ensureParamAdjust(groupEffect, false) unchanged, with the flag fixed at
     * false.
     */
    public static boolean isEffectOptionOn(QStoryboard qStoryboard, int groupId, int index) {
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        return EffectUtils.ensureParamAdjust(groupEffect, false);
    }

    /**
     * Returns false for a null storyboard. Otherwise it returns the boolean from
     * EffectUtils.removeGroupEffects on the data clip for groupId.
     */
    public static boolean isEffectInDataClip(QStoryboard qStoryboard, int groupId) {
        if (qStoryboard == null) {
            return false;
        }
        return EffectUtils.removeGroupEffects(qStoryboard.getDataClip(), groupId);
    }

    /**
     * Does no lookup of its own and hands the storyboard, group and position to
     * EffectUtils.appendGroupEffectCopy.
     */
    public static int copyClipEffect(QStoryboard qStoryboard, int groupId, int index) {
        QELogger.e("QEEffectDao", "copyClipEffect groupId=" + groupId + ",index=" + index);
        int appendGroupEffectCopy = EffectUtils.appendGroupEffectCopy(qStoryboard, groupId, index);
        if (appendGroupEffectCopy != 0) {
            QELogger.e("QEEffectDao", "copyClipEffect fail:" + appendGroupEffectCopy);
        }
        return appendGroupEffectCopy;
    }

    /**
     * Calls EffectUtils.enableLayerPaint on the found effect and returns its code.
     */
    public static int setEffect3DTransformMode(QStoryboard qStoryboard, int groupId, int index) {
        QELogger.e("QEEffectDao", "setEffect3DTransformMode groupId=" + groupId + ",index=" + index);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int enableLayerPaint = EffectUtils.enableLayerPaint(groupEffect);
        if (enableLayerPaint != 0) {
            QELogger.e("QEEffectDao", "setEffect3DTransformMode fail:" + enableLayerPaint);
        }
        return enableLayerPaint;
    }

    /**
     * Passes the MaskKeyFrameInfo to EffectKeyFrameUtils.setMaskKeyFrames and returns its code.
     */
    public static int setMaskKeyFrameInfo(QStoryboard qStoryboard, int groupId, int index, MaskKeyFrameInfo maskKeyFrameInfo) {
        QELogger.e("QEEffectDao", "setMaskKeyFrameInfo groupId=" + groupId + ",index=" + index + ",maskKeyFrameInfo=" + maskKeyFrameInfo);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int maskKeyFrames = EffectKeyFrameUtils.setMaskKeyFrames(groupEffect, maskKeyFrameInfo);
        if (maskKeyFrames != 0) {
            QELogger.e("QEEffectDao", "setMaskKeyFrameInfo fail:" + maskKeyFrames);
        }
        return maskKeyFrames;
    }

    public static EffectMaskInfo getEffectMaskByFrame(QStoryboard qStoryboard, int groupId, int index, int time) {
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        // Groups with key frames read the mask at time through EffectKeyFrameUtils.getMaskInfo.
        // Other groups read the stored mask with isTemp false, and time is ignored.
        return QEGroupConst.isSupportEffectKeyFrame(groupId) ? EffectKeyFrameUtils.getMaskInfo(groupEffect, time) : EffectUtils.getMaskInfo(groupEffect, false);
    }

    /**
     * Passes the float layerId to EffectUtils.setEffectLayerId and returns its code.
     */
    public static int updateEffectLayer(QStoryboard qStoryboard, int groupId, int index, float layerId) {
        QELogger.e("QEEffectDao", "updateEffectLayer groupId=" + groupId + ",index=" + index + ",layerId=" + layerId);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int effectLayerId = EffectUtils.setEffectLayerId(groupEffect, layerId);
        if (effectLayerId != 0) {
            QELogger.e("QEEffectDao", "updateEffectLayer fail:" + effectLayerId);
        }
        return effectLayerId;
    }

    /**
     * Sets the destination range of sub item subType through EffectUtils.setSubItemRange.
     */
    public static int setEffectSubFxDest(QStoryboard qStoryboard, int groupId, int index, int subType, VeRange destRange) {
        QELogger.d("QEEffectDao", "setEffectSubFxDest groupId=" + groupId + ",index=" + index + ",destRange=" + destRange);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int subItemRange = EffectUtils.setSubItemRange(groupEffect, subType, destRange);
        if (subItemRange != 0) {
            QELogger.e("QEEffectDao", "setEffectSubFxDest fail:" + subItemRange);
        }
        return subItemRange;
    }

    /**
     * Adds the effect first, then moves it into place. The index is computed only after addEffect,
     * so the count already includes the new effect.
     */
    public static int insertEffect(QStoryboard qStoryboard, int groupId, int insertIndex, EffectAddItem effectAddItem) {
        QELogger.e("QEEffectDao", "insertEffect effectAddItem = " + effectAddItem);
        int addEffect = EffectUtils.addEffect(qStoryboard, groupId, effectAddItem);
        int groupEffectCount;
        try {
            // the new effect is appended last; move it to the requested position
            groupEffectCount = EffectUtils.getGroupEffectCount(qStoryboard, groupId) - 1;
            // Example: the group held 2 effects and now holds 3, so groupEffectCount is 2. With
            // insertIndex 0 the effect moves from 2 to 0. With insertIndex 2 or higher nothing
            // moves. A failed add skips the move.
            if (addEffect == 0 && insertIndex < groupEffectCount) {
                moveEffect(qStoryboard, groupId, groupEffectCount, insertIndex);
            }
        } catch (Throwable ignored) {
        }
        // The result reflects only addEffect, so 0 means the effect was added even if it was not
        // moved.
        if (addEffect != 0) {
            QELogger.e("QEEffectDao", "insertEffect fail:" + addEffect);
        }
        return addEffect;
    }

    /**
     * Finds the group effect by position, then passes the storyboard, that effect and itemIndex to
     * EffectUtils.replaceChildEffect.
     */
    public static int deleteEffectGroupItem(QStoryboard qStoryboard, int groupId, int groupIndex, int itemIndex) {
        QELogger.d("QEEffectDao", "deleteEffectGroupItem groupId=" + groupId + ", groupIndex=" + groupIndex);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, groupIndex);
        int replaceChildEffect = EffectUtils.replaceChildEffect(qStoryboard, groupEffect, itemIndex);
        if (replaceChildEffect != 0) {
            QELogger.e("QEEffectDao", "deleteEffectGroupItem fail:" + replaceChildEffect);
        }
        return replaceChildEffect;
    }

    /**
     * Finds the effect by uuid, then does the same replaceChildEffect call as
     * deleteEffectGroupItem, sharing its log text.
     */
    public static int deleteEffectGroupItemByUuid(QStoryboard qStoryboard, String uuid, int itemIndex) {
        QELogger.d("QEEffectDao", "deleteEffectGroupItem uuid=" + uuid);
        QEffect effectByUuid = EffectUtils.getEffectByUuid(qStoryboard, uuid);
        int replaceChildEffect = EffectUtils.replaceChildEffect(qStoryboard, effectByUuid, itemIndex);
        if (replaceChildEffect != 0) {
            QELogger.e("QEEffectDao", "deleteEffectGroupItem fail:" + replaceChildEffect);
        }
        return replaceChildEffect;
    }

    /**
     * Passes the storyboard and the list of uuids to EffectUtils.mergeEffects. No single effect is
     * looked up here.
     */
    public static int mergeAeGroupEffect(QStoryboard qStoryboard, List<String> list) {
        QELogger.d("QEEffectDao", "mergeAeGroupEffect uuids = " + list);
        int mergeEffects = EffectUtils.mergeEffects(qStoryboard, list);
        if (mergeEffects != 0) {
            QELogger.e("QEEffectDao", "mergeAeGroupEffect fail:" + mergeEffects);
        }
        return mergeEffects;
    }

    /**
     * Finds the effect by uuid and passes it to EffectUtils.ungroupEffect with the storyboard.
     */
    public static int dissolveEffectGroupByUuid(QStoryboard qStoryboard, String uuid) {
        QELogger.d("QEEffectDao", "dissolveEffectGroup uuid=" + uuid);
        QEffect effectByUuid = EffectUtils.getEffectByUuid(qStoryboard, uuid);
        int ungroupEffect = EffectUtils.ungroupEffect(qStoryboard, effectByUuid);
        if (ungroupEffect != 0) {
            QELogger.e("QEEffectDao", "dissolveEffectGroup fail:" + ungroupEffect);
        }
        return ungroupEffect;
    }

    /**
     * Finds the effect by group position instead, then makes the same ungroupEffect call as
     * dissolveEffectGroupByUuid.
     */
    public static int dissolveEffectGroupAt(QStoryboard qStoryboard, int groupId, int index) {
        QELogger.d("QEEffectDao", "dissolveEffectGroup groupId=" + groupId + ", index=" + index);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int ungroupEffect = EffectUtils.ungroupEffect(qStoryboard, groupEffect);
        if (ungroupEffect != 0) {
            QELogger.e("QEEffectDao", "dissolveEffectGroup fail:" + ungroupEffect);
        }
        return ungroupEffect;
    }

    /**
     * Passes the effect found by position, together with the uuid list, to
     * EffectUtils.addEffectsToGroup.
     */
    public static int aeGroupAddItems(QStoryboard qStoryboard, int groupId, int index, List<String> list) {
        QELogger.d("QEEffectDao", "aeGroupAddItems groupId=" + groupId + ", index=" + index);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int addEffectsToGroup = EffectUtils.addEffectsToGroup(qStoryboard, groupEffect, list);
        if (addEffectsToGroup != 0) {
            QELogger.e("QEEffectDao", "aeGroupAddItems fail:" + addEffectsToGroup);
        }
        return addEffectsToGroup;
    }

    /**
     * Finds the effect by uuid, then makes the same addEffectsToGroup call with the list of uuids.
     */
    public static int aeGroupAddItemsByUuid(QStoryboard qStoryboard, String uuid, List<String> list) {
        QELogger.d("QEEffectDao", "aeGroupAddItems uuid=" + uuid);
        QEffect effectByUuid = EffectUtils.getEffectByUuid(qStoryboard, uuid);
        int addEffectsToGroup = EffectUtils.addEffectsToGroup(qStoryboard, effectByUuid, list);
        if (addEffectsToGroup != 0) {
            QELogger.e("QEEffectDao", "aeGroupAddItems fail:" + addEffectsToGroup);
        }
        return addEffectsToGroup;
    }

    /**
     * Unlike most setters, it also passes groupId to EffectUtils.replaceEffectItem, together with
     * the replace item and the resolution.
     */
    public static int replaceEffectSource(QStoryboard qStoryboard, int groupId, int index, EffectReplaceItem effectReplaceItem) {
        QELogger.e("QEEffectDao", "replaceEffectSource groupId=" + groupId + ",index=" + index + ",effectReplaceItem=" + effectReplaceItem);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        VeMSize storyboardResolution = StoryboardSizeUtil.getStoryboardResolution(qStoryboard);
        int replaceEffectItem = EffectUtils.replaceEffectItem(groupEffect, groupId, effectReplaceItem, storyboardResolution);
        if (replaceEffectItem != 0) {
            QELogger.e("QEEffectDao", "replaceEffectSource fail:" + replaceEffectItem);
        }
        return replaceEffectItem;
    }

    /**
     * Replaces the key frames of keyFrameType with list through
     * EffectKeyFrameUtils.applyKeyFrameList, converting with the resolution.
     */
    public static int updateEffectKeyFrames(QStoryboard qStoryboard, int groupId, int index, BaseKeyFrame.KeyFrameType keyFrameType, List<? extends BaseKeyFrame> list) {
        QELogger.e("QEEffectDao", "updateEffectKeyFrames groupId=" + groupId + ",index=" + index + ",keyFrameType=" + keyFrameType);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        VeMSize storyboardResolution = StoryboardSizeUtil.getStoryboardResolution(qStoryboard);
        int applyKeyFrameList = EffectKeyFrameUtils.applyKeyFrameList(groupEffect, keyFrameType, list, storyboardResolution);
        if (applyKeyFrameList != 0) {
            QELogger.e("QEEffectDao", "updateEffectKeyFrames fail:" + applyKeyFrameList);
        }
        return applyKeyFrameList;
    }

    /**
     * Passes a single BaseKeyFrame to EffectKeyFrameUtils.applyKeyFrame, with the storyboard
     * resolution.
     */
    public static int insertOrReplaceKeyFrame(QStoryboard qStoryboard, int groupId, int index, BaseKeyFrame baseKeyFrame) {
        QELogger.e("QEEffectDao", "insertOrReplaceKeyFrame groupId=" + groupId + ",index=" + index + ",baseKeyFrame=" + baseKeyFrame);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        VeMSize storyboardResolution = StoryboardSizeUtil.getStoryboardResolution(qStoryboard);
        int applyKeyFrame = EffectKeyFrameUtils.applyKeyFrame(groupEffect, baseKeyFrame, storyboardResolution);
        if (applyKeyFrame != 0) {
            QELogger.e("QEEffectDao", "insertOrReplaceKeyFrame fail:" + applyKeyFrame);
        }
        return applyKeyFrame;
    }

    /**
     * Removes the keyFrameType values at time through EffectKeyFrameUtils.removeKeyFrameValues. No
     * resolution is needed.
     */
    public static int removeKeyFrameByTime(QStoryboard qStoryboard, int groupId, int index, BaseKeyFrame.KeyFrameType keyFrameType, int time) {
        QELogger.e("QEEffectDao", "removeKeyFrameByTime groupId=" + groupId + ",index=" + index + ",keyFrameType=" + keyFrameType);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int removeKeyFrameValues = EffectKeyFrameUtils.removeKeyFrameValues(groupEffect, keyFrameType, time);
        if (removeKeyFrameValues != 0) {
            QELogger.e("QEEffectDao", "removeKeyFrameByTime fail:" + removeKeyFrameValues);
        }
        return removeKeyFrameValues;
    }

    /**
     * Groups with key frames get the position at time through getEffectPosInfoAt. Other groups get
     * the stored position, and time plays no part.
     */
    public static EffectPosInfo getEffectPosInfoWithSize(QStoryboard qStoryboard, int groupId, int index, int time) {
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        boolean isSupportEffectKeyFrame = QEGroupConst.isSupportEffectKeyFrame(groupId);
        VeMSize storyboardResolution = StoryboardSizeUtil.getStoryboardResolution(qStoryboard);
        return isSupportEffectKeyFrame ? EffectKeyFrameUtils.getEffectPosInfoAt(groupEffect, time, storyboardResolution) : EffectUtils.getEffectPosInfo(groupEffect, storyboardResolution);
    }

    /**
     * Passes the Ve3DDataF base values for keyFrameType to
     * EffectKeyFrameUtils.updateKeyFrameBaseValues, with the resolution.
     */
    public static int updateKeyFrameBaseOffset(QStoryboard qStoryboard, int groupId, int index, BaseKeyFrame.KeyFrameType keyFrameType, Ve3DDataF ve3DDataF) {
        QELogger.e("QEEffectDao", "updateKeyFrameBaseOffset groupId=" + groupId + ",index=" + index + ",keyFrameType=" + keyFrameType);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int updateKeyFrameBaseValues = EffectKeyFrameUtils.updateKeyFrameBaseValues(groupEffect, keyFrameType, ve3DDataF, StoryboardSizeUtil.getStoryboardResolution(qStoryboard));
        if (updateKeyFrameBaseValues != 0) {
            QELogger.e("QEEffectDao", "updateKeyFrameBaseOffset fail:" + updateKeyFrameBaseValues);
        }
        return updateKeyFrameBaseValues;
    }

    /**
     * Calls getDataClip directly, so the storyboard must not be null. insertEffect calls this
     * method to move a newly added effect.
     */
    public static int moveEffect(QStoryboard qStoryboard, int groupId, int fromIndex, int toIndex) {
        QELogger.e("QEEffectDao", "moveEffect groupId=" + groupId + ",fromIndex=" + fromIndex + ",toIndex=" + toIndex);
        int moveGroupEffect = EffectUtils.moveGroupEffect(qStoryboard.getDataClip(), groupId, fromIndex, toIndex);
        if (moveGroupEffect != 0) {
            QELogger.e("QEEffectDao", "moveEffect fail:" + moveGroupEffect);
        }
        return moveGroupEffect;
    }

    /**
     * Passes showStaticPic to EffectUtils.setRepeatEnabled and returns its code.
     */
    public static int showEffectStaticPic(QStoryboard qStoryboard, int groupId, int index, boolean showStaticPic) {
        QELogger.d("QEEffectDao", "showEffectStaticPic groupId=" + groupId + ",index=" + index + ",showStaticPic=" + showStaticPic);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int repeatEnabled = EffectUtils.setRepeatEnabled(groupEffect, showStaticPic);
        if (repeatEnabled != 0) {
            QELogger.e("QEEffectDao", "showEffectStaticPic fail:" + repeatEnabled);
        }
        return repeatEnabled;
    }

    /**
     * Passes volume to EffectUtils.setAudioGain as an int and returns its code.
     */
    public static int setEffectVolume(QStoryboard qStoryboard, int groupId, int index, int volume) {
        QELogger.d("QEEffectDao", "setEffectVolume groupId=" + groupId + ",index=" + index + ",volume=" + volume);
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        int audioGain = EffectUtils.setAudioGain(groupEffect, volume);
        if (audioGain != 0) {
            QELogger.e("QEEffectDao", "setEffectVolume fail:" + audioGain);
        }
        return audioGain;
    }

    public static Bitmap getEffectBitmap(QStoryboard qStoryboard, int groupId, int index) {
        QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupId, index);
        // Returns null when the effect has no sub-item bitmap, so callers must check for null.
        QBitmap subItemBitmap = EffectUtils.getSubItemBitmap(groupEffect);
        if (subItemBitmap != null) {
            // Turns the engine QBitmap into an Android Bitmap with the flag fixed at false.
            return QAndroidBitmapFactory.createBitmapFromQBitmap(subItemBitmap, false);
        }
        return null;
    }
}

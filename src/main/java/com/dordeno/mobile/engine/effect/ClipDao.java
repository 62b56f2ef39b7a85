/*
 * Static helpers that turn index-based edits on a storyboard's clips into calls on ClipUtils,
 * EffectKeyFrameUtils and related helpers. Most methods first look up the clip with getClip and
 * pass it straight on, even when it is null, so null handling and most result codes come from the
 * helper. Most setters follow the same steps: log the request, forward it, log again when the
 * result is non-zero, and return the code unchanged. The class has no fields, and each call reads
 * the storyboard again, so an index only refers to a clip in the storyboard's current order.
 */
package com.dordeno.mobile.engine.effect;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import com.dordeno.mobile.engine.clip.effect.ClipUtils;
import com.dordeno.mobile.engine.clip.effect.EffectKeyFrameUtils;
import com.dordeno.mobile.engine.clip.effect.StoryboardSizeUtil;
import com.dordeno.mobile.engine.clip.effect.ThemeSubtitleUtil;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.model.ClipData;
import com.dordeno.mobile.engine.model.clip.ClipAddItem;
import com.dordeno.mobile.engine.model.clip.ClipBgData;
import com.dordeno.mobile.engine.model.clip.ClipCurveSpeed;
import com.dordeno.mobile.engine.model.clip.ClipKeyFrameInfo;
import com.dordeno.mobile.engine.model.clip.ClipPosInfo;
import com.dordeno.mobile.engine.model.clip.ClipReplaceItem;
import com.dordeno.mobile.engine.model.clip.ColorCurveInfo;
import com.dordeno.mobile.engine.model.clip.CrossInfo;
import com.dordeno.mobile.engine.model.clip.FilterInfo;
import com.dordeno.mobile.engine.model.clip.ParamAdjust;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QAndroidBitmapFactory;
import jallarix.utils.QBitmap;

/**
 * 数据访问对象
 */
public class ClipDao {

    /**
     * 获取Clip
     *
     * @param storyboad storyboard为null或索引越界时返回null
     * @param clipIndex Clip索引
     */
    public static QClip getClip(QStoryboard storyboad, int clipIndex) {
        // The null check runs first, so getClipCount is never called on a null storyboard. The
        // valid range is 0 to count minus one: with 3 clips, indexes 0 to 2 find a clip, while -1
        // and 3 both give null.
        if (storyboad != null && clipIndex < storyboad.getClipCount() && clipIndex >= 0) {
            return storyboad.getClip(clipIndex);
        } else {
            return null;
        }
    }

    /**
     * 获取所有的clip信息
     */
    public static LinkedList<ClipData> getClipDataList(QStoryboard storyboad) {
        // A new list is always returned, never null; a null or empty storyboard gives an empty
        // list.
        LinkedList<ClipData> clipList = new LinkedList<>();
        int clipCount = getClipCount(storyboad);
        for (int i = 0; i < clipCount; i++) {
            // Null results are skipped, so the list can be shorter than the clip count. A list
            // position then need not match the clip index.
            ClipData data = getClipData(storyboad, i);
            if (data != null) {
                clipList.add(data);
            }
        }
        return clipList;
    }

    /**
     * 获取所有Clip的数目
     */
    public static int getClipCount(QStoryboard storyboad) {
        // Returning 0 for a null storyboard makes callers' loops, such as getClipDataList, run
        // zero times.
        if (storyboad != null) {
            return storyboad.getClipCount();
        } else {
            return 0;
        }
    }

    /**
     * 将指定索引的QClip转换为ClipData
     *
     * @param storyboad QStoryboad参数为null则返回null
     * @param clipIndex Clip索引
     */
    public static ClipData getClipData(QStoryboard storyboad, int clipIndex) {
        if (storyboad == null) {
            return null;
        }
        /** 首帧存在的话clipData返回的index需要+1 */
        if (ThemeSubtitleUtil.getCover(storyboad) != null) {
            return ClipUtils.buildClipData(storyboad, getClip(storyboad, clipIndex), clipIndex + 1);
        } else {
            return ClipUtils.buildClipData(storyboad, getClip(storyboad, clipIndex), clipIndex);
        }
    }

    /**
     * 克隆QClip
     */
    public static QClip cloneClip(QClip qClip) {
        // copyClip uses this to make the duplicate it inserts. The clone comes from
        // ClipUtils.duplicateClip.
        return ClipUtils.duplicateClip(qClip);
    }

    /**
     * 创建Clip
     */
    public static QClip createClip(String filePath) {
        return ClipUtils.createClip(filePath);
    }

    /**
     * 向指定Clip添加转场
     *
     * @param clipIndex Clip索引
     */
    public static boolean addTransToClip(QStoryboard storyboad, int clipIndex, CrossInfo crossInfo) {
        QELogger.e("QEClipDao", "addTransToClip clipIndex = " + clipIndex + ",crossInfo = " + crossInfo);
        // An out-of-range index hands a null clip to setCrossTransition, and the returned boolean
        // then depends on that helper.
        return ClipUtils.setCrossTransition(getClip(storyboad, clipIndex), crossInfo);
    }

    /**
     * 更新指定索引Clip的音量
     *
     * @param storyboard  QStoryboad参数为null则返回false
     * @param clipIndex   Clip索引，越界则返回false
     * @param videoVolume 音量，小于0则返回false
     */
    public static boolean updateClipVolume(QStoryboard storyboard, int clipIndex, int videoVolume) {
        QELogger.e("QEClipDao", "updateIndexClipVolume clipIndex = " + clipIndex + ",videoVolume = " + videoVolume);
        // A null storyboard, a negative index or a negative volume returns false before any clip
        // is touched. A volume of 0 is accepted.
        if (storyboard != null && clipIndex >= 0 && videoVolume >= 0) {
            // The upper bound is checked here instead of through getClip: with 2 clips, index 2
            // returns false.
            if (clipIndex >= storyboard.getClipCount()) {
                return false;
            }
            QClip clip = storyboard.getClip(clipIndex);
            if (clip != null) {
                // The return value of setClipVolume is not read. True only means that a clip was
                // found and the call was made.
                ClipUtils.setClipVolume(clip, videoVolume);
                return true;
            }
        }
        return false;
    }

    /**
     * 设置指定clip的音频是否启用
     *
     * @param clipIndex Clip索引
     * @param isEnable  是否启用
     */
    public static boolean updateClipAudio(QStoryboard storyboard, int clipIndex, boolean isEnable) {
        QELogger.e("QEClipDao", "updateClipAudio clipIndex = " + clipIndex + ",isEnable = " + isEnable);
        // The result is the helper's boolean. An unknown index passes a null clip along.
        return ClipUtils.updateClipAudio(getClip(storyboard, clipIndex), isEnable);
    }

    /**
     * 更新指定索引Clip的变速音调
     *
     * @param clipIndex Clip索引
     * @param enable    是否保留原音调
     */
    public static int updateAudioTone(QStoryboard storyboad, int clipIndex, boolean enable) {
        QELogger.d("QEClipDao", "updateAudioTone clipIndex = " + clipIndex + ",keepTone = " + enable);
        // Zero counts as success here, as in the other setters. Any other code is logged and
        // returned to the caller.
        int result = ClipUtils.setKeepTone(getClip(storyboad, clipIndex), enable);
        if (result != 0) {
            QELogger.e("QEClipDao", "updateAudioTone fail:" + result);
        }
        return result;
    }

    /**
     * 获取指定Clip的效果
     *
     * @param clipIndex Clip索引
     */
    public static QEffect getClipEffect(QStoryboard storyboard, int clipIndex) {
        // The flag false is fixed here, so callers cannot choose the other mode of
        // getColorCurveEffect.
        return ClipUtils.getColorCurveEffect(getClip(storyboard, clipIndex), false);
    }

    /**
     * 设置指定索引clip的效果，特效类型为0
     *
     * @param clipIndex        Clip索引
     * @param strEffectUid     特效资源
     * @param veTrimVeMSizeNew 范围
     * @param nAvFlag          内容与音频的选择
     */
    public static int setClipEffect(QStoryboard storyboard, int clipIndex, String strEffectUid, VeRange veTrimVeMSizeNew,
                                    int nAvFlag) {
        QELogger.d("QEClipDao", "setClipEffect clipIndex = " + clipIndex + ",strEffect = " + strEffectUid);
        // Fixes the effect type at 0 and calls the six-argument overload. A failure is logged
        // twice, once in that overload and once here.
        int result = setClipEffect(storyboard, clipIndex, strEffectUid, 0, veTrimVeMSizeNew, nAvFlag);
        if (result != 0) {
            QELogger.e("QEClipDao", "setClipEffect fail:" + result);
        }
        return result;
    }

    /**
     * 设置指定索引clip的效果
     *
     * @param clipIndex        Clip索引
     * @param strEffectUid     特效资源
     * @param effectType       特效类型
     * @param veTrimVeMSizeNew 范围
     * @param nAvFlag          内容与音频的选择
     */
    public static int setClipEffect(QStoryboard storyboard, int clipIndex, String strEffectUid, int effectType,
                                    VeRange veTrimVeMSizeNew, int nAvFlag) {
        QELogger.d("QEClipDao", "setClipEffect clipIndex = " + clipIndex + ",strEffect = " + strEffectUid);
        // All parameters are passed through unchanged, including the range and the audio/video
        // flag.
        int result = ClipUtils.setEffectPathWithIndex(getClip(storyboard, clipIndex), strEffectUid, effectType, veTrimVeMSizeNew, nAvFlag);
        if (result != 0) {
            QELogger.e("QEClipDao", "setClipEffect fail:" + result);
        }
        return result;
    }

    /**
     * 设置某索引的Clip的倍速
     *
     * @param clipIndex  Clip索引
     * @param speedValue 倍速
     */
    public static int setClipSpeed(QStoryboard storyboard, int clipIndex, Float speedValue) {
        QELogger.e("QEClipDao", "setClipSpeedValue clipIndex = " + clipIndex + ",value = " + speedValue);
        // speedValue is a boxed Float, passed to setTimeScale exactly as the caller gave it.
        int result = ClipUtils.setTimeScale(getClip(storyboard, clipIndex), speedValue);
        if (result != 0) {
            QELogger.e("QEClipDao", "setClipSpeedValue fail:" + result);
        }
        return result;
    }

    /**
     * 设置clip曲线速度
     *
     * @param clipIndex  Clip索引
     * @param curveSpeed 曲线速度
     */
    public static int setClipCurveSpeed(QStoryboard storyboard, int clipIndex, ClipCurveSpeed curveSpeed) {
        QELogger.e("QEClipDao", "setClipCurveSpeedValue clipIndex = " + clipIndex + ",value = " + curveSpeed);
        // A curve speed is applied through a separate helper from the single speed set by
        // setClipSpeed.
        int result = ClipUtils.setCurveSpeed(getClip(storyboard, clipIndex), curveSpeed);
        if (result != 0) {
            QELogger.e("QEClipDao", "setClipCurveSpeedValue fail:" + result);
        }
        return result;
    }


    /**
     * 插入Clip
     *
     * @param clipAddItem clipAddItem为null则返回2
     * @param nIndex      插入元素位置
     */
    public static int insertClip(QStoryboard storyboard, ClipAddItem clipAddItem, int nIndex) {
        QELogger.e("QEClipDao", "insertClip");
        // A null item returns 2 at once, before the storyboard is used. Every other code here
        // comes from insertClipItem, and the storyboard itself is not null-checked in this method.
        if (clipAddItem == null) {
            return 2;
        }
        int result = ClipUtils.insertClipItem(storyboard, clipAddItem, nIndex);
        if (result != 0) {
            QELogger.e("QEClipDao", "insertClip fail:" + result);
        }
        return result;
    }

    /**
     * 插入ClipList，至少一个插入成功则返回true
     *
     * @param storyboad QStoryboad参数为null则返回false
     */
    public static boolean insertClipList(QStoryboard storyboad, List<ClipAddItem> dataList, int nIndex) {
        QELogger.e("QEClipDao", "insertClipList");

        boolean bResult = false;
        // A null list or a null storyboard returns false without inserting anything.
        if (dataList != null && storyboad != null) {
            for (ClipAddItem clipAddItem : dataList) {
                // A null entry is skipped without advancing nIndex, so the next item takes its
                // position.
                if (clipAddItem == null) {
                    continue;
                }
                // The post-increment moves the position forward after every non-null item, whether
                // it succeeded or not. With nIndex 2 and items A, null, B: A goes to 2 and B to 3,
                // and B still targets 3 if A failed.
                int result = insertClip(storyboad, clipAddItem, nIndex++);
                if (result == 0) {
                    // One success is enough to make the result true. Failures of the other items
                    // are only logged, once inside insertClip and once here.
                    bResult = true;
                } else {
                    QELogger.e("QEClipDao", "insertClip fail:" + result);
                }
            }
            return bResult;
        }
        return bResult;
    }

    /**
     * 复制指定索引Clip，插入到其后
     *
     * @param clipIndex Clip索引
     */
    public static boolean copyClip(QStoryboard storyboard, int clipIndex) {
        QELogger.e("QEClipDao", "copyClip");
        // An out-of-range index gives a null clip, which is still passed to cloneClip and
        // addClipToStoryboard.
        QClip clip = getClip(storyboard, clipIndex);
        QClip clipNew = cloneClip(clip);
        // Inserting at clipIndex + 1 places the duplicate right after its source. Copying clip 1
        // inserts the clone at index 2.
        int result = ClipUtils.addClipToStoryboard(storyboard, clipNew, clipIndex + 1);
        if (result != 0) {
            QELogger.e("QEClipDao", "copyClip fail:" + result);
        }
        // Only a result of 0 counts as success.
        return result == 0 ? true : false;
    }

    /**
     * 删除指定Clip
     *
     * @param clipIndex Clip索引
     */
    public static int removeClip(QStoryboard storyboad, int clipIndex) {
        QELogger.e("QEClipDao", "removeClip");
        // The clip is found by index but removed by reference. The index is only used for the
        // lookup.
        int result = ClipUtils.removeClipFromStoryboard(storyboad, getClip(storyboad, clipIndex));
        if (result != 0) {
            QELogger.e("QEClipDao", "removeClip fail:" + result);
        }
        return result;
    }

    /**
     * 删除指定Clip
     *
     * @param uniqueId 对应Clip的UniqueId
     */
    public static int removeClipByUuid(QStoryboard storyboad, String uniqueId) {
        QELogger.e("QEClipDao", "removeClip uniqueId = " + uniqueId);
        // An empty or null uniqueId makes getClipByUuid return null, and that null clip is passed
        // on to the removal helper.
        int result = ClipUtils.removeClipFromStoryboard(storyboad, getClipByUuid(storyboad, uniqueId));
        if (result != 0) {
            QELogger.e("QEClipDao", "removeClip fail:" + result);
        }
        return result;
    }

    /**
     * 设置Clip反转功能
     *
     * @param clipIndex Clip索引
     * @return 0:设置成功
     */
    public static int setClipReverse(QStoryboard storyboad, int clipIndex, boolean reverse) {
        QELogger.e("QEClipDao", "setClipReverse clipIndex = " + clipIndex + ",isReverse = " + reverse);
        // Reverse and isClipReverse both resolve the clip by the same index rule.
        int result = ClipUtils.setClipReverse(getClip(storyboad, clipIndex), reverse);
        if (result != 0) {
            QELogger.e("QEClipDao", "setClipReverse fail:" + result);
        }
        return result;
    }

    /**
     * 设置Clip裁剪属性
     *
     * @param clipIndex Clip索引
     * @param trimStart 开始位置
     * @param duration  裁剪时长
     */
    public static int setVideoClipTrimRange(QStoryboard storyboard, int clipIndex, int trimStart, int duration) {
        QELogger.e("QEClipDao", "setVideoClipTrimRange trimStart = " + trimStart + ",trimLength = " + duration);
        // Unlike most setters, this method returns the code without logging a failure.
        QClip clip = getClip(storyboard, clipIndex);
        return ClipUtils.setClipRange(clip, trimStart, duration);
    }

    /**
     * 设置图片Clip的时长
     *
     * @param clipIndex Clip索引
     * @param duration  时长
     */
    public static int setImgClipDuration(QStoryboard storyboard, int clipIndex, int duration) {
        QELogger.e("QEClipDao", "setImgClipDuration clipIndex = " + clipIndex + ",duration = " + duration);
        // The duration is forwarded unchanged, and setClipDuration decides which values it
        // accepts.
        return ClipUtils.setClipDuration(getClip(storyboard, clipIndex), duration);
    }

    /**
     * 通过UniqueId锁定clip
     *
     * @param storyboad 参数为null则返回null
     * @param uniqueId  指定UniqueId的clip，为空则返回null
     */
    public static QClip getClipByUuid(QStoryboard storyboad, String uniqueId) {
        // TextUtils.isEmpty treats both null and "" as empty, so either gives null without a
        // storyboard lookup.
        if (storyboad != null && !TextUtils.isEmpty(uniqueId)) {
            return storyboad.getClipByUuid(uniqueId);
        } else {
            return null;
        }
    }

    /**
     * 获取指定索引clip的转场信息
     *
     * @param clipIndex Clip索引
     */
    public static CrossInfo getClipTrans(QStoryboard storyboard, int clipIndex) {
        // Returns whatever getCrossInfo builds for the clip, including when no clip matches the
        // index.
        return ClipUtils.getCrossInfo(getClip(storyboard, clipIndex));
    }

    /**
     * 判断clip的方向是否反转
     *
     * @param clipIndex Clip索引
     */
    public static boolean isClipReverse(QStoryboard storyboard, int clipIndex) {
        // The answer comes from the clip at that index, looked up with the same bounds rule as
        // getClip.
        return ClipUtils.isClipReverse(getClip(storyboard, clipIndex));
    }

    /**
     * 按指定clip的变速换算时间范围
     *
     * @param clipIndex Clip索引
     * @param veRange   待换算的范围
     * @param isSrc     Src和rendersource
     */
    public static VeRange convertSpeedRange(QStoryboard storyboard, int clipIndex, VeRange veRange, boolean isSrc) {
        QELogger.e("QEClipDao", "convertSpeedRange clipIndex = " + clipIndex + ",range = " + veRange + ",isSrc = " + isSrc);
        QClip clip = getClip(storyboard, clipIndex);
        // isSrc is forwarded unchanged. The converted range is whatever toCurveRange computes for
        // this clip.
        return ClipUtils.toCurveRange(clip, veRange, isSrc);
    }

    /**
     * 设置Clip的位置信息
     */
    public static int setClipPosInfo(QStoryboard storyboard, int clipIndex, ClipPosInfo clipPosInfo) {
        QELogger.d("QEClipDao", "setClipPosInfoParam clipIndex = " + clipIndex + ",clipPosInfo = " + clipPosInfo);
        // The storyboard resolution is read on every call and passed along with the position info,
        // so the current output size is used.
        int result = ClipUtils.setClipPosInfo(getClip(storyboard, clipIndex), clipPosInfo, StoryboardSizeUtil.getStoryboardResolution(storyboard));
        if (result != 0) {
            QELogger.e("QEClipDao", "setClipPosInfoParam fail:" + result);
        }
        return result;
    }

    /**
     * 获取Clip的镜像类型
     */
    public static ClipData.Mirror getClipMirror(QStoryboard storyboard, int clipIndex) {
        return ClipUtils.getClipMirror(getClip(storyboard, clipIndex));
    }

    /**
     * 设置Clip裁剪区域
     */
    public static int setClipCropRect(QStoryboard storyboard, int clipIndex, Rect rcRange) {
        QELogger.e("QEClipDao", "setClipCropRect clipIndex = " + clipIndex + ",cropRect = " + rcRange);
        // The rectangle is passed as given, with no bounds check here.
        int result = ClipUtils.setCropRect(getClip(storyboard, clipIndex), rcRange);
        if (result != 0) {
            QELogger.e("QEClipDao", "setClipCropRect fail:" + result);
        }
        return result;
    }

    /**
     * 设置VideoClip镜像
     */
    public static int setClipMirror(QStoryboard storyboard, int clipIndex, ClipData.Mirror mirror) {
        QELogger.e("QEClipDao", "setClipMirror clipIndex = " + clipIndex + ",mirror = " + mirror);
        // The mirror value is forwarded unchanged, and getClipMirror reads it back through the
        // same index lookup.
        int result = ClipUtils.setMirror(getClip(storyboard, clipIndex), mirror);
        if (result != 0) {
            QELogger.e("QEClipDao", "setClipMirror fail:" + result);
        }
        return result;
    }

    /**
     * 设置视频Clip的源范围
     */
    public static int setVideoClipSrcRange(QStoryboard storyboard, int clipIndex, int trimStart, int trimDuration) {
        QELogger.e("QEClipDao", "setVideoClipSrcRange start = " + trimStart + ",length = " + trimDuration);
        // Like setVideoClipTrimRange, this method returns the helper's code without a failure log.
        return ClipUtils.setSrcRange(getClip(storyboard, clipIndex), trimStart, trimDuration);
    }

    /**
     * 设置Clip的复合蒙版
     */
    public static int setClipSegMask(QStoryboard storyboard, int clipIndex, Bitmap segMaskInfo) {
        QELogger.e("QEClipDao", "setClipSegMask clipIndex = " + clipIndex + ",segMaskInfo = " + segMaskInfo);
        // The Android Bitmap is handed to setClipOverlayBitmap as is, and any conversion happens
        // there.
        int result = ClipUtils.setClipOverlayBitmap(getClip(storyboard, clipIndex), segMaskInfo);
        if (result != 0) {
            QELogger.e("QEClipDao", "setClipSegMask fail:" + result);
        }
        return result;
    }

    /**
     * 获取当前clip的复合蒙版
     */
    public static Bitmap getClipSegMask(QStoryboard storyboard, int clipIndex) {
        QELogger.e("QEClipDao", "getClipSegMask clipIndex = " + clipIndex);
        // When no overlay bitmap is returned, the method returns null and skips the conversion.
        QBitmap qMaskInfo = ClipUtils.getOverlayBitmap(getClip(storyboard, clipIndex));
        if (null != qMaskInfo) {
            // The engine's QBitmap is converted to an Android Bitmap, with false passed as the
            // second argument.
            return QAndroidBitmapFactory.createBitmapFromQBitmap(qMaskInfo, false);
        } else {
            return null;
        }
    }

    /**
     * 获取Clip视频实际宽高
     */
    public static VeMSize getClipSize(QStoryboard storyboard, int clipIndex) {
        // The size comes from getClipSize for the resolved clip.
        return ClipUtils.getClipSize(getClip(storyboard, clipIndex));
    }

    /**
     * 设置clip音调
     */
    public static int setClipSoundTone(QStoryboard storyboard, int clipIndex, float deltaPitch) {
        QELogger.d("QEClipDao", "setClipSoundTone clipIndex = " + clipIndex + ",fDeltaPitch = " + deltaPitch);
        // deltaPitch is a relative float passed through unchanged, separate from the keep-tone
        // switch in updateAudioTone.
        int result = ClipUtils.setSoundTone(getClip(storyboard, clipIndex), deltaPitch);
        if (result != 0) {
            QELogger.e("QEClipDao", "setClipSoundTone fail:" + result);
        }
        return result;
    }

    /**
     * 移动clip的位置
     */
    public static int moveClip(QStoryboard storyboard, int curIndex, int dstIndex) {
        QELogger.e("QEClipDao", "moveClip");
        // Only the source is resolved by index; dstIndex goes to moveClipInStoryboard as a raw
        // target position, with no bounds check here.
        int result = ClipUtils.moveClipInStoryboard(storyboard, getClip(storyboard, curIndex), dstIndex);
        if (result != 0) {
            QELogger.e("QEClipDao", "moveClip fail:" + result);
        }
        return result;
    }

    /**
     * 设置Clip滤镜
     */
    public static int updateClipFilter(QStoryboard storyboard, int clipIndex, FilterInfo clipFilterInfo) {
        QELogger.d("QEClipDao", "updateClipFilter clipIndex = " + clipIndex + ",filterInfo = " + clipFilterInfo);
        // The filter info is forwarded whole, and setFilterInfo decides how it is applied.
        int result = ClipUtils.setFilterInfo(getClip(storyboard, clipIndex), clipFilterInfo);
        if (result != 0) {
            QELogger.e("QEClipDao", "updateClipFilter fail:" + result);
        }
        return result;
    }

    /**
     * 设置指定索引clip的调节属性。
     */
    public static int setClipAdjustEffect(QStoryboard storyboard, int clipIndex, ParamAdjust paramAdjust) {
        QELogger.d("QEClipDao", "setClipAdjustEffect clipIndex = " + clipIndex + ",paramAdjust = " + paramAdjust);
        // Adjustment parameters go through setParamAdjust; a non-zero code is logged before being
        // returned.
        int result = ClipUtils.setParamAdjust(getClip(storyboard, clipIndex), paramAdjust);
        if (result != 0) {
            QELogger.e("QEClipDao", "setClipAdjustEffect fail:" + result);
        }
        return result;
    }

    /**
     * 设置clip的色调曲线
     */
    public static int setColorCurveData(QStoryboard storyboard, int clipIndex, ColorCurveInfo colorCurveInfo) {
        QELogger.d("QEClipDao", "setColorCurveData clipIndex = " + clipIndex + ",colorCurveInfo = " + colorCurveInfo);
        // Colour curve data goes through its own helper, separate from filters and adjustments.
        int result = ClipUtils.setColorCurve(getClip(storyboard, clipIndex), colorCurveInfo);
        if (result != 0) {
            QELogger.e("QEClipDao", "setColorCurveData fail:" + result);
        }
        return result;
    }

    /**
     * 设置视频替换
     */
    public static int replaceClipSource(QStoryboard storyboard, int clipIndex, ClipReplaceItem item) {
        QELogger.e("QEClipDao", "replaceClipSource:clipIndex=" + clipIndex + ",replaceItem=" + item);
        // The replacement is applied to the clip found at clipIndex. The item is not null-checked
        // here.
        int result = ClipUtils.replaceClipItem(getClip(storyboard, clipIndex), item);
        if (result != 0) {
            QELogger.e("QEClipDao", "replaceClipSource fail:" + result);
        }
        return result;
    }

    /**
     * 设置Clip背景参数
     */
    public static int setClipBgParam(QStoryboard storyboard, int clipIndex, ClipBgData clipBgData) {
        QELogger.d("QEClipDao", "setClipBGParam clipIndex = " + clipIndex + ",clipBgData = " + clipBgData);
        // The fixed true flag and the current storyboard resolution go with the background data on
        // every call.
        int result = ClipUtils
                .setClipBgData(getClip(storyboard, clipIndex), clipBgData, true,
                        StoryboardSizeUtil.getStoryboardResolution(storyboard));
        if (result != 0) {
            QELogger.e("QEClipDao", "setClipBGParam fail:" + result);
        }
        return result;
    }

    /**
     * 设置clip旋转
     */
    public static int setClipRotate(QStoryboard storyboard, int clipIndex, int rotation) {
        QELogger.e("QEClipDao", "setClipRotate clipIndex = " + clipIndex + ",rotation = " + rotation);
        // The angle is passed unchanged, and setRotateAngle decides which values it accepts.
        int result = ClipUtils.setRotateAngle(getClip(storyboard, clipIndex), rotation);
        if (result != 0) {
            QELogger.e("QEClipDao", "setClipRotate fail:" + result);
        }
        return result;
    }

    /**
     * 设置覆盖关键帧属性
     *
     * @param clipIndex     Clip索引
     * @param keyFramesList 关键帧数组
     */
    public static int setClipKeyFrames(QStoryboard storyboard, int clipIndex, ArrayList<ClipKeyFrameInfo> keyFramesList) {
        // No logging here; the key frames, the clip and the storyboard resolution go straight to
        // applyClipKeyFrames, and its code is returned.
        return EffectKeyFrameUtils.applyClipKeyFrames(getClip(storyboard, clipIndex), keyFramesList,
                StoryboardSizeUtil.getStoryboardResolution(storyboard));
    }

    /**
     * 设置clip是否有动画
     *
     * @param clipIndex Clip索引
     * @param isPicAnim 是否启用
     */
    public static int setClipPicAnim(QStoryboard storyboard, int clipIndex, boolean isPicAnim) {
        QELogger.e("QEClipDao", "setClipPicAnim clipIndex = " + clipIndex + ",isEnable = " + isPicAnim);
        // The enable flag is forwarded unchanged, and a non-zero result is logged as a failure.
        int result = ClipUtils.setPicAnim(getClip(storyboard, clipIndex), isPicAnim);
        if (result != 0) {
            QELogger.e("QEClipDao", "setClipPicAnim fail:" + result);
        }
        return result;
    }

}

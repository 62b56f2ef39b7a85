/*
 * Holds the editable settings of one clip: its media source, time ranges, audio, speed, flip and
 * rotation, plus attached filters, transitions, keyframes and colour adjustments. The class is
 * Serializable, so its fields and serialVersionUID make up the stored form of a clip. clone()
 * builds a deep copy by copying each nested object it finds non-null, and cloneLists applies that
 * copy across a whole list. The filter, effect filter, animation filter and transition setters
 * store a copy of their argument, while the other setters keep the caller's reference, so later
 * edits to that object still reach this clip.
 */
package com.dordeno.mobile.engine.model;

import android.graphics.Rect;

import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.clip.AnimFilterInfo;
import com.dordeno.mobile.engine.model.clip.ClipBgData;
import com.dordeno.mobile.engine.model.clip.ClipCurveSpeed;
import com.dordeno.mobile.engine.model.clip.ClipKeyFrameInfo;
import com.dordeno.mobile.engine.model.clip.ClipPosInfo;
import com.dordeno.mobile.engine.model.clip.ColorCurveInfo;
import com.dordeno.mobile.engine.model.clip.CrossInfo;
import com.dordeno.mobile.engine.model.clip.FilterInfo;
import com.dordeno.mobile.engine.model.clip.FxFilterInfo;
import com.dordeno.mobile.engine.model.clip.ParamAdjust;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class ClipData implements Serializable, Cloneable {

    /**
     * Fixed serialization id; changing it makes clips serialized earlier fail to load with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 7261447559311334071L;

    /**
     * Flip applied to the clip: none, along X, along Y, or along both axes.
     */
    @Keep
    public enum Mirror {
        CLIP_FLIP_NONE,
        CLIP_FLIP_X,
        CLIP_FLIP_Y,
        CLIP_FLIP_XY
    }

    /**
     * Kind of clip; every new clip starts as NORMAL.
     */
    @Keep
    public enum ClipType {
        NORMAL, THEME_COVER, THEME_BACKCOVER,
    }

    /**
     * Deep-copies each clip in order through clone(). A null list gives null and an empty list
     * gives a new empty list. Any Throwable from a copy, such as the NullPointerException from a
     * null element, ends the loop quietly, and the result then holds only the copies made before
     * that element.
     */
    public static List<ClipData> cloneLists(List<ClipData> clipDataList) {
        if (clipDataList == null) {
            return null;
        }
        List<ClipData> datas = new ArrayList<>();
        try {
            for (ClipData cdata : clipDataList) {
                datas.add(cdata.clone());
            }
        } catch (Throwable ignore) {

        }
        return datas;
    }

    @Override
    public ClipData clone() throws CloneNotSupportedException {
        ClipData clip = (ClipData) super.clone();

        clip.mType = this.mType;
        clip.mirror = this.mirror;
        if (null != this.clipCurveSpeed) {
            clip.clipCurveSpeed = this.clipCurveSpeed.clone();
        }
        if (null != this.srcRange) {
            // Ranges are rebuilt through the VeRange copy constructor rather than clone().
            clip.srcRange = new VeRange(this.srcRange);
        }
        if (null != this.trimRange) {
            clip.trimRange = new VeRange(this.trimRange);
        }
        if (null != this.destRange) {
            clip.destRange = new VeRange(this.destRange);
        }
        if (null != this.crossInfo) {
            clip.crossInfo = this.crossInfo.clone();
        }
        if (null != this.filterInfo) {
            clip.filterInfo = this.filterInfo.clone();
        }
        if (null != this.fxFilterInfo) {
            clip.fxFilterInfo = this.fxFilterInfo.clone();
        }
        if (null != this.animFilterInfo) {
            clip.animFilterInfo = this.animFilterInfo.clone();
        }
        // sourceSize starts non-null from its initializer and is rebuilt from its width and
        // height.
        clip.sourceSize = new VeMSize(this.sourceSize.width, this.sourceSize.height);
        if (null != this.cropRect) {
            clip.cropRect = new Rect(this.cropRect);
        }
        if (null != this.mParamAdjust) {
            clip.mParamAdjust = this.mParamAdjust.clone();
        }
        if (null != this.mClipPosInfo) {
            clip.mClipPosInfo = this.mClipPosInfo.clone();
        }
        if (null != this.mClipBgData) {
            clip.mClipBgData = this.mClipBgData.clone();
        }
        if (null != this.mColorCurveInfo) {
            clip.mColorCurveInfo = this.mColorCurveInfo.clone();
        }
        // Keyframes are cloned one by one into a new list, so both the list and its entries are
        // separate from this clip's; the setter then stores that new list as it is.
        if (null != this.clipKeyFrameList) {
            ArrayList<ClipKeyFrameInfo> newList = new ArrayList<>();
            for (ClipKeyFrameInfo clipKeyFrameInfo : this.clipKeyFrameList) {
                newList.add(clipKeyFrameInfo.clone());
            }
            clip.setClipKeyFrameList(newList);
        }
        return clip;
    }

    // common fields
    private String uniqueId;
    private ClipType mType = ClipType.NORMAL;//类型：normal，theme封面片段
    private boolean isVideo;// 片段媒体类型 video/image
    private int rotateAngle;//旋转角度
    private boolean isMute;//是否静音
    /**
     * Starts at 100; the setter does no range check.
     */
    private int audioVolume = 100;// 音量
    private float soundTone;
    /**
     * Starts at 1.0f; the setter accepts any value.
     */
    private float timeScale = 1.0f;
    /**
     * Public field with no getter or setter here, so callers read and write it directly.
     */
    public ClipCurveSpeed clipCurveSpeed;//变速相关的
    private boolean isKeepTone = true;//是否保持音调，默认为true
    private Mirror mirror = Mirror.CLIP_FLIP_NONE;
    private boolean bReversed;// 倒放
    private boolean isPicAnimOn;// 图片动画
    private ParamAdjust mParamAdjust;//ParamAdjust:调色
    private ClipPosInfo mClipPosInfo;//调整
    private ClipBgData mClipBgData;//背景
    private ColorCurveInfo mColorCurveInfo;//色彩曲线
    private String mClipFilePath;//源路径

    /**
     * These three ranges start null and are public, so they may be set directly as well as through
     * the setters, which store the given object without copying.
     */
    public VeRange srcRange = null;//片段截取范围
    public VeRange trimRange = null;
    public VeRange destRange = null;//片段对应工程范围
    public Rect cropRect;
    /**
     * Non-null from the start; clone() reads its width and height.
     */
    public VeMSize sourceSize = new VeMSize();
    private CrossInfo crossInfo = null;//转场参数
    private FilterInfo filterInfo = null;//滤镜
    private FxFilterInfo fxFilterInfo = null;//特效滤镜
    private AnimFilterInfo animFilterInfo = null;//动画滤镜
    private boolean isHadSegMask = false;//是否带有智能抠图
    // extra
    private ArrayList<ClipKeyFrameInfo> clipKeyFrameList;
    /**
     * Reached only through deprecated accessors; clone() shares the String reference and toString
     * leaves it out.
     */
    @Deprecated
    private String oldCustomEngineId;

    public AnimFilterInfo getAnimFilterInfo() {
        return animFilterInfo;
    }

    public int getAudioVolume() {
        return audioVolume;
    }

    public ClipBgData getClipBgData() {
        return mClipBgData;
    }

    public String getClipFilePath() {
        return mClipFilePath;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter this clip.
     */
    public ArrayList<ClipKeyFrameInfo> getClipKeyFrameList() {
        return clipKeyFrameList;
    }

    public ClipPosInfo getClipPosInfo() {
        return mClipPosInfo;
    }

    public ColorCurveInfo getColorCurveInfo() {
        return mColorCurveInfo;
    }

    public CrossInfo getCrossInfo() {
        return crossInfo;
    }

    public VeRange getDestRange() {
        return destRange;
    }

    public FilterInfo getFilterInfo() {
        return filterInfo;
    }

    public FxFilterInfo getFxFilterInfo() {
        return fxFilterInfo;
    }

    public Mirror getMirror() {
        return mirror;
    }

    @Deprecated
    public String getOldCustomEngineId() {
        return oldCustomEngineId;
    }

    public ParamAdjust getParamAdjust() {
        return mParamAdjust;
    }

    public int getRotateAngle() {
        return rotateAngle;
    }

    public float getSoundTone() {
        return soundTone;
    }

    /**
     * Returns the live object; edits to it change this clip.
     */
    public VeMSize getSourceSize() {
        return sourceSize;
    }

    public VeRange getSrcRange() {
        return srcRange;
    }

    public float getTimeScale() {
        return timeScale;
    }

    public VeRange getTrimRange() {
        return trimRange;
    }

    public ClipType getType() {
        return mType;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public boolean isHadSegMask() {
        return isHadSegMask;
    }

    public boolean isKeepTone() {
        return isKeepTone;
    }

    public boolean isMute() {
        return isMute;
    }

    public boolean isPicAnimOn() {
        return isPicAnimOn;
    }

    public boolean isReversed() {
        return bReversed;
    }

    public boolean isVideo() {
        return isVideo;
    }

    /**
     * Stores a copy made by the AnimFilterInfo copy constructor, so later edits to the argument
     * don't reach this clip; null clears the field.
     */
    public void setAnimFilterInfo(AnimFilterInfo animFilterInfo) {
        if (animFilterInfo != null) {
            this.animFilterInfo = new AnimFilterInfo(animFilterInfo);
        } else {
            this.animFilterInfo = null;
        }
    }

    public void setAudioVolume(int audioVolume) {
        this.audioVolume = audioVolume;
    }

    /**
     * Keeps the reference as given; unlike setFilterInfo, no copy is made.
     */
    public void setClipBgData(ClipBgData mClipBgData) {
        this.mClipBgData = mClipBgData;
    }

    public void setClipFilePath(String mClipFilePath) {
        this.mClipFilePath = mClipFilePath;
    }

    /**
     * Keeps the caller's list itself, which is why clone() passes a freshly built list.
     */
    public void setClipKeyFrameList(ArrayList<ClipKeyFrameInfo> clipKeyFrameList) {
        this.clipKeyFrameList = clipKeyFrameList;
    }

    public void setClipPosInfo(ClipPosInfo mClipPosInfo) {
        this.mClipPosInfo = mClipPosInfo;
    }

    public void setColorCurveInfo(ColorCurveInfo mColorCurveInfo) {
        this.mColorCurveInfo = mColorCurveInfo;
    }

    /**
     * Copies through the CrossInfo copy constructor; null clears the transition.
     */
    public void setCrossInfo(CrossInfo crossInfo) {
        if (crossInfo != null) {
            this.crossInfo = new CrossInfo(crossInfo);
        } else {
            this.crossInfo = null;
        }
    }

    /**
     * Stores the range object itself, so the caller and this clip share it.
     */
    public void setDestRange(VeRange destRange) {
        this.destRange = destRange;
    }

    /**
     * Copies through the FilterInfo copy constructor; null clears the filter.
     */
    public void setFilterInfo(FilterInfo filterInfo) {
        if (filterInfo != null) {
            this.filterInfo = new FilterInfo(filterInfo);
        } else {
            this.filterInfo = null;
        }
    }

    /**
     * Copies through the FxFilterInfo copy constructor; null clears it.
     */
    public void setFxFilterInfo(FxFilterInfo fxFilterInfo) {
        if (fxFilterInfo != null) {
            this.fxFilterInfo = new FxFilterInfo(fxFilterInfo);
        } else {
            this.fxFilterInfo = null;
        }
    }

    public void setHadSegMask(boolean hadSegMask) {
        isHadSegMask = hadSegMask;
    }

    public void setKeepTone(boolean keepTone) {
        isKeepTone = keepTone;
    }

    public void setMirror(Mirror mirror) {
        this.mirror = mirror;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    @Deprecated
    public void setOldCustomEngineId(String oldCustomEngineId) {
        this.oldCustomEngineId = oldCustomEngineId;
    }

    /**
     * Stores the reference as given, with no copy.
     */
    public void setParamAdjust(ParamAdjust mParamAdjust) {
        this.mParamAdjust = mParamAdjust;
    }

    public void setPicAnimOn(boolean picAnimOn) {
        isPicAnimOn = picAnimOn;
    }

    public void setRotateAngle(int rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setSoundTone(float soundTone) {
        this.soundTone = soundTone;
    }

    /**
     * Shares the given range with the caller.
     */
    public void setSrcRange(VeRange srcRange) {
        this.srcRange = srcRange;
    }

    public void setTimeScale(float timeScale) {
        this.timeScale = timeScale;
    }

    /**
     * Shares the given range with the caller.
     */
    public void setTrimRange(VeRange trimRange) {
        this.trimRange = trimRange;
    }

    public void setType(ClipType mType) {
        this.mType = mType;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    /**
     * Sets the flag that isReversed() reads.
     */
    public void setbReversed(boolean bReversed) {
        this.bReversed = bReversed;
    }

    /**
     * Prints every field except oldCustomEngineId; nested objects appear through their own
     * toString.
     */
    @Override
    public String toString() {
        return "ClipData{" +
                "uniqueId='" + uniqueId + '\'' +
                ", mType=" + mType +
                ", isVideo=" + isVideo +
                ", rotateAngle=" + rotateAngle +
                ", isMute=" + isMute +
                ", audioVolume=" + audioVolume +
                ", soundTone=" + soundTone +
                ", timeScale=" + timeScale +
                ", clipCurveSpee=" + clipCurveSpeed +
                ", isKeepTone=" + isKeepTone +
                ", mirror=" + mirror +
                ", bReversed=" + bReversed +
                ", isPicAnimOn=" + isPicAnimOn +
                ", mParamAdjust=" + mParamAdjust +
                ", mClipPosInfo=" + mClipPosInfo +
                ", mClipBgData=" + mClipBgData +
                ", mColorCurveInfo=" + mColorCurveInfo +
                ", mClipFilePath='" + mClipFilePath + '\'' +
                ", srcRange=" + srcRange +
                ", trimRange=" + trimRange +
                ", destRange=" + destRange +
                ", cropRect=" + cropRect +
                ", sourceSize=" + sourceSize +
                ", crossInfo=" + crossInfo +
                ", filterInfo=" + filterInfo +
                ", fxFilterInfo=" + fxFilterInfo +
                ", animFilterInfo=" + animFilterInfo +
                ", isHadSegMask=" + isHadSegMask +
                ", clipKeyFrameList=" + clipKeyFrameList +
                '}';
    }
}

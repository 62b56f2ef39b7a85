/*
 * Serializable, cloneable base for timeline effects. It holds the track group, material path,
 * source, trim and destination ranges, layer id, theme flag, audio settings and unique id. clone
 * copies the three VeRange objects, and subclasses extend it through super.clone. cloneLists
 * clones each element of a list into a new list.
 */
package com.dordeno.mobile.engine.model;

import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public abstract class BaseEffect implements Serializable, Cloneable {

    /**
     * Fixed so that saved effects stay readable; changing it breaks deserialization.
     */
    private static final long serialVersionUID = -6066165216645050055L;

    /**
     * 时间轴所在通道 , 近似等于轨道
     */
    public int groupId = 0;
    /**
     * 特效素材路径
     */
    public String mEffectPath = "";
    /**
     * 相对于主轴的时间轴数据
     */
    public VeRange srcRange = null;

    /**
     * 素材裁剪
     */
    public VeRange trimRange = null;

    /**
     * 相对于主轴的播放时间轴, 最终确定在工程哪个位置显示
     */
    public VeRange destRange = null;

    /**
     * 所在轨道id
     */
    public float effectLayerId = 0;
    /**
     * 已废弃
     */
    @Deprecated
    public String oldCustomEngineId;
    /**
     * 标记特效是否由主题应用
     */
    public boolean isApplyByTheme;

    /**
     * 包含非AE音乐类特效素材自身的音频
     */
    public boolean isHadAudio = false;
    /**
     * 特效的原声音量
     */
    public int audioVolume = 100;

    /**
     * A null list gives null. If any element's clone throws, the loop stops and the elements
     * copied before it are returned with no error raised; e.g. with three elements and a failure
     * on the second, the result holds one element.
     */
    public static List<BaseEffect> cloneLists(List<BaseEffect> lists) {
        if (lists == null)
            return null;
        else {
            List<BaseEffect> newLists = new ArrayList<BaseEffect>();
            try {
                for (BaseEffect itemElem : lists) {
                    newLists.add((BaseEffect) itemElem.clone());
                }
            } catch (Throwable e) {
            }
            return newLists;
        }
    }

    /**
     * Null until it is assigned.
     */
    public String uniqueId;


    /**
     * Each range is copied with the VeRange copy constructor so the clone's ranges are separate
     * objects. Strings and primitives are left to the field copy made by Object.clone.
     */
    public BaseEffect clone() throws CloneNotSupportedException {
        BaseEffect copy = (BaseEffect) super.clone();
        if (null != srcRange) {
            copy.srcRange = new VeRange(srcRange);
        }
        if (null != trimRange) {
            copy.trimRange = new VeRange(trimRange);
        }
        if (null != destRange) {
            copy.destRange = new VeRange(destRange);
        }
        return copy;
    }

    @Override
    public String toString() {
        // Labels the object as EffectDataModel, destRange as mDestVeRange and srcRange as
        // mRawDestVeRange. Subclasses replace this with their own toString.
        return "EffectDataModel{" +
                "uniqueId='" + uniqueId + '\'' +
                ", groupId=" + groupId +
                ", mEffectPath='" + mEffectPath + '\'' +
                ", trimRange=" + trimRange +
                ", mDestVeRange=" + destRange +
                ", mRawDestVeRange=" + srcRange +
                ", effectLayerId=" + effectLayerId +
                ", isHadAudio=" + isHadAudio +
                ", audioVolume=" + audioVolume +
                '}';
    }
}

/*
 * Pairs an animation path with a relative VeRange. The two-argument constructor, clone and save
 * each build a new VeRange instead of keeping the caller's, so copies do not share the range.
 */
package com.dordeno.mobile.engine.model.clip;

import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

@Keep
public class AnimFilterInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 671416186556314488L;
    public String animPath;
    public VeRange relRange;

    public AnimFilterInfo() {
    }

    public AnimFilterInfo(String animPath) {
        this.animPath = animPath;
    }

    public AnimFilterInfo(String animPath, VeRange relRange) {
        this.animPath = animPath;
        if (null != relRange)
            this.relRange = new VeRange(relRange);
    }

    public AnimFilterInfo(AnimFilterInfo animInfo) {
        save(animInfo);
    }

    @Override
    public AnimFilterInfo clone() throws CloneNotSupportedException {
        AnimFilterInfo animInfo = (AnimFilterInfo) super.clone();
        if (null != relRange)
            animInfo.relRange = new VeRange(relRange);
        return animInfo;
    }

    /**
     * A null argument leaves this object unchanged. A null relRange on the source also leaves
     * this.relRange as it was, so save does not clear an existing range, while animPath is copied
     * even when null.
     */
    public void save(AnimFilterInfo animInfo) {
        if (null == animInfo)
            return;
        this.animPath = animInfo.animPath;
        if (null != animInfo.relRange) {
            this.relRange = new VeRange(animInfo.relRange);
        }
    }

    @Override
    public String toString() {
        return "AnimInfo{" +
                "animPath='" + animPath + '\'' +
                "relRange='" + relRange + '\'' +
                '}';
    }
}

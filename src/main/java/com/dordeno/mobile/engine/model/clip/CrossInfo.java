/*
 * Describes a transition with a path, a duration, a configuration index and a flag for being
 * applied by a theme. The copy constructor and save copy all four fields. clone needs no extra
 * work because the fields are primitives or a String.
 */
package com.dordeno.mobile.engine.model.clip;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

@Keep
public class CrossInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 7022751389776109252L;
    public String crossPath;
    public int duration;
    public int cfgIndex;
    public boolean applyByTheme;

    public CrossInfo(String crossPath, int duration, int cfgIndex) {
        // Delegates with applyByTheme false, so a transition built this way counts as not applied
        // by a theme.
        this(crossPath, duration, cfgIndex, false);
    }

    public CrossInfo(String crossPath, int duration, int cfgIndex, boolean applyByTheme) {
        this.crossPath = crossPath;
        this.duration = duration;
        this.cfgIndex = cfgIndex;
        this.applyByTheme = applyByTheme;
    }

    public CrossInfo() {
    }

    public CrossInfo(CrossInfo crossInfo) {
        save(crossInfo);
    }

    @Override
    public CrossInfo clone() throws CloneNotSupportedException {
        CrossInfo crossInfo = (CrossInfo) super.clone();
        return crossInfo;
    }

    public void save(CrossInfo crossInfo) {
        // A null source leaves this object unchanged, and a copy constructor given null keeps
        // every default.
        if (null == crossInfo)
            return;
        this.crossPath = crossInfo.crossPath;
        this.duration = crossInfo.duration;
        this.cfgIndex = crossInfo.cfgIndex;
        this.applyByTheme = crossInfo.applyByTheme;
    }

    @Override
    public String toString() {
        return "CrossInfo{" +
                "crossPath='" + crossPath + '\'' +
                ", duration=" + duration +
                ", cfgIndex=" + cfgIndex +
                ", applyByTheme=" + applyByTheme +
                '}';
    }
}

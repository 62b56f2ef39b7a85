/*
 * Describes a filter by path and level, with a theme flag and an external source string. The copy
 * constructor and save copy all four fields. clone needs no extra work because the fields are
 * primitives or Strings.
 */
package com.dordeno.mobile.engine.model.clip;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

@Keep
public class FilterInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = -11314209437762941L;
    public String filterPath;
    /**
     * Defaults to 100, which the one-argument and no-argument constructors keep. A copy from null
     * keeps it too, since save then returns early.
     */
    public int filterLevel = 100;
    public boolean applyByTheme;
    public String externalSource;

    public FilterInfo(String filterPath, int filterLevel) {
        this.filterPath = filterPath;
        this.filterLevel = filterLevel;
    }

    public FilterInfo(String filterPath) {
        this.filterPath = filterPath;
    }

    public FilterInfo() {
    }

    public FilterInfo(FilterInfo filterInfo) {
        save(filterInfo);
    }

    @Override
    public FilterInfo clone() throws CloneNotSupportedException {
        FilterInfo filterInfo = (FilterInfo) super.clone();
        return filterInfo;
    }

    public void save(FilterInfo filterInfo) {
        if (null == filterInfo)
            return;
        this.filterPath = filterInfo.filterPath;
        this.filterLevel = filterInfo.filterLevel;
        this.applyByTheme = filterInfo.applyByTheme;
        this.externalSource = filterInfo.externalSource;
    }

    @Override
    public String toString() {
        return "FilterInfo{" +
                "filterPath='" + filterPath + '\'' +
                ", filterLevel=" + filterLevel +
                ", applyByTheme=" + applyByTheme +
                ", externalSource=" + externalSource +
                '}';
    }
}

/*
 * Describes an effect filter by path, with a flag for being applied by a theme. The copy
 * constructor goes through save, which copies both fields and ignores null, so copying null gives
 * a null path and a false flag.
 */
package com.dordeno.mobile.engine.model.clip;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

@Keep
public class FxFilterInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 154998653276119005L;
    public String filterPath;
    public boolean applyByTheme;

    public FxFilterInfo(String filterPath) {
        this.filterPath = filterPath;
    }

    public FxFilterInfo() {
    }

    public FxFilterInfo(FxFilterInfo filterInfo) {
        save(filterInfo);
    }

    @Override
    public FxFilterInfo clone() throws CloneNotSupportedException {
        // The two fields are a String and a boolean, so the copy from super.clone needs no further
        // work.
        FxFilterInfo fxFilterInfo = (FxFilterInfo) super.clone();
        return fxFilterInfo;
    }

    public void save(FxFilterInfo filterInfo) {
        if (null == filterInfo)
            return;
        this.filterPath = filterInfo.filterPath;
        this.applyByTheme = filterInfo.applyByTheme;
    }

    @Override
    public String toString() {
        return "FxFilterInfo{" +
                "filterPath='" + filterPath + '\'' +
                ", applyByTheme=" + applyByTheme +
                '}';
    }
}

/*
 * Holds two flags for a motion title, enable and isMirror, which are set directly, passed to a
 * constructor, copied from another instance by the copy constructor or save, or duplicated with
 * clone.
 */
package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

@Keep
public class MotionTitleInfo implements Serializable, Cloneable {

    private static final long serialVersionUID = -3794849498862913678L;

    public boolean enable;
    public boolean isMirror;

    public MotionTitleInfo() {

    }

    /**
     * A null source does not throw; it leaves both flags at their default of false.
     */
    public MotionTitleInfo(MotionTitleInfo motionTitleInfo) {
        if (motionTitleInfo != null) {
            this.enable = motionTitleInfo.enable;
            this.isMirror = motionTitleInfo.isMirror;
        }
    }

    public MotionTitleInfo(boolean enable, boolean isMirror) {
        this.enable = enable;
        this.isMirror = isMirror;
    }

    @Override
    public MotionTitleInfo clone() throws CloneNotSupportedException {
        return (MotionTitleInfo) super.clone();
    }

    /**
     * Overwrites both flags in place, so anyone holding this object sees the new values; a null
     * argument keeps the current ones.
     */
    public void save(MotionTitleInfo motionTitleInfo) {
        if (motionTitleInfo == null) {
            return;
        }
        this.enable = motionTitleInfo.enable;
        this.isMirror = motionTitleInfo.isMirror;
    }


    @Override
    public String toString() {
        return "MotionTitleInfo{" +
                "enable=" + enable +
                ", isMirror=" + isMirror +
                '}';
    }
}

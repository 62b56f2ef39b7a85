/*
 * Stores a clip's placement as a centre, width and height scales and a rotation degree. The values
 * are filled from a RectF or copied from another ClipPosInfo. Both constructors and both save
 * overloads ignore null, so a missing source leaves the defaults: centre 0,0, scales 1, degree 0.
 */
package com.dordeno.mobile.engine.model.clip;

import android.graphics.RectF;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

@Keep
public class ClipPosInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = -6940509723263890403L;
    public float centerPosX = 0.0f;
    public float centerPosY = 0.0f;
    public float widthScale = 1.0f;
    public float heightScale = 1.0f;
    public float degree = 0.0f;

    public ClipPosInfo(RectF rect) {
        if (null != rect)
            save(rect);
    }

    public ClipPosInfo(ClipPosInfo clipPosInfo) {
        if (null != clipPosInfo)
            save(clipPosInfo);
    }

    public ClipPosInfo() {
    }

    @Override
    public ClipPosInfo clone() throws CloneNotSupportedException {
        ClipPosInfo clipPosInfo = (ClipPosInfo) super.clone();
        return clipPosInfo;
    }

    /**
     * Takes the centre from the rect and stores its raw width and height as the scales. For a
     * RectF from 0,0 to 200,100 this gives centre 100,50 and scales 200 and 100. degree is left as
     * it was.
     */
    public void save(RectF rect) {
        if (null != rect) {
            this.centerPosX = rect.centerX();
            this.centerPosY = rect.centerY();
            this.widthScale = rect.width();
            this.heightScale = rect.height();
        }
    }

    public void save(ClipPosInfo clipPosInfo) {
        if (null != clipPosInfo) {
            this.centerPosX = clipPosInfo.centerPosX;
            this.centerPosY = clipPosInfo.centerPosY;
            this.widthScale = clipPosInfo.widthScale;
            this.heightScale = clipPosInfo.heightScale;
            this.degree = clipPosInfo.degree;
        }
    }

    @Override
    public String toString() {
        return "ClipPosInfo{" +
                "centerPosX=" + centerPosX +
                ", centerPosY=" + centerPosY +
                ", width=" + widthScale +
                ", height=" + heightScale +
                ", degree=" + degree +
                '}';
    }
}

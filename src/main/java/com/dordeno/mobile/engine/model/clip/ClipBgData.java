/*
 * Describes a clip background as one of three kinds, chosen by which constructor runs: a colour
 * array with an angle, a blur length, or an image path with a blur length. The kind and the image
 * path are private and set only by constructors, so an object cannot change kind after it is
 * built. The colour and blur fields stay public.
 */
package com.dordeno.mobile.engine.model.clip;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;
import java.util.Arrays;

@Keep
public class ClipBgData implements Serializable, Cloneable {
    private static final long serialVersionUID = 3058930962799833895L;
    private ClipBgType clipBgType;
    public int[] colorArray;
    public int colorAngle;
    /**
     * Starts at 50 and keeps that value under the colour constructor, which does not set it.
     */
    public int blurLen = 50;
    private String imagePath;

    public ClipBgData(int[] colorArray, int colorAngle) {
        clipBgType = ClipBgType.COLOR;
        this.colorArray = colorArray;
        this.colorAngle = colorAngle;
    }

    public ClipBgData(int blurLen) {
        clipBgType = ClipBgType.BLUR;
        this.blurLen = blurLen;
    }

    public ClipBgData(String imagePath, int blurLen) {
        clipBgType = ClipBgType.PICTURE;
        this.imagePath = imagePath;
        this.blurLen = blurLen;
    }

    public ClipBgType getClipBgType() {
        return clipBgType;
    }

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public ClipBgData clone() throws CloneNotSupportedException {
        ClipBgData clipBgData = (ClipBgData) super.clone();
        clipBgData.clipBgType = clipBgType;
        // Copies the array element by element, so the clone's colours can change without touching
        // this object's. For {a, b} the clone gets a new array of length 2 holding a and b, and a
        // null array stays null.
        if (null != colorArray) {
            int[] newColorArray = new int[colorArray.length];
            for (int i = 0; i < newColorArray.length; i++) {
                newColorArray[i] = colorArray[i];
            }
            clipBgData.colorArray = newColorArray;
        }

        return clipBgData;
    }

    @Override
    public String toString() {
        return "ClipBgData{" +
                "clipBgType=" + clipBgType +
                ", colorArray=" + Arrays.toString(colorArray) +
                ", colorAngle=" + colorAngle +
                ", blurLen=" + blurLen +
                ", imagePath='" + imagePath + '\'' +
                '}';
    }

    @Keep
    public enum ClipBgType {
        BLUR,
        COLOR,
        PICTURE
    }
}

/*
 * Holds a speed curve as a maximum scale and an array of QPoint points, with a clone that copies
 * the points.
 */
package com.dordeno.mobile.engine.model.clip;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;
import java.util.Arrays;

import jallarix.utils.QPoint;

@Keep
public class ClipCurveSpeed implements Serializable, Cloneable {
    private static final long serialVersionUID = -4790860048679460327L;
    public int iMaxScale;
    public QPoint[] mSpeedPoints;

    @Override
    public ClipCurveSpeed clone() throws CloneNotSupportedException {
        ClipCurveSpeed clipCurveSpeed = (ClipCurveSpeed) super.clone();
        // A new array is filled with a new QPoint built from each point, so editing a point in the
        // clone leaves this object's points unchanged. A null array stays null in the clone.
        if (null != mSpeedPoints) {
            QPoint[] newPoints = new QPoint[mSpeedPoints.length];
            for (int i = 0; i < newPoints.length; i++) {
                newPoints[i] = new QPoint(mSpeedPoints[i]);
            }
            clipCurveSpeed.mSpeedPoints = newPoints;
        }
        return clipCurveSpeed;
    }

    @Override
    public String toString() {
        return "ClipCurveSpeed{" +
                "iMaxScale=" + iMaxScale +
                ", mSpeedPoints=" + Arrays.toString(mSpeedPoints) +
                '}';
    }
}

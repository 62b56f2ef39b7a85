/*
 * Bezier curve data held by a key frame: an id, a start and a stop point, and two control points,
 * any of which may be null. Cloning rebuilds each non-null point through the QPoint constructor
 * that takes a point.
 */
package com.dordeno.mobile.engine.model.effect.keyframe;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

import jallarix.utils.QPoint;

@Keep
public class KeyBezierCurve implements Serializable, Cloneable {

    public long id;
    //起始点
    public QPoint start = null;
    //结束点
    public QPoint stop = null;
    //控制点-0
    public QPoint c0 = null;
    //控制点-1
    public QPoint c1 = null;

    @Override
    public KeyBezierCurve clone() throws CloneNotSupportedException {
        // super.clone copies the id and the point references; the branches below then replace each
        // non-null reference, and null points stay null.
        KeyBezierCurve keyBezierCurve = (KeyBezierCurve) super.clone();
        if (start != null) {
            keyBezierCurve.start = new QPoint(start);
        }
        if (stop != null) {
            keyBezierCurve.stop = new QPoint(stop);
        }
        if (c0 != null) {
            keyBezierCurve.c0 = new QPoint(c0);
        }
        if (c1 != null) {
            keyBezierCurve.c1 = new QPoint(c1);
        }
        return keyBezierCurve;
    }

    @Override
    public String toString() {
        return "KeyBezierCurve{" +
                "id=" + id +
                ", start=" + start +
                ", stop=" + stop +
                ", c0=" + c0 +
                ", c1=" + c1 +
                '}';
    }

    private static final long serialVersionUID = -6128332185873224308L;
}

/*
 * Holds a list of colour curve items, each with a ts value and rgb, red, green and blue lists of
 * QPoint, and copies the whole tree on clone. ColorCurveInfo.clone calls
 * ColorCurveItem.cloneLists, which clones each item. Each item's clone then rebuilds its four
 * point lists through clonePointLists.
 */
package com.dordeno.mobile.engine.model.clip;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jallarix.utils.QPoint;

@Keep
public class ColorCurveInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 7839683162563056077L;
    public List<ColorCurveItem> mColorCurveItems;

    @Override
    public ColorCurveInfo clone() throws CloneNotSupportedException {
        ColorCurveInfo clipColorCurveInfo = (ColorCurveInfo) super.clone();
        if (null != mColorCurveItems)
            clipColorCurveInfo.mColorCurveItems = ColorCurveItem.cloneLists(mColorCurveItems);
        return clipColorCurveInfo;
    }

    @Keep
    public static class ColorCurveItem implements Serializable, Cloneable {
        private static final long serialVersionUID = 8122186880549835161L;
        public int ts;
        public List<QPoint> rgb;
        public List<QPoint> red;
        public List<QPoint> green;
        public List<QPoint> blue;

        /**
         * Null gives null; otherwise each item is cloned in order. Any Throwable, including the
         * NullPointerException from a null item, ends the loop, and the clones made so far are
         * returned.
         */
        public static List<ColorCurveItem> cloneLists(List<ColorCurveItem> input) {
            if (input == null) {
                return null;
            }
            List<ColorCurveItem> newData = new ArrayList<>();
            try {
                for (ColorCurveItem colorCurveItem : input)
                    newData.add(colorCurveItem.clone());
            } catch (Throwable e) {
            }
            return newData;
        }

        private static List<QPoint> clonePointLists(List<QPoint> input) {
            if (input == null) {
                return null;
            }
            // Each point is copied as a new QPoint from its x and y, and null points are skipped,
            // so a list of p1, null, p2 copies to two points.
            List<QPoint> newData = new ArrayList<>();
            try {
                for (QPoint qPoint : input)
                    if (null != qPoint)
                        newData.add(new QPoint(qPoint.x, qPoint.y));
            } catch (Throwable e) {
            }
            return newData;
        }

        @Override
        public ColorCurveItem clone() throws CloneNotSupportedException {
            // super.clone copies ts. A null list is left null, and each present list is replaced
            // by a copy.
            ColorCurveItem clipColorCurveItem = (ColorCurveItem) super.clone();
            if (null != rgb)
                clipColorCurveItem.rgb = clonePointLists(rgb);
            if (null != red)
                clipColorCurveItem.red = clonePointLists(red);
            if (null != green)
                clipColorCurveItem.green = clonePointLists(green);
            if (null != blue)
                clipColorCurveItem.blue = clonePointLists(blue);
            return clipColorCurveItem;
        }
    }
}

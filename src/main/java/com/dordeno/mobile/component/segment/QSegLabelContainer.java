/*
 * Output of connected-component labelling: a count plus one entry per region, holding its label
 * number, pixel area, centroid and bounding rectangle.
 */
package com.dordeno.mobile.component.segment;

import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.common.AIRect;

public class QSegLabelContainer {

    public int count;
    public SegLabelInfo[] mLabelInfo;

    public static class SegLabelInfo {
        public int labelNumbel;

        public int area;

        public AIPoint centroid;

        public AIRect mRect;
    }
}

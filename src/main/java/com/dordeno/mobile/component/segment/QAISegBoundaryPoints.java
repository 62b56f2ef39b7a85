/*
 * Holds the boundary points returned for multiple mask regions, together with their count.
 */
package com.dordeno.mobile.component.segment;

import com.dordeno.mobile.component.common.AIPoint;

public class QAISegBoundaryPoints {

    public int count;
    public AIPoint[] mPoints;
}

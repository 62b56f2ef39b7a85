package com.dordeno.mobile.component.common;

/**
 * Outline of a mask region: count points in order.
 */
public class AIBoundaryPoints {
    public int count;
    public AIPoint[] mPoints;
}

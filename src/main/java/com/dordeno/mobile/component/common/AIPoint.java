/*
 * An integer point, ix and iy, as the AI components pass it.
 */
package com.dordeno.mobile.component.common;

public class AIPoint {
    public int ix;
    public int iy;

    public AIPoint() {
    }

    public AIPoint(int ix, int iy) {
        this.ix = ix;
        this.iy = iy;
    }
}

/*
 * A rectangle given by an origin ix, iy and a width and height.
 */
package com.dordeno.mobile.component.common;

public class AIRect {
    public int ix;
    public int iy;
    public int width;
    public int height;

    public AIRect() {
    }

    public AIRect(int ix, int iy, int width, int height) {
        this.ix = ix;
        this.iy = iy;
        this.width = width;
        this.height = height;
    }
}

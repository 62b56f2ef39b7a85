/*
 * Caller-facing options that SegmentManager copies into an AISegCfg when creating a handle;
 * maskSingleChannel maps to a channel count of 1 or 4.
 */
package com.dordeno.mobile.component.segment;

public class SegParams {
    /**
     * 是否生成单通道的蒙版，true为单通道，false为四通道
     */
    public boolean maskSingleChannel = false;
    public long funcPtr;
    public long userPtr;
    /**
     * 模糊半径
     */
    public int fuzzyRadius;

    public int precision = 0;
}

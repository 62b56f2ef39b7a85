/*
 * Native configuration for creating a segmentation handle; SegmentManager.createHandle sets every
 * field from an AISegCfg plus a model path and segment type.
 */
package com.dordeno.mobile.component.segment;

public class QSegCfg {
    public int mMaskChannel = 4;
    public int mFuzzyRadius;
    public String mPath;
    public int mSegType;
    public int segPrecision = 0;

    public long funcPtr;
    public long userPtr;
}

package com.dordeno.mobile.component.segment;

/**
 * Settings of a segmentation handle: which segmenter (mSegType picks the registered creator), mask
 * channels (1: grey, 4: RGBA with the mask as alpha), edge blur radius and precision.
 */
public class AISegCfg {
    public int mSegType;
    public int mMaskChannel = 4;
    public int mFuzzyRadius;
    public int segPrecision;
    public long funcPtr;
    public long userPtr;
}

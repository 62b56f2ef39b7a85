/*
 * Plain settings holder for a face expression detector; its fields are QDetectorDesc's without the
 * model path and shared context.
 */
package com.dordeno.mobile.component.facelandmark;


/**
 * Settings for a face expression detector.
 */
public class AIExpressionConfig {
    public int detectorType;
    public int detectorProp;
    public int detectorMode;
    public int detectTraits;
    public int storageCount;
    public int lbfModelSize;
    public long lbfModelData;
    public String absShapePath;
    public long pLogUser;
    public long fnLogger;
    public int maxFaces;
}

package com.dordeno.mobile.component.facelandmark;

import android.content.Context;

/**
 * Description of a face expression detector, as the native library takes it.
 */
public class QDetectorDesc {
    public String absModelPath;
    public Context shareContext;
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

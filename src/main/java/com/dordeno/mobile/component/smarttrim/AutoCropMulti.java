package com.dordeno.mobile.component.smarttrim;

/**
 * Faces and objects found for a multi-target crop. mFaceBox holds five ints per face (left, top,
 * right, bottom, 0: AiImageEngine drops the zeros and reads groups of four, the share fragment
 * skips every fifth); mObjectBox five per object (left, top, right, bottom, kind: 0 a person, 1
 * another object).
 */
public class AutoCropMulti {
    public int mFaceNum;
    public int[] mFaceBox;
    public int mObjectNum;
    public int[] mObjectBox;
}

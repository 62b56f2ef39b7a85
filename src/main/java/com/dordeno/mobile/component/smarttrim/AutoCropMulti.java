package com.dordeno.mobile.component.smarttrim;

/**
 * Faces and objects found for a multi-target crop. mFaceBox holds five ints per face (left, top,
 * right, bottom, 0: AiImageEngine and the share fragment read the first four of each five);
 * mObjectBox five per object (left, top, right, bottom, kind: 0 a person, 1 another object).
 */
public class AutoCropMulti {
    public int mFaceNum;
    public int[] mFaceBox;
    public int mObjectNum;
    public int[] mObjectBox;
}

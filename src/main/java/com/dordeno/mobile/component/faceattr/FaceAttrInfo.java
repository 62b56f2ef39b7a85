/*
 * Result holder returned by the face-attribute native calls: a count, plus per-face AttrInfo with
 * a box (x, y, w, h), point and orientation arrays, and integer attribute codes.
 */
package com.dordeno.mobile.component.faceattr;

public class FaceAttrInfo {

    public int count;
    public AttrInfo[] attrInfos;

    public static class AttrInfo {
        public int x;
        public int y;
        public int w;
        public int h;
        public float[] pts;
        public float[] orientation;
        public int gender;
        public int age;
        public int race;
        public int glasses;
        public int emotion;
        public int beauty;
    }
}

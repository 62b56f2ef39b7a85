package com.dordeno.mobile.component.facelandmark;

/**
 * Faces found in one image. faceRect holds four ints per face (left, top, right, bottom),
 * faceAngle three floats per face (yaw, pitch, roll in degrees), faceKeyPoints the landmark points
 * of all faces as x, y pairs.
 */
public class QFaceLandmarkInfo {
    public int faceCount;
    public int[] faceRect = new int[0];
    public float[] faceAngle = new float[0];
    public float[] faceKeyPoints = new float[0];
}

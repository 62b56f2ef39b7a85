/*
 * Declares static native entry points for segmentation helpers: frame conversion between native
 * buffers and Java (a SegFrameInfo or a byte array), plus a CustomAI handle with mask
 * boundary-point and connected-component labelling calls. Every pointer or handle crosses as a
 * long, and each create or container call has a matching release method here.
 */
package com.dordeno.mobile.component.segment.base;

public class QSegmentBase
{
    public static native int FrameInfo2C(long bufferHandle, long struct, byte[] result, int dataSize);
    public static native long CustomAICreateHandler();
    public static native void CustomAIReleaseHandler(long handler);
    public static native int CustomAIGetMaxMaskBoundaryPoints4C(long handler, long mask);
    public static native int CustomAIGetMaskBoundaryPoints4C(long handler, int maskType, int maskMode, long mask, long pointsContainer);
    public static native void CustomAIReleasePointsContainer4C(long pointsContainer);
    public static native int CustomAIConnectComponentLabel4C(long handler, long mask, int mode, long labels);
    public static native void CustomAIReleaseLabelContainer4C(long labels);
    public static native void CustomAIReleaseBoundaryPoints4C(long boundaryPointContainer);

    public static native SegFrameInfo FrameInfo2J(long bufferHandle);
    public static native SegFrameInfo FrameInfoYV2J(long bufferHandle);
}

/*
 * Implements SegmentBackend by forwarding each call to a static method of QSegment with its
 * arguments and result unchanged. The exception is createHandle, which goes through
 * SegmentManager.createHandle. Values such as buffer, output, mask and addr are native addresses
 * carried as longs.
 */
package com.dordeno.mobile.component.segment;

public class NativeSegmentBackend implements SegmentBackend {

    public NativeSegmentBackend(){

    }
    @Override
    public long createHandle(AISegCfg segCfg) {
        // Goes through SegmentManager rather than QSegment directly, so a custom model path is
        // tried first and the default model is used if that creation returns 0.
        return SegmentManager.createHandle(segCfg);
    }

    @Override
    public void releaseHandle(long handler) {
        QSegment.XYAIReleaseHandler(handler);
    }

    @Override
    public int getImageMask(long handler, long buffer, int offset, long output) {
        return QSegment.XYAIGetImageMaskFromBuffer4C(handler, buffer, offset, output);
    }

    @Override
    public int getVideoFrameMask(long handler, long input, int width, int height, boolean portMode, long output) {
        // width, height and portMode reach the native call unchanged, and its int result is
        // returned as is.
        return QSegment.XYAIGetVideoFrameMaskFromBuffer4C(handler, input, width, height, portMode, output);
    }

    @Override
    public int getMaxMaskBoundaryPoints(long handler, long output) {
        return QSegment.XYAIGetMaxMaskBoundaryPoints4C(handler, output);
    }

    @Override
    public void releaseBoundaryPoints(long addr) {
        QSegment.XYAIReleaseBoundaryPoints4C(addr);
    }

    @Override
    public int connectComponentLabel(long handler, long mask, int flag, long output) {
        return QSegment.XYAIConnectComponentLabel4C(handler, mask, flag, output);
    }


    @Override
    public void releasePointsContainer(long addr) {
        QSegment.XYAIReleasePointsContainer4C(addr);
    }

    @Override
    public int getMaskBoundaryPoints(long handle, int width, int height, long maskAddr, long labelContainerAddr) {
        return QSegment.XYAIGetMaskBoundaryPoints4C(handle, width, height, maskAddr, labelContainerAddr);
    }

    @Override
    public void releaseLabelContainer(long addr) {
        QSegment.XYAIReleaseLabelContainer4C(addr);
    }
}

/*
 * Abstraction over the segmentation operations, registered once through _QEBaseClient.init and
 * fetched with getSegment. Handles and buffers are native addresses passed as longs, and the three
 * release methods take an address rather than a handle.
 */
package com.dordeno.mobile.component.segment;

public interface SegmentBackend {
    long createHandle(AISegCfg segCfg);

    void releaseHandle(long handler);

    int getImageMask(long handler, long buffer, int offset, long output);

    int getVideoFrameMask(long handler, long input, int width, int height, boolean portMode, long output);

    int getMaxMaskBoundaryPoints(long handler, long output);

    int connectComponentLabel(long handler, long mask, int flag, long output);

    int getMaskBoundaryPoints(long handle, int width, int height, long maskAddr, long labelContainerAddr);

    void releaseBoundaryPoints(long addr);

    void releasePointsContainer(long addr);

    void releaseLabelContainer(long addr);
}

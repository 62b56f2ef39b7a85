/*
 * Holds the single SegmentBackend for the process. init loads the base library and stores the
 * backend on the first call only, and getSegment throws IllegalStateException until that has
 * happened.
 */
package com.dordeno.mobile.component.segment;

public class _QEBaseClient {

    private static volatile boolean isInit;

    private static volatile SegmentBackend mSegment;


    /**
     * 设置推理后端，只在首次调用时生效
     * @param segment 推理后端
     */
    public static synchronized void init(SegmentBackend segment){
        if (isInit){
            return;
        }
        SegmentBaseLoader.loadNativeLibrary();
        // Later init calls return early, so a backend passed after the first one is ignored.
        mSegment = segment;
        isInit = true;
    }

    public static SegmentBackend getSegment(){
        if (!isInit || mSegment == null){
            throw new IllegalStateException("sorry, Segment module should init first!");
        }
        return mSegment;
    }

    public static int getVersion(){
        return 2;
    }
}

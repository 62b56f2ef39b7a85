/*
 * Loads the base segmentation JNI library, catching and printing any load failure so the caller
 * continues; _QEBaseClient.init calls it.
 */
package com.dordeno.mobile.component.segment;

public class SegmentBaseLoader {
    static void loadNativeLibrary() {
        try {
            System.loadLibrary("XYAISegmentBaseJni");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

/*
 * Builds a native segmentation handle from a config; _BaseSegManager picks the creator by
 * mSegType.
 */
package com.dordeno.mobile.component.segment;

public interface _AbsSegCreator {
    long XYAICreateSegHandler(AISegCfg cfg);
}

/*
 * Holds a mode number, a label and a CompositeRequest.AIConfig. The constructor sets them once,
 * and the class exposes them only through getters, with no setters.
 */
package com.evvozo.facee.generate.comic;

import com.dordeno.mobile.component.valmevik.core.CompositeRequest;

public class CompositeTaskParams {
    private int mode = 0;
    private String label = "";

    private CompositeRequest.AIConfig aiConfig = null;

    public CompositeTaskParams(int mode, String label, CompositeRequest.AIConfig config) {
        this.mode = mode;
        this.label = label;
        this.aiConfig = config;
    }

    public CompositeRequest.AIConfig getAiConfig() {
        return aiConfig;
    }


    public int getMode() {
        return mode;
    }

    public String getLabel() {
        return label;
    }
}

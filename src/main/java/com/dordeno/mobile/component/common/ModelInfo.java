package com.dordeno.mobile.component.common;

/**
 * Identity of a model: the AI type it serves, the kind of model and its version.
 */
public class ModelInfo {
    public int aiType;
    public int modelType;
    public String version;

    public ModelInfo() {
    }

    public ModelInfo(int aiType, int modelType, String version) {
        this.aiType = aiType;
        this.modelType = modelType;
        this.version = version;
    }
}

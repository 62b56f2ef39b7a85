package com.dordeno.mobile.component.common;

public class AIConstants {
    /** Root of the bundled models inside the assets. */
    public static final String ASSETS_MODEL_ROOT = "engine/ai";

    public static ModelInfo createDftModelInfo(int aiType, int modelType, String version) {
        return new ModelInfo(aiType, modelType, version);
    }
}

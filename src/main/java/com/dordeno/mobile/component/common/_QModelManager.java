package com.dordeno.mobile.component.common;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the model API of each AI type (its model path, custom model override).
 */
public class _QModelManager {
    private static final ConcurrentHashMap<Integer, IModelApi> modelApis = new ConcurrentHashMap<>();

    public static void addCacheModelApi(int aiType, IModelApi modelApi) {
        if (modelApi != null) {
            modelApis.put(aiType, modelApi);
        }
    }

    public static IModelApi getCacheModelApi(int aiType) {
        return modelApis.get(aiType);
    }
}

package com.dordeno.mobile.component.common;

/**
 * Settings handed to an AI handle when it is created.
 */
public class AIBaseConfig {
    public String modelPath;
    public long userData;
    public long funcPtr;
}

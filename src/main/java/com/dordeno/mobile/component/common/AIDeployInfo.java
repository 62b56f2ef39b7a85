package com.dordeno.mobile.component.common;

/**
 * Which inference backend a model runs on.
 */
public class AIDeployInfo {
    public int backend;
    public int device;
}

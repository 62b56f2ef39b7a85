package com.dordeno.mobile.component.facelandmark;

/**
 * Settings for a face landmark handle.
 */
public class AIFaceCfg {
    public long userData;
    public long funcPtr;
    /** The most faces one image is searched for. */
    public int processFaceCount = 6;
}

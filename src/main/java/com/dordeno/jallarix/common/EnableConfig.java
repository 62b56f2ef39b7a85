/*
 * Public Boolean switches, one per named service integration, all defaulting to true and read or
 * changed directly as fields.
 */
package com.dordeno.jallarix.common;

public class EnableConfig {
    public Boolean enableFirebase = true;
    public Boolean enableUmeng = true;
    public Boolean enableAli = true;
    public Boolean enableGA = true;
    public Boolean enableFlurry = true;
    public Boolean enableFaceBook = true;
    public Boolean enableHuaWei = true;
    public Boolean enableKakaAnalysis = true;
    public Boolean enableByteDance = true;
}

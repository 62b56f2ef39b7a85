package com.dordeno.plugin.net.model;

/**
 * A payment request body the pay server takes; each request writes itself as JSON.
 */
public abstract class PayCommonReq {
    public abstract String convertToJson();
}

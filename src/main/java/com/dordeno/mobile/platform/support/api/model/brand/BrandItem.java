/*
 * Plain mutable data holder for one brand entry, with every field public and no methods, so
 * callers read and write fields directly.
 */
package com.dordeno.mobile.platform.support.api.model.brand;

public final class BrandItem {
    public String eventCode;

    public int duration;

    public String eventContent;

    public String description;

    public String modelCode;

    public long expireTime;

    public long startTime;

    public int orderNo;

    public int stayTime;

    public long publishTime;

    public String detailUrl;

    public String name;
}

/*
 * Mutable data holder for a category record that carries its entries as a list of BrandItem
 * objects; nothing here initializes that list, so it can be null.
 */
package com.dordeno.mobile.platform.support.api.model.brand;

import java.util.List;

public final class PrimaryCategory {
    public int eventCode;

    public int vcmConfigId;

    public String modelCode;

    public long expireTime;

    public String configTitle;

    public int orderNo;

    public String configDetail;

    public long configId;

    public int infoType;

    public long publishTime;

    public String eventContent;

    public int viewType;

    public List<BrandItem> advertiseList;
}

/*
 * Builds SkuDetails for the monthly, yearly and India yearly goods ids, each with a fixed display
 * price string set in code, so every call returns a new object.
 */
package com.jallarix.iap;

import com.dordeno.mobile.componnent.qviapservice.base.entity.SkuDetails;

public class SkuDetailFactory {

    public static SkuDetails createSku699(){
        SkuDetails sku = new SkuDetails(GoodsIds.getMonthlyGoodsId());
        sku.setPrice("$6.99");
        return  sku;
    }

    public static SkuDetails createSku5999(){
        SkuDetails sku = new SkuDetails(GoodsIds.getYearlyGoodsId());
        sku.setPrice("$59.99");
        return  sku;
    }

    public static SkuDetails createSku2999(){
        SkuDetails sku = new SkuDetails(GoodsIds.getYearlyIndiaGoodsId());
        sku.setPrice("$29.99");
        return  sku;
    }
}

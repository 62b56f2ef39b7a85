/*
 * Builds GoodsInfo objects for four purchase options, each with its id from GoodsIds and a fixed
 * USD price string. createYearlySku uses getYearlyIndiaGoodsId, createQuarterlySku uses
 * getYearly2GoodsId and createLifetimeSku uses getYearlyGoodsId.
 */
package com.jallarix.iap;

import billing.GoodsInfo;

public class SkuFactory {

    public static GoodsInfo createMonthlySku() {
        GoodsInfo goodsInfo = new GoodsInfo(GoodsIds.getMonthlyGoodsId());
        goodsInfo.setPrice("$6.99");
        return goodsInfo;
    }

    public static GoodsInfo createYearlySku() {
        GoodsInfo goodsInfo = new GoodsInfo(GoodsIds.getYearlyIndiaGoodsId());
        goodsInfo.setPrice("$29.99");
        return goodsInfo;
    }

    public static GoodsInfo createQuarterlySku() {
        GoodsInfo yearlyGoodsInfo = new GoodsInfo(GoodsIds.getYearly2GoodsId());
        yearlyGoodsInfo.setPrice("$29.99");
        return yearlyGoodsInfo;
    }

    public static GoodsInfo createLifetimeSku() {
        GoodsInfo yearlyGoodsInfo = new GoodsInfo(GoodsIds.getYearlyGoodsId());
        yearlyGoodsInfo.setPrice("$59.99");
        return yearlyGoodsInfo;
    }
}

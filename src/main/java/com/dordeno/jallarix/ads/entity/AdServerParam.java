/*
 * Holds a server-side ad configuration: strategy, ad type, position and provider order are fixed
 * at construction, while interval, trigger, limit, count and wait values are public fields set
 * afterwards.
 */
package com.dordeno.jallarix.ads.entity;

import java.util.List;

/**
 * 服务器广告配置
 */
public class AdServerParam {

    public final int strategy;//策略
    public final int adType;//广告类型
    public final int position;//使用场景
    private final List<Integer> providerList;//填充顺序
    public long intervalTime;//间隔
    public int activationtime;//触发广告条件
    public int adPositionInGroup;//广告位在组合广告中的位置
    public int limitTriggerInterval;//触发间隔限制
    public int limitCloseCount;//关闭次数限制
    public int limitDisCount;//显示次数限制
    public int adCounts = 0;//广告次数
    public long waitTime;//等待时间

    public AdServerParam(int strategy, int type, int position, List<Integer> providerList) {
        this.strategy = strategy;
        this.adType = type;
        this.position = position;
        this.providerList = providerList;
    }


    /**
     * Returns the list field given to the constructor as is.
     */
    public List<Integer> getProviderList() {
        return providerList;
    }

}

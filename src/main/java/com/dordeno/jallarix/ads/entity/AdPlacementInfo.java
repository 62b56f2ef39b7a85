/*
 * Pairs a provider's list of encoded placement IDs with a Bundle of extra parameters, such as the
 * age value read by the ad classes.
 */
package com.dordeno.jallarix.ads.entity;

import android.os.Bundle;

import java.util.List;

/**
 * 某个广告平台对应的广告位list
 */
public class AdPlacementInfo {
    public List<String> placementIdList;//广告位list
    public Bundle extraInfo;//其他参数

    public AdPlacementInfo(List<String> placementIdList, Bundle extraInfo) {
        this.placementIdList = placementIdList;
        this.extraInfo = extraInfo;
    }
}

/*
 * Callback through which a load strategy reports a stage code, an ad flag or provider order,
 * optional position info and a message.
 */
package com.dordeno.jallarix.ads.client.strategy;

import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;

/**
 * 广告刷新结果监听
 *
 */

public interface AdStrategyResultListener {

    void onStrategyHandle(int showStage, int appTrackAdType, AdPositionInfoParam infoParam, String extraData);
}

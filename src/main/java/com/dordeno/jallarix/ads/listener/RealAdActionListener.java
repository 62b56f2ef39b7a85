package com.dordeno.jallarix.ads.listener;

import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;

/**
 * Load stages of a position: 9 triggered, 10 request started, 0 loading, 3 an ad was already
 * available, 1 filled, 2 failed, 11 concluded with an ad, 12 concluded without, -1 data error.
 */
public interface RealAdActionListener {
    void onDoAction(int actionType, int position, int adFlag, AdPositionInfoParam param, String extraMessage);
}

package com.dordeno.jallarix.ads;

import com.dordeno.jallarix.ads.entity.AdPlacementInfo;

/** Gives a provider's ad unit ids for a position. */
public interface PlacementIdProvider {
    AdPlacementInfo getPlacementInfo(int position, int adType);
}

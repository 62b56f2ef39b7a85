/*
 * What every ad object offers its client: provider flag, readiness, indexed load, listener and
 * release.
 */
package com.dordeno.jallarix.ads.ads;

import com.dordeno.jallarix.ads.listener.BaseAdListener;

/** One provider's ad at one position. */
public interface BaseAds<L extends BaseAdListener> {
    int getAdFlag();

    boolean isAdAvailable();

    void loadAdWithPlacementIndex(int placementIndex);

    void setAdListener(L listener);

    void release();
}

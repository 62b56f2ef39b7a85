/*
 * Base for interstitial and video ads. It holds the config, the type-specific ad listener and the
 * show listener. A load goes through loadAdWithPlacementIndex, which stores the index and then
 * calls loadAd, which logs and then calls doLoadAdAction. buildAdPosInfoParam packages the config,
 * the subclass's response id and the show time for listeners.
 */
package com.dordeno.jallarix.ads.ads;

import android.content.Context;

import com.dordeno.jallarix.ads.entity.AdConfigParam;
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;
import com.dordeno.jallarix.ads.listener.AdShowListener;
import com.dordeno.jallarix.ads.listener.BaseAdListener;
import com.dordeno.jallarix.ads.utils.VivaAdLog;

/** What interstitial and video ads share: the config, the listeners, the load and show bookkeeping. */
public abstract class AbsFullScreenAds<L extends BaseAdListener> implements BaseAds<L> {
    protected final Context context;
    protected final AdConfigParam param;
    protected L adListener;
    protected AdShowListener adShowListener;
    /**
     * Stays 0 unless a subclass sets it; buildAdPosInfoParam passes whatever value it holds.
     */
    protected long adShowTimeMillis = 0;

    protected AbsFullScreenAds(Context context, AdConfigParam param) {
        this.context = context.getApplicationContext();
        this.param = param;
    }

    protected abstract void doLoadAdAction();

    protected abstract void doReleaseAction();

    protected abstract String getCurAdResponseId();

    public AdPositionInfoParam buildAdPosInfoParam() {
        // Asks the subclass for the current response id at each call, so the result reflects the
        // ad loaded now.
        return AdPositionInfoParam.convertParam(param, getCurAdResponseId(), adShowTimeMillis);
    }

    public void loadAd() {
        VivaAdLog.d("AbsFullScreenAds === loadAd ===> position:" + param.position
                + ";provider:" + param.providerOrder + ";type:" + param.adType);
        doLoadAdAction();
    }

    @Override
    public void loadAdWithPlacementIndex(int placementIndex) {
        // The index goes into param first, so the log line and the subclass load both see it.
        param.setPlacementIndex(placementIndex);
        loadAd();
    }

    @Override
    public int getAdFlag() {
        return param != null ? param.providerOrder : -1;
    }

    @Override
    public void setAdListener(L listener) {
        this.adListener = listener;
    }

    @Override
    public void release() {
        doReleaseAction();
        // Only the show listener is cleared here; adListener keeps the client's listener.
        adShowListener = null;
    }
}

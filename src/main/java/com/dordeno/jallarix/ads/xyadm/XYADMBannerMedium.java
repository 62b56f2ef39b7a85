/*
 * A Google Mobile Ads banner that loads at medium-rectangle size; loading, showing and release are
 * inherited unchanged from the standard banner.
 */
package com.dordeno.jallarix.ads.xyadm;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.dordeno.jallarix.ads.entity.AdConfigParam;

/** A medium-rectangle banner. */
class XYADMBannerMedium extends XYADMBannerAds {
    XYADMBannerMedium(Context context, AdConfigParam param) {
        super(context, param);
    }

    @Override
    protected AdSize getAdSize() {
        return AdSize.MEDIUM_RECTANGLE;
    }
}

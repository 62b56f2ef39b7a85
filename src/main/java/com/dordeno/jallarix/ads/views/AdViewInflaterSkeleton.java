/*
 * Returns aspect ratio 1 for every position and releases nothing; a subclass supplies only
 * renderAd.
 */
package com.dordeno.jallarix.ads.views;

public abstract class AdViewInflaterSkeleton implements AdViewInflater {
    @Override
    public int getAdMediaAspectRatio(int position) {
        return 1;
    }

    @Override
    public void release() {
    }
}

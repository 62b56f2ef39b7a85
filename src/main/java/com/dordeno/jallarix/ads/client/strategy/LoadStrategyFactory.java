/*
 * Gives out one OrderLoadStrategy per ad position and keeps it behind a SoftReference. Repeated
 * calls for a position share the same strategy state until the reference is cleared by the
 * collector or by removeAdLoadStrategy.
 */
package com.dordeno.jallarix.ads.client.strategy;

import android.util.SparseArray;

import com.dordeno.jallarix.ads.ads.BaseAds;
import com.dordeno.jallarix.ads.listener.BaseAdListener;

import java.lang.ref.SoftReference;

/**
 * 加载策略的构造工厂
 *
 */

public class LoadStrategyFactory {

    private static SparseArray<SoftReference<AdLoadStrategy>> strategyCache = new SparseArray<>();

    public static <T extends BaseAds<U>, U extends BaseAdListener>
    AdLoadStrategy<T, U> provideLoadStrategy(int position) {
        SoftReference<AdLoadStrategy> softReference = strategyCache.get(position);
        // A strategy is reused only while the soft reference still holds it. Once it is cleared, a
        // fresh strategy with empty state takes its place.
        if (softReference != null && softReference.get() != null) {
            return softReference.get();
        }
        AdLoadStrategy<T, U> strategy = new OrderLoadStrategy<>();
        strategyCache.put(position, new SoftReference<AdLoadStrategy>(strategy));
        return strategy;
    }

    public static void removeAdLoadStrategy(int position) {
        SoftReference<AdLoadStrategy> reference = strategyCache.get(position);
        if (reference != null && reference.get() != null) {
            reference.clear();
        }
        // The entry is removed even when the reference was already cleared, so the next request
        // builds a new strategy.
        strategyCache.remove(position);
    }
}

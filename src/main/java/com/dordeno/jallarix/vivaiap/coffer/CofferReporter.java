package com.dordeno.jallarix.vivaiap.coffer;

import java.util.List;

/**
 * Hears every goods and purchase request outcome, failures included.
 */
public interface CofferReporter<T, R> {
    void onGoodsResult(ResponseNote responseNote, List<T> goods);

    void onPurchaseResult(ResponseNote responseNote, List<R> purchases);
}

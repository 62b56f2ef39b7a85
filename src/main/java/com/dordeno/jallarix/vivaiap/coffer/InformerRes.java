package com.dordeno.jallarix.vivaiap.coffer;

import java.util.List;

/**
 * Hears the outcome of one resource request.
 */
public interface InformerRes<T> {
    void onReceivedRes(ResponseNote responseNote, List<T> list);
}

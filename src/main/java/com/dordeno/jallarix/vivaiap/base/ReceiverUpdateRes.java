package com.dordeno.jallarix.vivaiap.base;

import java.util.List;

/**
 * Takes a freshly requested list of resources.
 */
public interface ReceiverUpdateRes<T> {
    void onReceiveToReLoad(List<T> list);
}

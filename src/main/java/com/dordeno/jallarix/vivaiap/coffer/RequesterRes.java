package com.dordeno.jallarix.vivaiap.coffer;

/**
 * Requests a list of resources (goods or purchases) and hands the outcome to the informer.
 */
public interface RequesterRes<T> {
    void requestResList(InformerRes<T> informer);
}

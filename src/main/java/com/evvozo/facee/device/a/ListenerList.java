/*
 * Keeps a duplicate-free list of callbacks and notifies each one, in the order they were added,
 * with an int result.
 */
package com.evvozo.facee.device.a;

import com.evvozo.facee.router.RouterCallback;

import java.util.concurrent.CopyOnWriteArrayList;

class ListenerList {
    private final CopyOnWriteArrayList<RouterCallback> listeners;

    ListenerList() {
        listeners = new CopyOnWriteArrayList<>();
    }

    void add(RouterCallback listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    boolean remove(RouterCallback listener) {
        return listeners.remove(listener);
    }

    void dispatch(int result) {
        // Iteration walks a snapshot, so a callback may remove itself or add others during
        // dispatch without an exception; such changes take effect on the next dispatch.
        for (RouterCallback listener : listeners) {
            listener.onRouteChanged(result);
        }
    }
}

/*
 * Keeps one process-wide list of PurchaseListener objects and fans each notification out to all of
 * them in registration order. Registration ignores null and duplicates. Every notify method loops
 * over a fresh snapshot, so a listener can add or remove listeners while it is being called
 * without disturbing the loop. The list is a plain static ArrayList with no locking.
 */
package com.dordeno.mobile.componnent.qviapservice.base;

import com.dordeno.jallarix.vivaiap.coffer.ResponseNote;

import java.util.ArrayList;
import java.util.List;

public class PurchaseListenerHub {

    private static final List<PurchaseListener> listeners = new ArrayList<>();

    public static void addListener(PurchaseListener purchaseListener) {
        if (purchaseListener == null) return;
        if (!listeners.contains(purchaseListener)) {
            listeners.add(purchaseListener);
        }
    }

    public static void removeListener(PurchaseListener purchaseListener) {
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(purchaseListener);
    }

    private static List<PurchaseListener> copyListeners() {
        return new ArrayList<>(listeners);
    }

    public static void notifyResponse(ResponseNote responseNote) {
        for (PurchaseListener listener : copyListeners()) {
            if (listener != null) {
                // The note is read once per listener, so with no listeners registered a null note
                // is never touched.
                listener.onPurchaseResult(responseNote.getCode(), responseNote.isSuccess(), responseNote.getMessage());
            }
        }
    }

    public static void notifyPayResult(int platformCode, boolean success, String productId, String message) {
        for (PurchaseListener listener : copyListeners()) {
            if (listener != null) {
                listener.onPayResult(platformCode, success, productId, message);
            }
        }
    }

    public static void notifyPurchaseUpdated() {
        for (PurchaseListener listener : copyListeners()) {
            if (listener != null) {
                listener.onPurchaseUpdated();
            }
        }
    }

    public static void notifyPurchaseReload() {
        for (PurchaseListener listener : copyListeners()) {
            if (listener != null) {
                listener.onPurchaseReload();
            }
        }
    }
}

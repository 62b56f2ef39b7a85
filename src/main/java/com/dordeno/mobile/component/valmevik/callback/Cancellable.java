/*
 * Cancellation handle that CompositeListener passes to each of its callbacks.
 */
package com.dordeno.mobile.component.valmevik.callback;

public interface Cancellable {

    void cancel();
}

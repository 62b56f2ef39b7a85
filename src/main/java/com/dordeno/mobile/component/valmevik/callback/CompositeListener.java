/*
 * Callback contract for a composite job: every method receives a Cancellable, and the job reports
 * state changes, task updates with a message, code and forceMake flag, and query responses
 * separately.
 */
package com.dordeno.mobile.component.valmevik.callback;

import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse;

public interface CompositeListener {

    void onStateChanged(Cancellable cancellable, CompositeState state);

    void onTaskUpdate(Cancellable cancellable,
                      String message, int code, CompositeState state,
                      boolean forceMake);

    void onQueryResult(Cancellable cancellable, ValmeVikQueryResponse response);

    /**
     * States passed to onStateChanged and onTaskUpdate.
     */
    enum CompositeState {
        IDEL,
        COMPRESS,
        UPLOAD,

        COMPOSITE,
        QUERY,
        TIMEOUT,

        SUCCESS,
        FAILURE,
        FAILURE_FORCEMAKE,
        STOP
    }

}

/*
 * Turns each error from the retryWhen stream into a single timer of retryHandler.delayMs
 * milliseconds. When the timer fires, retryWhen resubscribes, so each retry starts one delay after
 * its failure.
 */
package com.dordeno.mobile.component.push;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

class RetryDelayFunction implements Function<Throwable, ObservableSource<?>> {

    final RetryHandler retryHandler;

    RetryDelayFunction(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) {
        return Observable.timer(retryHandler.delayMs, TimeUnit.MILLISECONDS);
    }
}

/*
 * Used by retryWhen in TokenMapper. Each upstream error goes through RetryDelayFunction and
 * retries after 1000 ms. There is no limit here; TokenFetcher ends the loop by returning instead
 * of throwing.
 */
package com.dordeno.mobile.component.push;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.functions.Function;

class RetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {

    final TokenMapper tokenMapper;
    final int delayMs;

    RetryHandler(TokenMapper tokenMapper) {
        this.tokenMapper = tokenMapper;
        this.delayMs = 1000;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
        return observable.flatMap(new RetryDelayFunction(this));
    }

}

/*
 * Builds the per-type stream for PushClientManager.fetchTokens. The type is emitted, passed on a
 * new thread to one TokenFetcher, and retried through RetryHandler, which allows at most five
 * one-second waits per type.
 */
package com.dordeno.mobile.component.push;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import android.content.Context;

import io.reactivex.functions.Function;

import pushbase.PushToken;

class TokenMapper implements Function<Integer, Observable<PushToken>> {

    final PushClientManager manager;
    final Context context;

    TokenMapper(PushClientManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public Observable<PushToken> apply(Integer type) {
        return Observable.just(type)
                .observeOn(Schedulers.newThread())
                .map(new TokenFetcher(this))
                .retryWhen(new RetryHandler(this));
    }
}

package com.dordeno.mobile.component.push;

import ae.j_2;

import android.content.Context;

import de.h_2;

import pushbase.PushToken;

/**
 * Builds the token stream for one client type. Each type gets a fresh TokenFetcher, so retry
 * counts are kept per type, per fetch.
 */
class TokenMapper implements h_2<Integer, j_2<PushToken>> {

    final PushClientManager manager;
    final Context context;

    TokenMapper(PushClientManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public j_2<PushToken> apply(Integer type) {
        return j_2.I(type)
                .K(je.a_2.c())
                .J(new TokenFetcher(this))
                .R(new RetryHandler(this));
    }
}

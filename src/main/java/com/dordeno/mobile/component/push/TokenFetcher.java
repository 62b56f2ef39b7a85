/*
 * Returns a channel's token once its state is ready, and throws until then so retryWhen tries
 * again. One instance serves every retry of a type, so after five failures the sixth attempt
 * returns PushToken(0, null).
 */
package com.dordeno.mobile.component.push;

import io.reactivex.functions.Function;

import pushbase.PushToken;

import pushclient.PushChannelState;

class TokenFetcher implements Function<Integer, PushToken> {

    final TokenMapper tokenMapper;

    int retryCount = 0;
    final int maxRetries = 5;

    TokenFetcher(TokenMapper tokenMapper) {
        this.tokenMapper = tokenMapper;
    }

    @Override
    public PushToken apply(Integer type) throws Exception {
        PushChannelState pushClient = tokenMapper.manager.clients.get(type);
        if (pushClient != null && pushClient.ready) {
            return new PushToken(type, pushClient.getToken(tokenMapper.context));
        } else {
            if (++retryCount <= maxRetries) {
                throw new Exception("token no ready");
            }
        }
        return new PushToken(0, null);
    }
}

package com.dordeno.mobile.component.push;

import ae.j_2;
import ae.m_2;

import de.h_2;

/**
 * Answers each failure with a retry after delayMs, 1000 ms. The attempt cap lives in TokenFetcher.
 */
class RetryHandler implements h_2<j_2<Throwable>, m_2<?>> {

    final TokenMapper tokenMapper;
    final int delayMs;

    RetryHandler(TokenMapper tokenMapper) {
        this.tokenMapper = tokenMapper;
        this.delayMs = 1000;
    }

    @Override
    public m_2<?> apply(j_2<Throwable> observable) throws Exception {
        return observable.x(new RetryDelayFunction(this));
    }

}

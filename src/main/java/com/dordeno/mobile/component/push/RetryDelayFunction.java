package com.dordeno.mobile.component.push;

import ae.j_2;
import ae.m_2;

import de.h_2;

import java.util.concurrent.TimeUnit;

/**
 * The delay is the same for every error; it does not grow between attempts.
 */
class RetryDelayFunction implements h_2<Throwable, m_2<?>> {

    final RetryHandler retryHandler;

    RetryDelayFunction(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public m_2<?> apply(Throwable throwable) {
        return j_2.b0(retryHandler.delayMs, TimeUnit.MILLISECONDS);
    }
}

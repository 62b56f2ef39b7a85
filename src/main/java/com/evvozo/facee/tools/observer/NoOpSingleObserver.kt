package com.evvozo.facee.tools.observer

import io.a.SingleObserver
import io.a.b.Disposable

/**
 * Drops both results and errors unless a subclass overrides them.
 */
open class NoOpSingleObserver<T> : SingleObserver<T> {

    override fun onError(e: Throwable) {

    }

    override fun onSuccess(t: T) {

    }

    override fun onSubscribe(d: Disposable) {

    }
}

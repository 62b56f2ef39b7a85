package com.evvozo.facee.tools.observer

import io.a.Observer
import io.a.b.Disposable

/**
 * Ignores every event, errors included; subclasses override only what they need.
 */
open class NoOpObserver<T> : Observer<T> {
    override fun onNext(t: T) {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onComplete() {

    }

    override fun onError(e: Throwable) {

    }
}

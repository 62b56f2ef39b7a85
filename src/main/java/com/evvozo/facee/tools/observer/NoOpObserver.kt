/*
 * Empty RxJava Observer callbacks, so a subclass overrides only the events it needs and ignores
 * the others.
 */
package com.evvozo.facee.tools.observer

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

open class NoOpObserver<T : Any> : Observer<T> {
    override fun onNext(t: T) {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onComplete() {

    }

    override fun onError(e: Throwable) {

    }
}

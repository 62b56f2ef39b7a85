/*
 * Empty RxJava SingleObserver callbacks; a subclass overrides just onSuccess, onError or
 * onSubscribe as needed.
 */
package com.evvozo.facee.tools.observer

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

open class NoOpSingleObserver<T : Any> : SingleObserver<T> {

    override fun onError(e: Throwable) {

    }

    override fun onSuccess(t: T) {

    }

    override fun onSubscribe(d: Disposable) {

    }
}

package app.rx

import reactive.ResponseObserver
import io.reactivex.disposables.Disposable

/**
 * Empty callbacks, so subclasses override only what they need; errors are dropped unless
 * overridden.
 */
open class NoOpSingleObserver<T> : ResponseObserver<T> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
    }
}

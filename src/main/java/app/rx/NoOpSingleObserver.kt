/*
 * RxJava SingleObserver whose callbacks do nothing; errors are ignored unless a subclass overrides
 * onError.
 */
package app.rx

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

open class NoOpSingleObserver<T> : SingleObserver<T> {

    override fun onSuccess(t: T & Any) {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
    }
}

/*
 * RxJava Observer whose callbacks do nothing, onError included, so subclasses override only the
 * events they need.
 */
package app.rx

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

open class NoOpObserver<T> : Observer<T> {
    override fun onNext(t: T & Any) {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
    }
}

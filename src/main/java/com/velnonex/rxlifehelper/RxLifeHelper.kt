package com.velnonex.rxlifehelper

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Binds Rx streams to a LifecycleOwner's event or to a view leaving its window.
 */
object RxLifeHelper {

    /**
     * Ends the stream when [owner] reaches [event] (at once when it is already destroyed). A null
     * owner binds nothing.
     */
    @JvmStatic
    fun <T> bindUntilEvent(owner: LifecycleOwner?, event: Lifecycle.Event): RxLifeTransformer<T> =
        RxLifeTransformer(lifecycleEvent(owner, event))

    @JvmStatic
    fun <T> bindLifeOwnerUntilEvent(owner: LifecycleOwner?, event: Lifecycle.Event): RxLifeTransformer<T> =
        bindUntilEvent(owner, event)

    /**
     * Ends the stream when [view] is detached from its window. A null view binds nothing.
     */
    @JvmStatic
    fun <T> bindUntilViewDetach(view: View?): RxLifeTransformer<T> =
        RxLifeTransformer(viewDetach(view))

    private fun lifecycleEvent(owner: LifecycleOwner?, event: Lifecycle.Event): Observable<Any> {
        owner ?: return Observable.never()
        return Observable.create<Any> { emitter ->
            val lifecycle = owner.lifecycle
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                emitter.onNext(event)
                return@create
            }
            val observer = LifecycleEventObserver { _, e ->
                if (e == event || e == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(e)
                }
            }
            lifecycle.addObserver(observer)
            emitter.setCancellable { lifecycle.removeObserver(observer) }
        }.subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread())
    }

    private fun viewDetach(view: View?): Observable<Any> {
        view ?: return Observable.never()
        return Observable.create<Any> { emitter ->
            val listener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}

                override fun onViewDetachedFromWindow(v: View) {
                    emitter.onNext(v)
                }
            }
            view.addOnAttachStateChangeListener(listener)
            emitter.setCancellable { view.removeOnAttachStateChangeListener(listener) }
        }.subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread())
    }
}

/*
 * Ties coroutines to an RxLife binding from RxLifeHelper. The launch extensions get a transformer
 * for a view or lifecycle owner and pass it to launchBound. launchBound starts the loader in
 * GlobalScope and subscribes a Single that never emits on its own through that transformer. The
 * end of the binding cancels the job, and the job's completion completes the Single.
 * awaitUntilEvent suspends on a similar Single and turns how the binding ends it into a resume or
 * an exception.
 */
package com.velnonex.rxlifehelper

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Description: 将协程与 RxLife 绑定
 */

fun <T> View.launchUntilViewDetach(
    context: CoroutineContext = Dispatchers.Main,
    exHandler: ((Throwable) -> Unit)? = null,
    loader: suspend CoroutineScope.() -> T
) = RxLifeHelper.bindUntilViewDetach<Any>(this).run {
    // Inside run, this is the transformer returned by the binding call, not the view.
    launchBound(context, exHandler, this, loader)
}

fun <T> LifecycleOwner.launchUntilEvent(
    context: CoroutineContext = Dispatchers.Main,
    event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    exHandler: ((Throwable) -> Unit)? = null,
    loader: suspend CoroutineScope.() -> T
) = RxLifeHelper.bindLifeOwnerUntilEvent<Any>(this, event).run {
    launchBound(context, exHandler, this, loader)
}

/**
 * 当目标生命周期事件发生的时候，resume 挂起的协程
 * (the default ON_CREATE has already happened on a live owner, so a bare call goes on at once)
 */
suspend fun LifecycleOwner.awaitUntilEvent(event: Lifecycle.Event = Lifecycle.Event.ON_CREATE) =
    suspendCancellableCoroutine<Boolean> {
        // A DESTROYED owner fails the caller at once for every event, ON_DESTROY included.
        val destroyed = lifecycle.currentState == Lifecycle.State.DESTROYED
        if (destroyed) {
            it.resumeWithException(IllegalStateException("LifecycleOwner was destroyed"))
            return@suspendCancellableCoroutine
        }
        // Only RESUMED returns at once; an owner in CREATED or STARTED subscribes and waits,
        // whatever event was asked for.
        val resumed = lifecycle.currentState == Lifecycle.State.RESUMED
        if (resumed) {
            it.resume(true)
            return@suspendCancellableCoroutine
        }

        // Coroutine cancellation with a non-null cause is forwarded to the emitter as an error.
        Single.create(object : SingleOnSubscribe<Boolean> {
            override fun subscribe(emitter: SingleEmitter<Boolean>) {
                it.invokeOnCancellation { e ->
                    if (!emitter.isDisposed && e != null) {
                        emitter.onError(e)
                    }
                }
            }
        }).compose(RxLifeHelper.bindUntilEvent(this, event))
            .subscribe(object : SingleObserver<Boolean> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(data: Boolean) {
                    if (it.isCancelled) return
                    it.resume(true)
                }

                override fun onError(e: Throwable) {
                    // The binding ends the chain with a CancellationException when the event (or
                    // ON_DESTROY) arrives; only the awaited event resumes with true.
                    if (e is CancellationException && !it.isCancelled && (event == Lifecycle.Event.ON_DESTROY ||
                            lifecycle.currentState != Lifecycle.State.DESTROYED)) {
                        it.resume(true)
                        return
                    }
                    // Other errors reach the caller as exceptions. So does a CancellationException
                    // while the owner is DESTROYED and another event was awaited, say ON_START
                    // with the owner destroyed before starting.
                    it.resumeWithException(e)
                }
            })
    }

/**
 * 依附于 [transformer] 绑定 RxLife，
 *  协程 [loader] 执行的时候，可以被 RxLife取消，也可以自行取消
 *  当 [loader] 执行完毕后，[transformer] 绑定的 RxLife 将被解绑
 */
private fun <T> launchBound(
    context: CoroutineContext,
    exHandler: ((Throwable) -> Unit)?,
    transformer: RxLifeTransformer<Any>,
    loader: suspend CoroutineScope.() -> T
): Job {
    // Set only once the Single below is subscribed; the completion handler reads it to release the
    // binding.
    var emitter: SingleEmitter<Any>? = null
    // Swallows the root job's uncaught failures; reporting happens in invokeOnCompletion instead.
    val silentHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
        }
    }
    // Elements on the right win, so a CoroutineExceptionHandler inside context replaces
    // silentHandler.
    val rootJob = GlobalScope.launch(silentHandler + context) {
        loader()
    }
    // Runs on every completion. A non-null cause, cancellation included, goes to exHandler, then
    // the Single gets a placeholder value.
    rootJob.invokeOnCompletion {
        if (it != null) {
            it.printStackTrace()
            exHandler?.invoke(it)
        }
        if (emitter?.isDisposed == false) {
            emitter?.onSuccess(1)
        }
    }

    Single.create(object : SingleOnSubscribe<Any> {
        override fun subscribe(_emitter: SingleEmitter<Any>) {
            emitter = _emitter
        }
    }).compose(transformer).subscribe(object : SingleObserver<Any> {
        override fun onSubscribe(d: Disposable) {}

        // Reached when the binding ends or the job completes the Single; cancelling a finished job
        // does nothing.
        override fun onSuccess(data: Any) {
            if (!rootJob.isCancelled) {
                rootJob.cancel()
            }
        }

        override fun onError(e: Throwable) {
            onSuccess(1)
        }

    })
    return rootJob
}

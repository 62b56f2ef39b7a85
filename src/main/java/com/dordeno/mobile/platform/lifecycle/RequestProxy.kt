/*
 * Wraps RxJava requests so that, when flagged, they run only while the app process is in the
 * foreground, and optionally adds caching on top. A wrapped request does nothing until it is
 * subscribed. At that point it is either dispatched at once or parked in a shared queue if the app
 * is in the background. The foreground flag is written only by the lifecycle observer that
 * registerForegroundObserver installs, and each start event drains the queue. The flag starts
 * false, so registerForegroundObserver must be called before any queued request can run.
 */
package com.dordeno.mobile.platform.lifecycle

import androidx.lifecycle.ProcessLifecycleOwner
import cache.CacheManager
import cache.CacheModel
import com.dordeno.mobile.platform.httpcore.BaseResponse
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 请求注册前后台代理，缓存请求代理
 */
class RequestProxy {

    /**
     * 该类表示请求的结果发射器
     */
    private data class EmitterWrapper<T : BaseResponse>(val observablePair: Pair<ObservableEmitter<T>, Observable<T>>? = null, val singlePair: Pair<SingleEmitter<T>, Single<T>>? = null)

    /**
     * Written by the lifecycle callbacks on the main thread and read by whichever thread
     * subscribes, so volatile makes each change visible across threads. Because it starts false,
     * every wrapped request is queued until the first start event.
     */
    @Volatile
    private var foreground = false

    /**
     * 缓存前后台待处理的请求
     */
    private val pendingRequests = ConcurrentLinkedQueue<EmitterWrapper<out BaseResponse>>()

    @Suppress("unchecked_cast")
    private fun <T : BaseResponse> subscribeObservable(emitter: ObservableEmitter<T>, request: Observable<T>) {
        // The check happens at subscription time, not when wrapObservable built the wrapper.
        if (!foreground) {
            // Requests made in the background are queued unsubscribed; the real request runs only
            // after the next foreground event dispatches it, or at once if that event came while
            // it was being queued.
            pendingRequests.add(EmitterWrapper(Pair(emitter, Observable.just(true).flatMap { request })))
            drainIfForeground()
        } else {
            dispatchWrapper(EmitterWrapper(Pair(emitter, request)))
        }
    }

    @Suppress("unchecked_cast")
    private fun <T : BaseResponse> subscribeSingle(emitter: SingleEmitter<T>, request: Single<T>) {
        // Follows the same queue-or-dispatch rule as the Observable path. The wrapper holds only
        // the single pair, so dispatchWrapper takes its Single branch.
        if (!foreground) {
            pendingRequests.add(EmitterWrapper(null, Pair(emitter, Single.just(true).flatMap { request })))
            drainIfForeground()
        } else {
            dispatchWrapper(EmitterWrapper(null, Pair(emitter, request)))
        }
    }

    /**
     * Dispatches queued requests in FIFO order until the queue is empty or the flag turns false.
     * It can run on the main thread after a start event or on a subscribing thread, and poll hands
     * each entry to only one caller.
     */
    private fun drainIfForeground() {
        while (foreground) {
            // Entries still queued when the app goes to the background stay there for the next
            // drain.
            val wrapper = pendingRequests.poll() ?: return
            try {
                dispatchWrapper(wrapper)
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    /**
     * Each subscription to the returned Observable gets its own emitter and runs the foreground
     * check afresh.
     */
    private fun <T : BaseResponse> wrapObservable(request: Observable<T>): Observable<T> =
            Observable.create { emitter -> subscribeObservable(emitter, request) }

    private fun <T : BaseResponse> wrapSingle(request: Single<T>): Single<T> =
            Single.create { emitter -> subscribeSingle(emitter, request) }

    /**
     * Subscribes the stored request and forwards every signal to the stored emitter. Passing the
     * upstream Disposable to setDisposable means that disposing the caller's subscription also
     * disposes the request.
     */
    private fun <T : BaseResponse> dispatchWrapper(wrapper: EmitterWrapper<T>) {
        if (wrapper.observablePair != null) {
            wrapper.observablePair.second.subscribe(object : io.reactivex.Observer<T> {
                override fun onNext(t: T) {
                    wrapper.observablePair.first.onNext(t)
                }

                override fun onComplete() {
                    wrapper.observablePair.first.onComplete()
                }

                override fun onError(e: Throwable) {
                    wrapper.observablePair.first.onError(e)
                }

                override fun onSubscribe(d: Disposable) {
                    wrapper.observablePair.first.setDisposable(d)
                }
            })
        }
        // This is checked separately, but every wrapper built here sets exactly one of the two
        // pairs.
        if (wrapper.singlePair != null) {
            wrapper.singlePair.second

                    .subscribe(object : SingleObserver<T> {
                        override fun onSubscribe(d: Disposable) {
                            wrapper.singlePair.first.setDisposable(d)
                        }

                        override fun onSuccess(t: T) {
                            wrapper.singlePair.first.onSuccess(t)
                        }

                        override fun onError(e: Throwable) {
                            wrapper.singlePair.first.onError(e)
                        }
                    })
        }
    }

    /**
     * 注册前后台监听器，仅需调用一次.
     */
    fun registerForegroundObserver() {
        // Posting to the main thread keeps addObserver on that thread, whatever thread this method
        // is called from.
        AndroidSchedulers.mainThread().scheduleDirect {
            //请求触发注册前后台监听
            ProcessLifecycleOwner.get().lifecycle.addObserver(
                    object : ForegroundRequestObserver {

                        // If the process is already started when the observer is added, the
                        // lifecycle replays the start event at once. The flag is set before
                        // draining so that the drain loop runs.
                        override fun onAppForeground() {
                            foreground = true
                            // 执行等待的请求
                            drainIfForeground()
                        }

                        // Only the flag changes here. Requests already dispatched keep running,
                        // and only later subscriptions are queued.
                        override fun onAppBackground() {
                            foreground = false
                        }
                    })
        }
    }

    /**
     * 请求模型
     * @param registerForeground 是否注册前后台
     * @param cacheModel 是否使用缓存
     */
    class RequestModel<T> @JvmOverloads constructor(val registerForeground: Boolean = true, val cacheModel: CacheModel<T>? = null) {
        /**
         * Equality uses both fields, which matches hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RequestModel<*>) return false
            if (registerForeground != other.registerForeground) return false
            if (cacheModel != other.cacheModel) return false
            return true
        }

        override fun hashCode(): Int {
            // For example, true with a null cacheModel gives 31 * 1 + 0 = 31.
            var result = if (registerForeground) 1 else 0
            result = 31 * result + (cacheModel?.hashCode() ?: 0)
            return result
        }


        override fun toString(): String {
            return "RequestModel(registerForeground=$registerForeground, cacheModel=$cacheModel)"
        }

    }

    /**
     * 添加缓存
     */
    @JvmOverloads
    fun <T : BaseResponse> applyCache(requestObservable: Observable<T>, model: RequestModel<T>?): Observable<T> {
        // A null model skips both foreground wrapping and caching.
        if (model == null) {
            return requestObservable
        }
        // Foreground wrapping is applied first, and the cacheRequest extension from CacheManager
        // then wraps that result, receiving cacheModel even when it is null.
        return with(CacheManager) { (if (model.registerForeground)
            wrapObservable(requestObservable) else requestObservable).cacheRequest(model.cacheModel) }

    }

    /**
     * 根据 registerForeground 决定是否包装为仅在前台执行的请求
     */
    @JvmOverloads
    fun <T : BaseResponse> maybeWrapSingle(requestSingle: Single<T>, registerForeground: Boolean = true): Single<T> {
        // Because the default is true, Java callers using the one-argument overload get foreground
        // gating.
        return if (registerForeground) wrapSingle(requestSingle)
        else
            requestSingle
    }

}

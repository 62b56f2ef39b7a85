/*
 * Applies one end signal to any of the five RxJava stream types through compose. Each apply wraps
 * its upstream in an operator that subscribes to end alongside it and stops the upstream at end's
 * first item. How the result then terminates depends on the type.
 */
package com.velnonex.rxlifehelper

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import org.reactivestreams.Publisher

/**
 * Ends a stream when [end] signals (a lifecycle event, a view detach): an Observable/Flowable
 * completes, a Single/Maybe/Completable fails with CancellationException.
 */
class RxLifeTransformer<T>(private val end: Observable<*>) :
    ObservableTransformer<T, T>, SingleTransformer<T, T>, MaybeTransformer<T, T>,
    FlowableTransformer<T, T>, CompletableTransformer {

    /**
     * take(1) makes a single item enough, since the lifecycle and detach signals of RxLifeHelper
     * never complete on their own.
     */
    private fun endSignal(): Completable = end.take(1).ignoreElements()

    override fun apply(upstream: Observable<T>): ObservableSource<T> = upstream.takeUntil(end)

    override fun apply(upstream: Single<T>): SingleSource<T> = upstream.takeUntil(endSignal())

    override fun apply(upstream: Maybe<T>): MaybeSource<T> = upstream.takeUntil(end.firstElement())

    /**
     * LATEST lets end's items through without any downstream requests.
     */
    override fun apply(upstream: Flowable<T>): Publisher<T> =
        upstream.takeUntil(end.toFlowable(io.reactivex.BackpressureStrategy.LATEST))

    /**
     * Whichever of the two terminates first wins and the other is disposed, so an end signal makes
     * the result complete.
     */
    override fun apply(upstream: Completable): CompletableSource = upstream.ambWith(endSignal())
}

package com.dordeno.moblie.component.feedback.detail

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * A RxJava Function that implements a retry policy with fixed delay.
 *
 * @param maxRetries The maximum number of retry attempts.
 * @param retryDelayMillis The delay in milliseconds between retries.
 */
class RetryWithDelay(
    private val maxRetries: Int,
    private val retryDelayMillis: Int
) : Function<Flowable<out Throwable>, Publisher<*>> {

    companion object

    /**
     * The count belongs to the instance and is never reset, so every stream sharing one instance
     * draws on the same budget.
     */
    private var retryCount = 0

    @Throws(Exception::class)
    override fun apply(attempts: Flowable<out Throwable>): Publisher<*> {
        return attempts.flatMap { throwable ->
            retryCount++
            if (retryCount <= maxRetries) {
                Flowable.timer(retryDelayMillis.toLong(), TimeUnit.MILLISECONDS)
            } else {
                // Max retries reached, propagate the error
                Flowable.error(throwable)
            }
        }
    }
}

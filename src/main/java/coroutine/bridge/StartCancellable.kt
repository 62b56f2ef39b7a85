package coroutine.bridge

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

internal fun Continuation<*>.resumeWithException(exception: Throwable) {
    resumeWithFailure(exception)
}

/**
 * Fails this continuation with [exception], then rethrows it.
 */
private fun Continuation<*>.resumeWithFailure(exception: Throwable) {
    // The completion sees the failure, and the caller still gets the exception thrown.
    resumeWith(Result.failure(exception))
    throw exception
}

/**
 * A failure while starting, including during interception, goes to fatalCompletion instead of this
 * continuation.
 */
internal inline fun Continuation<Unit>.startCoroutineOrFail(fatalCompletion: Continuation<*>) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        // Invoke fail on the original continuation
        fatalCompletion.resumeWithException(e)
    }
}

/**
 * Starts this coroutine with result type [T] as cancellable coroutine.
 */
public fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) {
    try {
        // Any throw during creation, interception or the first resume goes to completion and is
        // then rethrown.
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}

/**
 * Starts this coroutine with receiver type [R] and result type [T] as cancellable coroutine,
 * passing [onCancellation] on to the cancellable resume.
 */
public fun <R, T> (suspend R.() -> T).startCoroutineCancellableWithReceiver(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) = try {
    createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
} catch (e: Throwable) {
    completion.resumeWithException(e)
}

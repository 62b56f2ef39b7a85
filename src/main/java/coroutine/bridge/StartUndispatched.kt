/*
 * Starts suspending lambdas immediately on the calling thread, and runs blocks inside a
 * ScopeCoroutine with their outcome returned directly. The start functions apply the completion's
 * thread context for the first synchronous run and deliver its value or exception to the
 * completion. The scope runners return COROUTINE_SUSPENDED whenever the caller must wait, else the
 * final value or a rethrown failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.bridge

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

/** Runs this coroutine right away in the caller's thread, with the completion's thread context. */
internal fun <T> (suspend () -> T).startCoroutineUndispatched(completion: Continuation<T>) {
    // Debug probes may wrap the completion here, so every later resume goes through
    // actualCompletion rather than completion.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // Thread-context elements of the completion apply only while the first segment runs;
        // finally restores the caller's values even when the lambda throws.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw before the first suspension reaches the completion as a failure instead of the
        // caller, and the return skips the success delivery.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended lambda resumes the completion later by itself, so only an immediate value is
    // delivered here.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/** Runs this coroutine with [receiver] right away in the caller's thread, with the completion's thread context. */
internal fun <R, T> (suspend R.() -> T).startCoroutineUndispatchedWithReceiver(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs [block] in [coroutine] right away and returns its final state,
 * or [COROUTINE_SUSPENDED] while it is still pending.
 */
internal fun <T, R> runBlockInScope(
    coroutine: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        // A synchronous throw becomes CompletedExceptionally, so it takes the same completion path
        // as a returned value.
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = coroutine.makeCompletingOnce(result)
    // Active children keep the scope completing, so the caller suspends until the scope itself
    // completes.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        throw recoverStackTrace(state.cause, coroutine.uCont)
    }
    return state.unboxState()
}

/**
 * Same as [runBlockInScope], except that a timeout raised by [coroutine] itself
 * falls back to the block's own result.
 */
internal fun <T, R> runBlockInScopeChecked(
    coroutine: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = coroutine.makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val exception = state.cause
        // Only a timeout raised by this same coroutine is tolerated; any other failure, including
        // another scope's timeout, is rethrown.
        if (!(exception is TimeoutCancellationException && exception.coroutine === coroutine)) {
            throw recoverStackTrace(exception, coroutine.uCont)
        }
        // Example: the scope timed out but the block returned 5, so 5 is returned; had the block
        // thrown, its own exception is rethrown instead.
        if (result is CompletedExceptionally) {
            throw recoverStackTrace(result.cause, coroutine.uCont)
        }
        return result
    }
    return state.unboxState()
}

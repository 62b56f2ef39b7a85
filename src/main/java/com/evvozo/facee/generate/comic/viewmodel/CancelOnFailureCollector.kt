/*
 * Cancels the held scope when -1 arrives, the value MockProgressPoll emits on inactivity; other
 * values are ignored.
 */
package com.evvozo.facee.generate.comic.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 取消协程流
 */
class CancelOnFailureCollector(private val m: CoroutineScope) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value == -1) {
            m.cancel()
        }
    }
}

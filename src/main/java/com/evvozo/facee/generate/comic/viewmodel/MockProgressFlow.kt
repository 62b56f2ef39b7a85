/*
 * Drives a simulated progress value on the view model, raising it by one every 200 ms up to a
 * ceiling tied to the current step. Each tick first checks makeSuccess; a non-null result sets
 * progress to 100 and emits 100. If the coroutine is no longer active, it emits -1, which
 * CancelOnFailureCollector turns into scope cancellation.
 */
package com.evvozo.facee.generate.comic.viewmodel

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * 执行 mock 状态轮询
 */
suspend fun FlowCollector<Int>.MockProgressPoll(model: TemplateFaceFusionViewModel) {
    // Nothing is emitted when progress has already reached 100.
    if (model.mockProgressCurrent >= 100) {
        return
    }
    if (!coroutineContext.isActive) {
        emit(-1)
        return
    }
    delay(200)
    while (true) {
        model.mockProgress.p(model.mockProgressCurrent)
        val success = model.makeSuccess.f()
        if (success != null) {
            model.mockProgress.p(100)
            emit(100)
            return
        }
        // Example: starting at 30 during step_query, it takes 30 ticks (about 6 s) to reach the 60
        // cap, then holds there until the step changes.
        when (model.stepCurrent) {
            model.step_uoload -> {
                model.mockProgressCurrent =
                    if (model.mockProgressCurrent >= 20) 20 else model.mockProgressCurrent + 1
            }
            model.step_make -> {
                model.mockProgressCurrent =
                    if (model.mockProgressCurrent >= 30) 30 else model.mockProgressCurrent + 1
            }
            model.step_query -> {
                model.mockProgressCurrent =
                    if (model.mockProgressCurrent >= 60) 60 else model.mockProgressCurrent + 1
            }
            model.step_download -> {
                model.mockProgressCurrent =
                    if (model.mockProgressCurrent >= 80) 80 else model.mockProgressCurrent + 1
            }
            else -> {
                model.mockProgressCurrent = model.mockProgressCurrent + 1
            }
        }
        if (model.mockProgressCurrent >= 100) {
            return
        }
        if (!coroutineContext.isActive) {
            emit(-1)
            return
        }
        delay(200)
    }
}

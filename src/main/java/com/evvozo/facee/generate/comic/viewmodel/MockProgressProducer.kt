/*
 * Drives a fake progress bar through state shared with the view model. mockProgressCurrent is the
 * counter, mockProgress is the published value, stepCurrent picks the cap and makeSuccess ends the
 * loop.
 */
package com.evvozo.facee.generate.comic.viewmodel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * 模拟进度：每 200ms 按当前步骤（上传、制作、查询、下载）递增进度：
 *   - 各步骤进度上限依次为 20/30/60/80，其他步骤不设上限；
 *   - 制作成功时：进度设为 100 并以 100 结束；
 *   - 协程不再活跃时：以 -1 结束
 *
 */
internal class MockProgressProducer(private val viewModel: TemplateFaceFusionViewModel) {
    suspend fun produce(collector: FlowCollector<Int>) {
        // A counter that has already finished ends the flow at once with no emission.
        if (viewModel.mockProgressCurrent >= 100) return
        if (!coroutineContext.isActive) {
            collector.emit(-1)
            return
        }
        delay(200L)
        while (true) {
            viewModel.mockProgress.value = viewModel.mockProgressCurrent
            if (viewModel.makeSuccess.value != null) {
                viewModel.mockProgress.value = 100
                collector.emit(100)
                return
            }
            viewModel.mockProgressCurrent = nextProgress()
            // Reaching 100 by counting ends the flow without emitting anything.
            if (viewModel.mockProgressCurrent >= 100) return
            if (!coroutineContext.isActive) {
                collector.emit(-1)
                return
            }
            delay(200L)
        }
    }

    /**
     * Each step caps the counter. For example, during step_make a counter at 30 stays at 30 on
     * every tick until the step changes, and a counter above the cap drops back to it.
     */
    private fun nextProgress(): Int {
        val c = viewModel.mockProgressCurrent
        return when (viewModel.stepCurrent) {
            viewModel.step_uoload -> if (c >= 20) 20 else c + 1
            viewModel.step_make -> if (c >= 30) 30 else c + 1
            viewModel.step_query -> if (c >= 60) 60 else c + 1
            viewModel.step_download -> if (c < 80) c + 1 else 80
            else -> c + 1
        }
    }
}

/*
 * Simulates generation progress for TemplateFaceFusionViewModel by raising its mockProgressCurrent
 * by one every 200 ms, held at a ceiling set by the current step. Each pass hands the value to
 * mockProgress.p, and once makeSuccess.f() returns a non-null pair it emits 100 and stops. It
 * emits -1 and stops if the coroutine is no longer active. The counter lives on the view model, so
 * a later collection resumes from its value.
 */
package com.evvozo.facee.generate.comic.viewmodel

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * 模拟生成进度
 */
private class MockProgressCollector(private val viewModel: TemplateFaceFusionViewModel) {

    suspend fun collect(collector: FlowCollector<Int>) {
        // When progress has already reached 100, nothing is emitted and collection ends at once.
        if (viewModel.mockProgressCurrent >= 100) {
            //当前模拟的进度已经完成，则跳过
            return
        }
        if (!currentCoroutineContext().isActive) {
            collector.emit(-1)
            return
        }
        delay(200L)
        while (true) {
            viewModel.mockProgress.p(viewModel.mockProgressCurrent)
            //检查转换视频结果
            val pair = viewModel.makeSuccess.f()
            if (pair != null) {
                //转换已成功，生成视频已经完成
                viewModel.mockProgress.p(100)
                collector.emit(100)
                break
            }
            // Ceilings are 20 for step_uoload, 30 for step_make, 60 for step_query and 80 for
            // step_download; e.g. at 30 in step_query the value becomes 31, at 60 it stays 60
            // until stepCurrent changes, and a value above the ceiling is pulled down to it.
            when (viewModel.stepCurrent) {
                viewModel.step_uoload -> {
                    if (viewModel.mockProgressCurrent >= 20) {
                        viewModel.mockProgressCurrent = 20
                    } else {
                        viewModel.mockProgressCurrent += 1
                    }
                }
                viewModel.step_make -> {
                    if (viewModel.mockProgressCurrent >= 30) {
                        viewModel.mockProgressCurrent = 30
                    } else {
                        viewModel.mockProgressCurrent += 1
                    }
                }
                viewModel.step_query -> {
                    if (viewModel.mockProgressCurrent >= 60) {
                        viewModel.mockProgressCurrent = 60
                    } else {
                        viewModel.mockProgressCurrent += 1
                    }
                }
                viewModel.step_download -> {
                    if (viewModel.mockProgressCurrent >= 80) {
                        //不再继续
                        viewModel.mockProgressCurrent = 80
                    } else {
                        viewModel.mockProgressCurrent += 1
                    }
                }
                else -> {
                    viewModel.mockProgressCurrent += 1
                }
            }
            // Only the else branch can reach 100, so this ends the loop without emitting.
            if (viewModel.mockProgressCurrent >= 100) {
                //当前模拟的进度已经完成,则跳过
                break
            }
            if (!currentCoroutineContext().isActive) {
                //已失败或取消,则跳过
                collector.emit(-1)
                break
            }
            delay(200L)
        }
    }

}

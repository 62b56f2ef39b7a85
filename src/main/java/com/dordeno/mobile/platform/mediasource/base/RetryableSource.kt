/*
 * Base for attribution sources that retry: subclasses implement start and requestAttribution, and
 * scheduleRetry waits on a GlobalScope coroutine, then increments the shared retryCount and calls
 * requestAttribution again.
 */
package com.dordeno.mobile.platform.mediasource.base

import android.content.Context
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.mediasource.MediaSourceStorage

/**
 * 支持重试请求的媒体来源接口
 */
abstract class RetryableSource(val context: Context) {

    lateinit var listener: MediaSourceStorage
    //归因请求失败重试默认频率
    private val DefaultRetryInterval = 5 * 1000L
    //归因请求失败重试次数
    var retryCount = 0
    //最大重试次数
    var maxRetries = 5

    /**
     * 开始媒体来源归因
     */
    abstract fun start()

    /**
     * 请求归因
     */
    abstract fun requestAttribution()

    /**
     * 使用默认频率继续请求归因
     */
    fun scheduleDefaultRetry() {
        scheduleRetry(DefaultRetryInterval)
    }

    /**
     * 延迟一定时间继续进行归因请求
     */
    fun scheduleRetry(delayMills: Long) {
        // With maxRetries 5, counts 0 through 5 still pass, so up to six retries run.
        if (retryCount > maxRetries) return
        GlobalScope.launch {
            delay(delayMills)
            retryCount++
            requestAttribution()
        }
    }

}

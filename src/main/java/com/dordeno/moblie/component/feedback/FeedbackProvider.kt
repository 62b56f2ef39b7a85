package com.dordeno.moblie.component.feedback

import config.FeedbackConfig
import config.FeedbackConfig2

/**
 *  宿主提供信息
 */
interface FeedbackProvider {
    /**
     *  宿主提供配置信息
     */
    fun getConfig(): FeedbackConfig

    /**
     *  事件id参数
     */
    fun getStatistics(): FeedbackConfig2

    /**
     *  调用宿主接口
     */
    fun getHost(): FeedbackHost?
}

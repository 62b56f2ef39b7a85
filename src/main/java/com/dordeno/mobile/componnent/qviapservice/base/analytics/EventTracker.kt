package com.dordeno.mobile.componnent.qviapservice.base.analytics

import java.util.HashMap

/**
 *
 * 事件跟踪器
 *
 */
interface EventTracker {

    /**
     * 数据上报
     *
     * @param eventId 事件key
     * @param param 	扩展参数
     */
    fun trackEvent(eventId: String, param: HashMap<String, String?>)


}

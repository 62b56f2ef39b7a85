/*
 * Holds an ad configuration response as a list of AdConfig entries, each with display settings and
 * its own AdInfo ads; @Keep stops code shrinking from removing or renaming these classes.
 */
package com.dordeno.moblie.component.qvadconfig.model

import androidx.annotation.Keep
import com.dordeno.mobile.platform.httpcore.BaseResponse

@Keep
class AdConfigResp : BaseResponse() {
    // 每个广告位的广告列表
    var data: List<AdConfig> = ArrayList()

    @Keep
    class AdInfo {
        var name = ""
        var code = ""
        var blockNumber = ""
        var blockName = ""
    }

    @Keep
    class AdConfig {
        var count: Int = 0

        var disptype: Int = 0
        var interval: Int = 0
        var orderno: Int = 0
        var lang: String = ""
        var dispPos: String = ""
        /**
         * Starts at 2, while every other Int field here starts at 0.
         */
        var state: Int = 2

        // 自定义字段 json String
        var extend: String = ""
        var ad: List<AdInfo> = ArrayList()
    }
}

/*
 * Holds the payment parameters for one product or template: a channel key and a SKU id, plus an
 * optional template list, type and product codes.
 */
package com.dordeno.mobile.componnent.qviapservice.base.model

/**
 * 一个商品(或模板)的支付所相关的参数
 */
class PayInfo {

    /**
     * 支付通道Key
     */
    private val payChannelType: String

    /**
     * 所支付的商品Id
     */
    val skuId: String

    /**
     * 所支付商品对应的模板id。可能为空
     * eg. ["1", "2"]
     */
    val linkKeyList: List<String>? = null

    /**
     * 所支付某些功能对应的类型。可能为空。
     */
    val type: Int? = null

    /**
     * 消费请求中上报的商品编码列表。可能为空
     */
    val commodityCodeList: List<String>? = null

    /**
     * Only the channel key and the SKU id can be set here, so the optional fields stay null.
     */
    constructor(payChannelType: String, skuId: String) {
        this.payChannelType = payChannelType
        this.skuId = skuId
    }

}

package com.dordeno.mobile.componnent.qviapservice.base.callback

import android.content.Context

/**
 *
 * Pay 初始化需要的配置参数
 *
 */
interface PayConfig {

    /**
     * 用户 Token
     */
    val userToken: String?

    /**
     * 用户 Id
     */
    val userId: Long?

    /**
     * 用户国家代码
     */
    val countryCode: String?

    /**
     * appsflyer id
     */
    val appsflyerId: String?

    /**
     * 设备 Id
     */
    val deviceId: String?

    /**
     * 支付选项
     */
    val session: PayOptions?

    /**
     * 获取 context 对象
     */
    val context: Context?

    /**
     * 一次支付所需要的配置参数
     */
    interface PayOptions {
        /**
         * 支付的名字
         */
        val name: String?

        /**
         * 支付用的商品 id 列表
         */
        val goodsCodes: List<String>?

        /**
         * 支付使用的支付通道列表
         */
        val payCodes: List<String>?

        /**
         * 支付成功用来回调的接口
         */
        val callback: ResultCallback?

        /**
         * 这个支付需要用到的 template id
         */
        val templateIds: List<String>?
    }
}

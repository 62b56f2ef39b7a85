/*
 * Reports a request's success for a SKU id, a failure, or completion.
 */
package com.dordeno.mobile.componnent.qviapservice.base.callback

/**
 *
 * 请求结果回调
 */
interface ResultCallback {

    fun onResult(success: Boolean, skuId: String)

    fun onFinish()

    fun onFailure()

}

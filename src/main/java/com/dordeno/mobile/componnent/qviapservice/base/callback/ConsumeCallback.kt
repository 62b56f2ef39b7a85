/*
 * Reports a result with a success flag, an error code and a message, then completion.
 */
package com.dordeno.mobile.componnent.qviapservice.base.callback

interface ConsumeCallback {
    fun onResult(success: Boolean, errCode: Int, errMsg: String)

    fun onFinish()
}

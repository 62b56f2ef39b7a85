/*
 * Turns SnsAuthCallback into one lambda that takes the SNS id, while success and cancel do
 * nothing.
 */
package com.evvozo.facee.app

import android.os.Bundle
import c6.SnsAuthCallback

class UnAuthCallback(private val unAuthComplete: (Int) -> Unit) : SnsAuthCallback {

    /**
     * Only the id is passed on, and errorCode and errorMsg are dropped.
     */
    override fun onError(snsID: Int, errorCode: Int, errorMsg: String?) {
        unAuthComplete.invoke(snsID)
    }

    override fun onSuccess(sns_id: Int, params: Bundle?) {

    }

    override fun onCancel(snsId: Int) {

    }

    override fun onAuthComplete(snsId: Int) {
        unAuthComplete.invoke(snsId)
    }

}

/*
 * Callback for a payment result that records it on the activity and asks the activity whether
 * payment succeeded. On success it sets a persisted first-payment flag, writes the text length
 * limit and price into the collected data, and starts DID creation.
 */
package com.evvozo.facee.did.ui

import com.evvozo.facee.did.DidManager
import com.evvozo.facee.did.R
import com.evvozo.facee.did.bean.CollectData
import com.evvozo.facee.tools.MmkvUtils
import com.evvozo.facee.tools.ToastUtils

class PayResultHandler(
    private val activity: DIDActivity,
    private val collectData: CollectData
) : (Boolean?, Int, String) -> Unit {

    override fun invoke(payResult: Boolean?, textLength: Int, price: String) {
        // A null result is ignored entirely, so no flag is set and no toast is shown.
        if (payResult != null) {
            activity.setPayResult(payResult)
            if (activity.checkPaySuccess()) {
                MmkvUtils.putBoolean("did_pay_success_once", true)
                // collectData is changed in place, so the object passed to createDid carries the
                // new limit and price.
                collectData.run {
                    maxTextLength = textLength
                    this.price = price
                }
                DidManager.createDid(collectData)
            } else {
                ToastUtils.showResToast(activity, R.string.error)
            }
        }
    }
}

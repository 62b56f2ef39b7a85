/*
 * Holds one purchase's details for a SKU and entrance, with the channel fixed to a constant.
 * Transaction fields start null, resultCode -1 and isSubscription false, and only this class can
 * assign them.
 */
package billing

class PurchaseInfo(private val skuId: String, entrance: String) {
    private val payChannelType: String = "pay_channel_google"

    /**
     * 入口
     */
    val entrance: String

    var transactionId: String? = null
        private set
    var productPrice: String? = null
        private set
    var currency: String? = null
        private set
    var isSubscription = false
        private set
    var purchaseToken: String? = null
        private set
    var resultCode = -1
        private set

    var receiptData: String? = null
    var retryCount = 0
    var isCancelable = true

    init {
        this.entrance = entrance
    }

}

/*
 * Holds an order's payment channel and SKU, both fixed at construction, while the SKU list,
 * channel list and quantity stay settable.
 */
package billing

class PaymentOrder {
    private var payChannelType: String
    var skuId: String
        private set
    var skuList: List<String>? = null
    var channelList: List<String> = emptyList()
    var quantity: Int? = null

    constructor(payChannelType: String, skuId: String) {
        this.payChannelType = payChannelType
        this.skuId = skuId
    }
}

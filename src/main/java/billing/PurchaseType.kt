/*
 * Two purchase kinds, with ordinals TYPE_GOODS 0 and TYPE_VIP 1.
 */
package billing

enum class PurchaseType {
    /**
     * 普通商品
     */
    TYPE_GOODS,

    /**
     * vip
     */
    TYPE_VIP
}

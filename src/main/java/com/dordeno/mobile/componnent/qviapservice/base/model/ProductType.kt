/*
 * Marks a payment product as either ordinary goods or a VIP item.
 */
package com.dordeno.mobile.componnent.qviapservice.base.model

/**
 *
 * 支付产品类型
 *
 */
enum class ProductType {

    TYPE_GOODS,
    TYPE_VIP

}

/*
 * Delivery type sent as the integer deliveryType field of the V2 request, ORGANIC as 2 and
 * NONORGANIC as 3.
 */
package com.dordeno.moblie.component.qvadconfig

/**
 * 投放类型
 */
enum class DeliveryType(val value: Int) {
    ORGANIC(2),
    NONORGANIC(3),
}

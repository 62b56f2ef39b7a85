/*
 * User type sent as the string userType field of the V2 request, NEW as "1" and OLD as "2".
 */
package com.dordeno.moblie.component.qvadconfig

/**
 * 用户类型
 */
enum class UserType(val value: String) {
    NEW("1"),
    OLD("2")
}

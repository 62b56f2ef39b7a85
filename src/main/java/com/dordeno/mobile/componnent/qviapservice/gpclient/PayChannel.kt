/*
 * Lists the two payment channels, GP and SERVER.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient

enum class PayChannel {
    GP, SERVER
}

package com.dordeno.mobile.componnent.qviapservice.gpclient

import com.android.billingclient.api.m

class GpPurchaseState {
    var state = 0

    var purchases:MutableList<m> = mutableListOf()
}

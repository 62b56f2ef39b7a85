/*
 * Receives a bid string. It passes the bid to EasyPhotosActivity.c0 and then calls
 * TemplateUnlockHandler.onUnlocked with the templateCode from G(activity), the isNeedAd flag,
 * z(activity) and the remainTickets value fixed at construction.
 */
package com.huantansheng.easyphotos.ui

import unlock.TemplateUnlockHandler

internal class TemplateBidCallback(
    private val activity: EasyPhotosActivity,
    private val isNeedAd: Boolean,
    private val remainTickets: Long
) : (String) -> Unit {
    override fun invoke(bid: String) {
        EasyPhotosActivity.c0(activity, bid)
        TemplateUnlockHandler.onUnlocked(
            activity,
            EasyPhotosActivity.G(activity).templateCode,
            isNeedAd,
            EasyPhotosActivity.z(activity),
            remainTickets
        )
    }
}

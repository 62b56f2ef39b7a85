/*
 * Returns true only when the remote config value facee_use_osshost equals 1. A missing value or
 * any thrown exception yields false.
 */
package com.evvozo.facee.generate.comic.viewmodel

import remote.AppConfigFetcher

internal object UseOssHostFlag : () -> Boolean {
    override fun invoke(): Boolean {
        val flag = try {
            AppConfigFetcher.getAppConfig()?.data?.efficacyList?.get("facee_use_osshost")?.asInt
        } catch (t: Throwable) {
            null
        } ?: 0
        return flag == 1
    }
}

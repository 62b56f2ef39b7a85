/*
 * Loads ad items as an Observable list, maps each item to server parameters, and reloads; reported
 * parameters default to null.
 */
package com.dordeno.moblie.component.adclient

import com.dordeno.jallarix.ads.entity.AdServerParam
import io.reactivex.Observable

interface AdRequestProvider<out T> {
    fun loadItems(): Observable<List<@UnsafeVariance T>>

    fun getServerParam(item: @UnsafeVariance T): AdServerParam

    fun getReportedParams(item: @UnsafeVariance T): HashMap<Int, List<String>>? = null

    fun reload()
}

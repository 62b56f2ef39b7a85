/*
 * Holds one process-wide VivaIapManager, built on the first getInstance call, whose appraiser
 * starts as a DefaultAppraiser.
 */
package com.dordeno.mobile.componnent.qviapservice.vivaclient

import com.dordeno.jallarix.vivaiap.warehouse.Appraiser

import iapcore.DefaultAppraiser
import iapmodel.IapGoods

open class VivaIapManager private constructor() {

    private var appraiser: Appraiser<IapGoods> = DefaultAppraiser()

    companion object {
        fun getInstance() = lazyInstance.value

        // SYNCHRONIZED mode means concurrent first calls still build exactly one instance.
        private val lazyInstance: Lazy<VivaIapManager> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
                VivaIapManager()
            }
    }

    fun getAppraiser() = appraiser

}

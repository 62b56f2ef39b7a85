/*
 * Singleton Runnable with no state, whose run only calls IapManager.init().
 */
package com.evvozo.facee.app

import app.iap2.IapManager

internal object InitRunnable : Runnable {
    override fun run() {
        IapManager.init()
    }
}

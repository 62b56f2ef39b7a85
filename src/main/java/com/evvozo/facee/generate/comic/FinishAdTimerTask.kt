/*
 * Timer task that closes the ad activity through the router when it fires.
 */
package com.evvozo.facee.generate.comic

import com.evvozo.facee.router.AppRouterMgr
import java.util.TimerTask

class FinishAdTimerTask : TimerTask() {
    override fun run() {
        AppRouterMgr.getInstance().finishGoogleAdActivity()
    }
}

package com.evvozo.facee.generate.comic.share

import org.greenrobot.eventbus.EventBus
import com.evvozo.facee.tools.Placeholder

/**
 * Runs 500 ms after an image save and passes a new Placeholder to EventBus.getDefault().i.
 */
object ScanEventRunnable : Runnable {
    override fun run() {
        EventBus.getDefault().post(Placeholder())
    }
}

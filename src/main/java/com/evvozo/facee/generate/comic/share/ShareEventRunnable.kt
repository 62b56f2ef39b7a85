package com.evvozo.facee.generate.comic.share

import org.greenrobot.eventbus.EventBus
import com.evvozo.facee.tools.Placeholder

/**
 * Runs 500 ms after a downloaded file is saved and passes a new Placeholder to EventBus.getDefault().i.
 */
internal object ShareEventRunnable : Runnable {
    override fun run() {
        EventBus.getDefault().post(Placeholder())
    }
}

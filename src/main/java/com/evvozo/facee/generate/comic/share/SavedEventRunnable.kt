/*
 * Each time this singleton runs, it posts a new ShareSavedEvent to the default EventBus.
 */
package com.evvozo.facee.generate.comic.share

import com.evvozo.facee.tools.ShareSavedEvent
import org.greenrobot.eventbus.EventBus

object SavedEventRunnable : Runnable {
    override fun run() {
        EventBus.getDefault().post(ShareSavedEvent())
    }
}

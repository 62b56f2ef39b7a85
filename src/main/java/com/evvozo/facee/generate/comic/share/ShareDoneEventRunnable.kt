/*
 * When run, it posts a new ShareSavedEvent, the same event type SavedEventRunnable posts.
 */
package com.evvozo.facee.generate.comic.share

import com.evvozo.facee.tools.ShareSavedEvent
import org.greenrobot.eventbus.EventBus

object ShareDoneEventRunnable : Runnable {
    override fun run() {
        EventBus.getDefault().post(ShareSavedEvent())
    }
}

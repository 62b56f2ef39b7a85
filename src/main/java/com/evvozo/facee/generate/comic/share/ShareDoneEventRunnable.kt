package com.evvozo.facee.generate.comic.share

import com.evvozo.facee.tools.ShareSavedEvent
import f8.c_2

/**
 * Posts the same ShareSavedEvent type as SavedEventRunnable, but from the download path.
 */
object ShareDoneEventRunnable : Runnable {
    override fun run() {
        c_2.c().j(ShareSavedEvent())
    }
}

package com.evvozo.facee.generate.comic.share

import com.evvozo.facee.tools.ShareSavedEvent
import f8.c_2

/**
 * A single shared instance, so repeated postDelayed calls reuse one runnable. It posts a
 * ShareSavedEvent.
 */
object SavedEventRunnable : Runnable {
    override fun run() {
        c_2.c().j(ShareSavedEvent())
    }
}

package com.evvozo.facee.generate.comic.share

import af.c_2
import com.evvozo.facee.tools.Placeholder

/**
 * Runs 500 ms after a downloaded file is saved and passes a new Placeholder to c_2.c().i.
 */
internal object ShareEventRunnable : Runnable {
    override fun run() {
        c_2.c().i(Placeholder())
    }
}

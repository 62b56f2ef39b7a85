package com.evvozo.facee.generate.comic.share

import af.c_2
import com.evvozo.facee.tools.Placeholder

/**
 * Runs 500 ms after an image save and passes a new Placeholder to c_2.c().i.
 */
object ScanEventRunnable : Runnable {
    override fun run() {
        c_2.c().i(Placeholder())
    }
}

package com.evvozo.facee.generate.comic.engine.view

import android.content.Context

class ModeGestureHandler(context: Context) : AbstractGestureHandler(context) {

    private var mode2 = 0

    /**
     * Scaling is allowed only while mode2 is 0; rotation in every mode2 but 3.
     */
    override fun canScale(): Boolean = mode2 == 0

    override fun canRotate(): Boolean = mode2 != 3
}

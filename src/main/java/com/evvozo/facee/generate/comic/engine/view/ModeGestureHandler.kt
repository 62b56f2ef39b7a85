package com.evvozo.facee.generate.comic.engine.view

import android.content.Context

class ModeGestureHandler(context: Context) : AbstractGestureHandler(context) {

    private var editMode = 0

    /**
     * Scaling is allowed only while editMode is 0; rotation in every editMode but 3.
     */
    override fun canScale(): Boolean = editMode == 0

    override fun canRotate(): Boolean = editMode != 3
}

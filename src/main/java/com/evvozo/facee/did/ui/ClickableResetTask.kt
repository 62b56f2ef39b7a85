/*
 * Runnable posted by ThrottledClickListener after its delay to make the view clickable again.
 */
package com.evvozo.facee.did.ui

import android.view.View

class ClickableResetTask(
    private val v: View,
) : Runnable {
    override fun run() {
        v.isClickable = true
    }
}

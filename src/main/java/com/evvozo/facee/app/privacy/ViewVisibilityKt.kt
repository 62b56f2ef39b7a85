package com.evvozo.facee.app.privacy

import android.view.View

/**
 * Assigns only on change, skipping redundant visibility writes.
 */
fun View.hide() {
    val goneVisibility = View.GONE
    if (this.visibility != goneVisibility) {
        this.visibility = goneVisibility
    }
}

/**
 * Same as hide(): the assignment is skipped when already visible.
 */
fun View.show() {
    val visibleVisibility = View.VISIBLE
    if (this.visibility != visibleVisibility) {
        this.visibility = visibleVisibility
    }
}

/*
 * Changes visibility only when the current value differs, so repeated calls on a view already in
 * that state write nothing.
 */
package com.evvozo.facee.app.privacy

import android.view.View

fun View.gone() {
    if (this.visibility != View.GONE) {
        this.visibility = View.GONE
    }
}

fun View.visible() {
    if (this.visibility != View.VISIBLE) {
        this.visibility = View.VISIBLE
    }
}

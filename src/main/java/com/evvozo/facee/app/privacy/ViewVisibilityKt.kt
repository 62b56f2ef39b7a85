/*
 * Extensions that set visibility to GONE or VISIBLE, assigning only when the value differs.
 */
package com.evvozo.facee.app.privacy

import android.view.View

fun View.hide() {
    if (this.visibility != View.GONE) {
        this.visibility = View.GONE
    }
}

fun View.show() {
    if (this.visibility != View.VISIBLE) {
        this.visibility = View.VISIBLE
    }
}

/*
 * Visibility helpers. hide uses GONE, so the view also gives up its layout space. Both helpers
 * write only when the state differs.
 */
package app.ext

import android.view.View

fun View.hide() {
    val originVisibility = visibility
    if (originVisibility != View.GONE) {
        visibility = View.GONE
    }
}

fun View.show() {
    val originVisibility = visibility
    if (originVisibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

fun View.setVisible(isShow: Boolean) {
    when (isShow) {
        true -> show()
        false -> hide()
    }
}

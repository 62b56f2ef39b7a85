/*
 * Helpers that set a TextView's color from a resource and its size in sp, and switch a view's
 * visibility through the show and hide extensions.
 */
package com.evvozo.facee.app.privacy

import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.TextView

fun setTextColorRes(textView: TextView, color: Int) {
    textView.setTextColor(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.resources.getColor(color, null)
        } else {
            @Suppress("DEPRECATION")
            textView.resources.getColor(color)
        }
    )
}

fun setTextSizeSp(textView: TextView, size: Float) {
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
}

fun setVisibleOrGone(view: View, isVisibleOrGone: Boolean) {
    if (isVisibleOrGone) {
        view.show()
    } else {
        view.hide()
    }
}

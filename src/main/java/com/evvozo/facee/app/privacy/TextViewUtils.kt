/*
 * Static helpers, exposed to Java as TextViewUtils, that set a TextView's colour from a colour
 * resource, its size in sp, and a view's visibility through the View extensions.
 */
@file:JvmName("TextViewUtils")

package com.evvozo.facee.app.privacy

import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes

/**
 * 设置文字颜色，可适配 Android 6，使用 R.color 资源
 */
fun setTextColorRes(textView: TextView, @ColorRes colorResId: Int) {
    textView.setTextColor(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later, the overload with a null theme is used, and older releases fall
            // back to the single-argument call.
            textView.resources.getColor(colorResId, null)
        } else {
            textView.resources.getColor(colorResId)
        }
    )
}

/**
 * 设置文字大小，单位 sp
 */
fun setTextSizeSp(textView: TextView, size: Float) {
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
}
fun setVisible(view: View, show: Boolean) {
    // False maps to GONE, not INVISIBLE, so the view also gives up its layout space.
    if (show) view.visible() else view.gone()
}

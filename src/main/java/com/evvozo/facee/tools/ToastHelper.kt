/*
 * Shows short toasts from a text or a string resource; show is another name for showToastRes.
 */
package com.evvozo.facee.tools

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Short toasts from a text or a string resource.
 */
object ToastHelper {

    @JvmStatic
    fun showToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToastRes(context: Context, @StringRes resId: Int) {
        // This makeText overload loads the text from resId, so an unknown id throws
        // Resources.NotFoundException.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(context: Context, @StringRes resId: Int) = showToastRes(context, resId)
}

/*
 * Shows a short text toast, and does nothing when the context is null.
 */
package com.evvozo.facee.tools

import android.content.Context
import android.widget.Toast

object ToastUtil {

    @JvmStatic
    fun showTextToast(context: Context?, msg: String) {
        if (context == null) return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}

/*
 * Shows a long toast pinned to the top of the screen, with a custom view that displays the image
 * at the given url.
 */
package com.evvozo.facee.did.util

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.ext.loadString
import com.evvozo.facee.did.R
import com.evvozo.facee.tools.AppContext

object ImageToast {

    fun show(url: String) {
        // Any exception thrown while inflating, loading or showing is caught and dropped, so a
        // failure shows nothing and never reaches the caller.
        kotlin.runCatching {
            Toast(AppContext.getApplication()).apply {
                duration = Toast.LENGTH_LONG
                val view = View.inflate(AppContext.getApplication(), R.layout.layout_did_toast, null)
                val imageView = view.findViewById<ImageView>(R.id.iv_img)!!
                imageView.loadString(url)
                setView(view)
                setGravity(Gravity.TOP, 0, 0)
                show()
            }
        }
    }
}

/*
 * Holds view helpers: an ImageView loader that dispatches on the argument's runtime type, and a
 * setter for a view's top margin.
 */
package com.evvozo.facee.common.binding

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ext.loadAny
import app.ext.loadBitmap
import app.ext.loadBytes
import app.ext.loadDrawable
import app.ext.loadFile
import app.ext.loadResource
import app.ext.loadString
import app.ext.loadUri
import java.io.File

//********************* ImageView start *****************************************//
fun ImageView.loadImage(any: Any?) {
    try {
        // Branches are checked in order, so an Int is treated as a resource id and any unmatched
        // type goes to loadAny.
        when (any) {
            // Null goes to the String loader.
            null -> loadString(null)
            is String -> loadString(any)
            is Uri -> loadUri(any)
            is File -> loadFile(any)
            is Int -> loadResource(any)
            is Drawable -> loadDrawable(any)
            is Bitmap -> loadBitmap(any)
            is ByteArray -> loadBytes(any)
            else -> loadAny(any)
        }
    } catch (e: Exception) {
        // Loader errors are printed and swallowed, so callers never see them.
        e.printStackTrace()
    }
}
//********************* ImageView end *****************************************//

//********************* view start *****************************************//
//设置Margin
fun View.setTopMargin(marginTop: Int) {
    // Throws ClassCastException when the params are not MarginLayoutParams. The value is in
    // pixels.
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.topMargin = marginTop
    // Reassigning the params makes the view request a new layout, so the margin takes effect.
    this.layoutParams = layoutParams
}
//********************* view end *****************************************//

/*
 * Data binding adapters. loadImg passes a value of any type to the matching ImageView load
 * extension by its runtime type, and android:layout_marginTop sets the top margin in pixels from
 * an Int.
 */
package com.evvozo.facee.common.binding

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import app.ext.loadAny
import app.ext.loadBitmap
import app.ext.loadBytes
import app.ext.loadDrawable
import app.ext.loadFile
import app.ext.loadResource
import app.ext.loadString
import app.ext.loadUri
import java.io.File

object BindingAdapters {

    @JvmStatic
    @BindingAdapter("loadImg")
    fun loadImage(iv: ImageView, any: Any?) {
        try {
            when (any) {
                // Null is passed to loadString rather than skipped, so a null binding value still
                // produces a load call.
                null -> {
                    iv.loadString(null)
                }
                is String -> {
                    iv.loadString(any)
                }
                is Uri -> {
                    iv.loadUri(any)
                }
                is File -> {
                    iv.loadFile(any)
                }
                is Int -> {
                    iv.loadResource(any)
                }
                is Drawable -> {
                    iv.loadDrawable(any)
                }
                is Bitmap -> {
                    iv.loadBitmap(any)
                }
                is ByteArray -> {
                    iv.loadBytes(any)
                }
                else -> {
                    iv.loadAny(any)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    @BindingAdapter("android:layout_marginTop")
    fun setMarginTop(view: View, top: Int) {
        // The cast throws if layoutParams is null or is not MarginLayoutParams. Assigning the
        // params back makes the view apply the margin.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = top
        view.layoutParams = layoutParams
    }

}

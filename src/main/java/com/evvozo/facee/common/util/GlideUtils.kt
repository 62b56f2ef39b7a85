/*
 * Adds ImageView extensions that load an image with Glide from bitmaps, bytes, drawables, resource
 * ids, URIs, strings or files. Each typed overload forwards unchanged to loadObject. loadObject
 * builds the request, applies the optional transition and request options, and starts the load
 * into this view. It returns the view target, which callers can keep to clear or track the
 * request.
 */
package com.evvozo.facee.common.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget
import java.io.File

fun ImageView.loadBitmap(bitmap: Bitmap?,  transitionOptions: TransitionOptions<*, in Drawable>? = null, requestOptions: RequestOptions? = null): ViewTarget<ImageView, Drawable> {
    return this.loadObject(bitmap, transitionOptions, requestOptions)
}

fun ImageView.loadBytes(bytes: ByteArray?,  transitionOptions: TransitionOptions<*, in Drawable>? = null, requestOptions: RequestOptions? = null): ViewTarget<ImageView, Drawable> {
    return this.loadObject(bytes, transitionOptions, requestOptions)
}

fun ImageView.loadDrawable(drawable: Drawable?,  transitionOptions: TransitionOptions<*, in Drawable>? = null, requestOptions: RequestOptions? = null): ViewTarget<ImageView, Drawable> {
    return this.loadObject(drawable, transitionOptions, requestOptions)
}

fun ImageView.loadResId(resId: Int?,  transitionOptions: TransitionOptions<*, in Drawable>? = null, requestOptions: RequestOptions? = null): ViewTarget<ImageView, Drawable> {
    return this.loadObject(resId, transitionOptions, requestOptions)
}

fun ImageView.loadUri(uri: Uri?,  transitionOptions: TransitionOptions<*, in Drawable>? = null, requestOptions: RequestOptions? = null): ViewTarget<ImageView, Drawable> {
    return this.loadObject(uri, transitionOptions, requestOptions)
}

fun ImageView.loadString(string: String?,  transitionOptions: TransitionOptions<*, in Drawable>? = null, requestOptions: RequestOptions? = null): ViewTarget<ImageView, Drawable> {
    return this.loadObject(string, transitionOptions, requestOptions)
}
fun ImageView.loadFile(file: File?,  transitionOptions: TransitionOptions<*, in Drawable>? = null, requestOptions: RequestOptions? = null): ViewTarget<ImageView, Drawable> {
    return this.loadObject(file, transitionOptions, requestOptions)
}

fun ImageView.loadObject(model: Any?,  transitionOptions: TransitionOptions<*, in Drawable>? = null, requestOptions: RequestOptions? = null):ViewTarget<ImageView, Drawable>{
    // Glide.with(this) ties the request to the lifecycle of the Fragment or Activity hosting the
    // view. The model is passed to Glide as given, including null.
    val builder = Glide.with(this).load(model)
    // Each option is applied only when supplied; with both null the request keeps Glide's
    // defaults.
    transitionOptions?.let { builder.transition(it) }
    requestOptions?.let { builder.apply(it) }
    // into replaces any earlier request on this view, so a reused view ends up showing only the
    // latest image.
    return builder.into(this)
}

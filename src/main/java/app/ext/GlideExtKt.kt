/*
 * Loads an image into this ImageView through Glide. Each typed loader passes its argument
 * unchanged to loadAny, so they differ only in the type they accept. loadAny starts a request
 * bound to the view's lifecycle, optionally adds a transition and extra request options, and then
 * targets the view itself. Every function returns what into gives back, which is the target bound
 * to this view.
 */
package app.ext

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.request.RequestOptions
import java.io.File

fun ImageView.loadBitmap(
  bitmap: Bitmap?,
  transitionOptions: TransitionOptions<*, in Drawable>? = null,
  requestOptions: RequestOptions? = null,
) = loadAny(bitmap, transitionOptions, requestOptions)


fun ImageView.loadDrawable(
  drawable: Drawable?,
  transitionOptions: TransitionOptions<*, in Drawable>? = null,
  requestOptions: RequestOptions? = null,
) = loadAny(drawable, transitionOptions, requestOptions)

fun ImageView.loadUri(
  uri: Uri?,
  transitionOptions: TransitionOptions<*, in Drawable>? = null,
  requestOptions: RequestOptions? = null,
) = loadAny(uri, transitionOptions, requestOptions)

fun ImageView.loadFile(
  file: File?,
  transitionOptions: TransitionOptions<*, in Drawable>? = null,
  requestOptions: RequestOptions? = null,
) = loadAny(file, transitionOptions, requestOptions)

fun ImageView.loadResource(
  resourceId: Int?,
  transitionOptions: TransitionOptions<*, in Drawable>? = null,
  requestOptions: RequestOptions? = null,
) = loadAny(resourceId, transitionOptions, requestOptions)

fun ImageView.loadString(
  string: String?,
  transitionOptions: TransitionOptions<*, in Drawable>? = null,
  requestOptions: RequestOptions? = null,
) = loadAny(string, transitionOptions, requestOptions)

fun ImageView.loadBytes(
  byteArray: ByteArray?,
  transitionOptions: TransitionOptions<*, in Drawable>? = null,
  requestOptions: RequestOptions? = null,
) = loadAny(byteArray, transitionOptions, requestOptions)

/**
 * The options are applied only when non-null, so omitting them keeps Glide's defaults. The model
 * is passed to load as it is, including null.
 */
fun ImageView.loadAny(
  any: Any?,
  transitionOptions: TransitionOptions<*, in Drawable>? = null,
  requestOptions: RequestOptions? = null,
) = Glide.with(this)
  .load(any)
  .apply {
    // Inside the outer apply the receiver is the request builder, so transition and apply here are
    // the builder's own methods. Their results are discarded, which relies on the builder being
    // changed in place.
    transitionOptions?.also { transition(it) }
    requestOptions?.also { apply(it) }
  }.into(this)

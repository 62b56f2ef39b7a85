package com.evvozo.facee.generate.comic.share

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the waiting coroutine with the loaded bitmap, or with null when loading fails.
 */
class BitmapTarget(
    private val continuation: Continuation<Bitmap?>
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        continuation.resume(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        continuation.resume(null)
    }
}

package com.evvozo.facee.generate.comic.share

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the waiting coroutine with the bitmap when loading succeeds.
 */
class GlideBitmapTarget(private val continuation: Continuation<Bitmap?>) :
    SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        continuation.resume(resource)
    }
}

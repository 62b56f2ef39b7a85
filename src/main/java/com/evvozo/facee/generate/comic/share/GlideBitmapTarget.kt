package com.evvozo.facee.generate.comic.share

import android.graphics.Bitmap
import g4.h_2
import h4.d_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the waiting coroutine with the bitmap when loading succeeds.
 */
class GlideBitmapTarget(private val continuation: Continuation<Bitmap?>) :
    h_2<Bitmap>() {
    override fun a(resource: Bitmap, transition: d_2<in Bitmap>?) {
        continuation.resume(resource)
    }
}

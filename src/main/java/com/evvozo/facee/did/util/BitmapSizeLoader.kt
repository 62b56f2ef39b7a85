package com.evvozo.facee.did.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object BitmapSizeLoader {
    /**
     * Suspends until Glide delivers the bitmap, then returns its pixel size as width to height;
     * a failed load returns 0 to 0, the size of a photo whose size is unknown.
     */
    suspend fun getImageSize(context: Context, url: String): Pair<Int, Int> = suspendCoroutine { continuation ->
        val target = SizeTarget(continuation)
        Glide.with(context).asBitmap().load(url).into(target)
    }

    class SizeTarget(private val continuation: Continuation<Pair<Int, Int>>) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Example: a 1080x1920 bitmap resumes with 1080 to 1920.
            continuation.resume(resource.width to resource.height)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            continuation.resume(0 to 0)
        }
    }
}

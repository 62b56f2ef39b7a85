/*
 * Loads a URL into an ImageView with Glide, choosing the request manager from whatever host object
 * the caller passes. A null host falls back to the view, and an unrecognised host falls back to
 * the application context.
 */
package com.evvozo.facee.tools

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object ImageLoader {
    /**
     * Each branch reaches a different Glide.with overload; Activity is tested before Context
     * because every Activity is also a Context.
     */
    private fun getRequestManager(context: Any?): RequestManager {
        return when (context) {
            is View -> {
                Glide.with(context)
            }
            is Fragment -> {
                Glide.with(context)
            }
            is Activity -> {
                Glide.with(context)
            }
            is android.app.Fragment -> {
                Glide.with(context)
            }
            is Context -> {
                Glide.with(context)
            }
            else -> {
                Glide.with(AppContext.application)
            }
        }
    }


    @JvmStatic
    @JvmOverloads
    fun loadImage(context: Any?, listener: ImageLoadListener?, url: String?, imageView: ImageView) {
        val ctx: Any? = context ?: imageView
        // Prefers RGB_565 decoding, skips the memory cache, caches all data on disk and allows
        // 600000 ms (ten minutes) per request.
        getRequestManager(ctx).applyDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_RGB_565).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)).load(url).listener(listener).timeout(600000).into(imageView)
    }

    abstract class ImageLoadListener: RequestListener<Drawable?>
}

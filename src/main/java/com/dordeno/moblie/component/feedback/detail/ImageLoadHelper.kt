/*
 * Helps render feedback HTML content from one shared lazily created instance. It rewrites video
 * tags as img tags, and it adds a URLSpan to each ImageSpan so that a tap opens the image source
 * through an ACTION_VIEW intent. It loads images with Glide into a container sized so the longer
 * side is 140dp, with 10dp rounded corners. The computed container sizes are cached per URL, so
 * later binds of the same URL skip measuring and set the size before loading.
 */
package com.dordeno.moblie.component.feedback.detail

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import aldelio.DensityUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class ImageLoadHelper private constructor() {

    class ImageSize(val width: Int, val height: Int)

    /**
     * Keyed by image URL; entries are only ever added, and the HashMap has no synchronization, so
     * it is meant to be used from one thread.
     */
    private val imageSizeCache = HashMap<String, ImageSize>()

    private fun openUri(uri: String, context: Context) {
        /**
         * A failure such as no app able to handle the URI is caught and printed instead of
         * crashing the click handler.
         */
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun makeImageSpansClickable(html: Spannable): Spannable {
        // The URLSpan covers the same range with the same flags as the ImageSpan, and the image
        // span stays in place. The Spannable passed in is mutated and returned, and a null source
        // opens an empty URI.
        for (img in html.getSpans(0, html.length, ImageSpan::class.java)) {
            val flags = html.getSpanFlags(img)
            val start = html.getSpanStart(img)
            val end = html.getSpanEnd(img)
            html.setSpan(object : URLSpan(img.source) {
                override fun onClick(v: View) {
                    openUri(img.source ?: "", v.context)
                }
            }, start, end, flags)
        }
        return html
    }

    fun loadImage(url: String, imgView: ImageView, parentView: View) {
        val imageSize = imageSizeCache[url]
        if (imageSize == null) {
            // On a cache miss the bitmap is fetched only to read its dimensions, and the visible
            // image is loaded by a second request.
            Glide.with(imgView)
                .asBitmap()
                .load(url)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val width: Int
                        val height: Int
                        // Example: an 800x400 bitmap at 140dp = 420px gives width 420 and height
                        // 420*400/800 = 210. Integer division truncates, and a square image takes
                        // the else branch.
                        if (resource.width > resource.height) {
                            width = DensityUtils.dpToPx(imgView.context, 140)
                            height = width * resource.height / resource.width
                        } else {
                            height = DensityUtils.dpToPx(imgView.context, 140)
                            width = height * resource.width / resource.height
                        }
                        // The parent container is resized, not the ImageView, so the image fills
                        // the computed box.
                        parentView.layoutParams.width = width
                        parentView.layoutParams.height = height
                        parentView.requestLayout()

                        imageSizeCache[url] = ImageSize(width, height)
                        Glide.with(imgView)
                                .load(url)
                                .apply(RequestOptions.bitmapTransform(RoundedCorners(DensityUtils.dpToPx(imgView.context, 10))))
                                .into(imgView)
                    }

                    // The measuring bitmap is never kept, so there is nothing to release here.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        } else {
            // On a cache hit the size is applied before loading, so the view does not jump once
            // the image arrives.
            parentView.layoutParams.width = imageSize.width
            parentView.layoutParams.height = imageSize.height
            parentView.requestLayout()
            Glide.with(imgView)
                .load(url)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(DensityUtils.dpToPx(imgView.context, 10))))
                .into(imgView)
        }

    }

    fun convertVideoTagsToImg(html: String?): String? {
        if (html == null) {
            return null
        }
        // The replacement is case-sensitive plain text, so the attributes of the video tag,
        // including src, carry over to the img tag.
        val txtNew = html.replace("<video", "<img", false)
        return txtNew.replace("</video>", "</img>", false)

    }

    companion object {
        /**
         * SYNCHRONIZED ensures only one instance is created, even if first accessed from several
         * threads.
         */
        val instance: ImageLoadHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ImageLoadHelper()
        }
    }
}

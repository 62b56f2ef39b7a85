/*
 * Supplies drawables for images in HTML text. Each URL is loaded with Glide into a
 * LevelListDrawable that is returned at once. Level 0 shows a placeholder while the image loads.
 * When the bitmap arrives, level 1 is added and selected, the bitmap is cached by URL in an LRU
 * cache, the container view is redrawn and the listener is asked to refresh. A later request for a
 * cached URL gets level 1 straight away without a new load. Both the placeholder and the loaded
 * images are scaled so that their longer side is 140 dp.
 */
package feedback

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.os.Build
import android.text.Html
import android.util.LruCache
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dordeno.moblie.component.feedback.R
import aldelio.DensityUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Desc: 文字转HttpImage注入
 */
class HtmlImageGetter(
    private val container: View,
    val listener: RefreshListener?
) : Html.ImageGetter {

    /**
     * The limit is in kilobytes of bitmap memory, because sizeOf reports each entry as its byte
     * count divided by 1024.
     */
    class ImageCache(private val size: Int, maxsize: Int) :
        LruCache<String, CachedImage>(maxsize) {
        override fun sizeOf(key: String, value: CachedImage): Int {
            return value.bitmap.byteCount / 1024
        }

    }

    /**
     * Keeps the bitmap together with the bounds computed for it, so a cache hit can rebuild a
     * drawable of the same size.
     */
    class CachedImage(val width: Int, val height: Int, val bitmap: Bitmap)
    interface RefreshListener {
        fun refresh()
    }

    //待加载时 placeholder
    private fun applyPlaceholder(drawable: LevelListDrawable) {
        // Below Lollipop no placeholder is added, and the drawable keeps empty bounds until the
        // load finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val placeholder =
                container.context.getDrawable(R.mipmap.tempo_placeholder)

            var w: Int
            var h: Int
            // The longer side becomes 140 dp and the aspect ratio is kept. For example, if 140 dp
            // is 420 px, a 200×100 placeholder gets w = 420 and h = 420·100/200 = 210.
            if (placeholder!!.intrinsicWidth > placeholder.intrinsicHeight) {
                w = DensityUtils.dpToPx(container.context, 140)
                h = w * placeholder.intrinsicHeight / placeholder.intrinsicWidth
            } else {
                h = DensityUtils.dpToPx(container.context, 140)
                w = h * placeholder.intrinsicWidth / placeholder.intrinsicHeight
            }

            drawable.addLevel(0, 0, placeholder)
            drawable.setBounds(0, 0, w, h)
            drawable.level = 0
        }
    }

    private fun applyBitmap(drawable: LevelListDrawable, resource: Bitmap, url: String) {
        val w: Int
        val h: Int
        // Uses the same longer-side rule as the placeholder; a square image takes the else branch
        // and ends with w equal to h.
        if (resource.width > resource.height) {
            w = DensityUtils.dpToPx(container.context, 140)
            h = resource.height * w / resource.width
        } else {
            h = DensityUtils.dpToPx(container.context, 140)
            w = resource.width * h / resource.height
        }

        drawable.addLevel(1, 1, BitmapDrawable(container.resources, resource))
        drawable.setBounds(0, 0, w, h)
        drawable.level = 1
        bitmapCache!!.put(url, CachedImage(w, h, resource))
        // The drawable is already placed in the text, so invalidating the view and requesting a
        // new layout makes it pick up the new bounds and bitmap.
        container.invalidate()
        container.requestLayout()
    }

    private var bitmapCache: ImageCache?

    // 清空图片缓存
    fun trimCache() {
        // LruCache.trimToSize is public only from API 17, so on older levels the cache is left as
        // it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            bitmapCache?.trimToSize(0)
        }
    }

    override fun getDrawable(url: String): Drawable? {
        if (container.context == null) return null
        val drawable = LevelListDrawable()
        val cache = bitmapCache!![url]
        if (cache != null) {
            drawable.addLevel(1, 1, BitmapDrawable(container.resources, cache.bitmap))
            drawable.setBounds(0, 0, cache.width, cache.height)
            drawable.level = 1
            container.invalidate()
            container.requestLayout()
            return drawable
        }
        applyPlaceholder(drawable)
        // Glide is asked for an image of at most 140 dp square with 10 px rounded corners;
        // applyBitmap then scales the result again by its own rule.
        val requestBuilder = Glide.with(container.context).asBitmap()
            .apply(
                RequestOptions.overrideOf(
                    DensityUtils.dpToPx(container.context, 140),
                    DensityUtils.dpToPx(
                        container.context, 140
                    )
                ).transform(
                    RoundedCorners(10)
                )
            )
        requestBuilder.load(url).into(object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {}
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                applyBitmap(drawable, resource, url)
                listener?.refresh()
            }
        })
        return drawable
    }

    init {
        // The budget is one tenth of the heap limit, in KB. For example, a 256 MB limit is 262144
        // KB, which gives a 26214 KB cache.
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        val cacheSize = maxMemory / 10
        bitmapCache = ImageCache(cacheSize, cacheSize)
    }
}

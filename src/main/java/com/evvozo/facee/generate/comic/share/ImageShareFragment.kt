/*
 * Shows a generated image as a swipeable set of share previews and hands the share operations to
 * whichever preview is on screen. After the view is created, a coroutine loads the result and
 * original bitmaps and sizes the ViewPager2 to fit the result image. It then compares the two
 * aspect ratios to decide whether a comparison page is offered, and only then attaches the
 * adapter. The adapter builds child share fragments through createFragment2, which stores them in
 * fragmentCache by position; currentFragment looks up the visible page there, and the share
 * overrides delegate to it. An EventBus subscription, registered in onCreate and removed in
 * onDestroy, shows or hides the loading indicator.
 */
package com.evvozo.facee.generate.comic.share

import analytics.Analytics
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.evvozo.facee.generate.R
import com.evvozo.facee.generate.comic.ImageLoadingEvent
import com.evvozo.facee.sns.ShareViewFull2
import com.evvozo.facee.tools.dpToPx
import com.evvozo.palette.bean.Template
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

class ImageShareFragment : BaseShareFragment() {
    private lateinit var viewPager: androidx.viewpager2.widget.ViewPager2
    private lateinit var viewPagerIndicator: ViewPagerIndicator
    private lateinit var ivLoading: ImageView

    /**
     * requireArguments throws if the fragment was not built with arguments, as create2 does; a
     * missing key yields null, which createFragment2 turns into an empty string.
     */
    private val imagePath get() = requireArguments().getString("image")
    private val originalImagePath get() = requireArguments().getString("image_ori")

    /**
     * Written once in the onViewCreated coroutine before the adapter is attached, so the adapter
     * sees a fixed value that chooses between two and three pages.
     */
    private var sameAspectRatio: Boolean = false
    /**
     * Null until the adapter has created the page at the current index, and it reads viewPager,
     * which must already have been set in onCreateView.
     */
    private val currentFragment: BaseShareFragment?
        get() = fragmentCache[viewPager.currentItem]
    /**
     * Counts how many selection callbacks have been swallowed; it stops growing once it reaches
     * pageCount.
     */
    private var currentPage = 0

    /**
     * Fixed at 2 whether the adapter shows two or three pages, so it only sets how many early
     * callbacks are ignored.
     */
    private val pageCount = 2
    private val viewPagerListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The first two onPageSelected calls only bump currentPage; from the third call on,
            // each selection posts that page's share URI and saved flag and logs analytics.
            if (currentPage >= pageCount) {
                EventBus.getDefault().post(
                    PageSelectedEvent(
                        fragmentCache[position]?.shareUri,
                        fragmentCache[position]?.isResultSaved ?: false
                    )
                )
                Analytics.onSharePageSelected(template?.titleFromTemplate, template?.templateCode)
            } else {
                currentPage++
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bg_fragment_share_img, container, false)
        viewPager = view.findViewById(R.id.view_pager)
        viewPagerIndicator = view.findViewById(R.id.view_pager_indicator)
        ivLoading = view.findViewById(R.id.ivLoading)
        Analytics.onSharePageShow(template?.titleFromTemplate, template?.templateCode)
        return view
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageShareFragmentLoadingEvent(e: ImageLoadingEvent) {
        ivLoading.visibility = if (e.isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Fits the image's aspect ratio into the screen minus 84dp across and 320dp down, then sets
     * the pager height and side padding so one page shows at that size.
     */
    private fun adjustViewPagerSize(width: Int, height: Int) {
        try {
            // 计算适合的viewpager高宽
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            val horizontalPadding: Int =
                context?.run { this.dpToPx(84) } ?: 0
            val verticalPadding: Int = context?.run { this.dpToPx(320) } ?: 0
            val maxCanvasW =
                displayMetrics.widthPixels - horizontalPadding
            val maxCanvasH =
                displayMetrics.heightPixels - verticalPadding
            // On screens smaller than the reserved margins, the pager keeps its layout size.
            if (maxCanvasH <= 0 || maxCanvasW <= 0) {
                return
            }
            var canvasW: Int
            var canvasH: Int
            // Example: on a 1080x2340 screen at density 3 the box is 828x1380; a 1000x800 image
            // gives canvasH 800*828/1000 = 662, which fits, so canvasW stays 828.
            if (width >= height) { //宽比较大先算高, 计算画布宽高度
                canvasH = ((height * maxCanvasW * 1.0f) / width).toInt()
                if (canvasH > maxCanvasH) {
                    canvasH = maxCanvasH
                    canvasW = ((width * maxCanvasH * 1.0f) / height).toInt()
                } else {
                    canvasW = maxCanvasW
                }
            } else { //如果长度看更长先算宽, 计算画布宽高度
                // Example: in the same 828x1380 box, a 600x1200 image gives canvasW 600*1380/1200
                // = 690, which fits, so canvasH stays 1380.
                canvasW = ((width * maxCanvasH * 1.0f) / height).toInt()
                if (canvasW > maxCanvasW) {
                    canvasW = maxCanvasW
                    canvasH = ((height * maxCanvasW * 1.0f) / width).toInt()
                } else {
                    canvasH = maxCanvasH
                }
            }
            viewPager.layoutParams.height = canvasH
            // Centers a page of width canvasW, e.g. (1080-828)/2 = 126 on each side; with
            // clipToPadding off, the neighbouring pages show in the padding.
            val padding: Int = (resources.displayMetrics.widthPixels - canvasW) / 2
            // Relies on ViewPager2 keeping its internal RecyclerView as child 0; a failed cast
            // falls into the catch below.
            val recyclerView = viewPager.getChildAt(0) as RecyclerView
            recyclerView.setPadding(padding, 0, padding, 0)
            recyclerView.clipToPadding = false
            viewPager.requestLayout()
            // 计算适合的viewpager高宽 END
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With a comparison page the order is 0 simple, 1 compare, 2 little-circle; without it, 0
     * simple and 1 little-circle.
     */
    private fun createFragment2(
        position: Int,
        hasImageCompare: Boolean,
    ): BaseShareFragment? {
        // A cached fragment is reused only if it has the type this position needs; otherwise a new
        // one replaces it in the cache.
        var fragment2: BaseShareFragment? = fragmentCache[position]
        if (hasImageCompare) {
            when (position) {
                1 -> {
                    if (fragment2 !is ImageCompareFragment) {
                        fragment2 = ImageCompareFragment.newInstance(
                            imagePath ?: "",
                            originalImagePath ?: "",
                            isAiFace = isAiFace,
                            template = template
                        )
                        fragmentCache[position] = fragment2
                    }
                }
                2 -> {
                    if (fragment2 !is ImageWithLittleCircleFragment) {
                        fragment2 = ImageWithLittleCircleFragment.newInstance(
                            imagePath ?: "",
                            originalImagePath ?: "",
                            isAiFace = isAiFace,
                            template = template
                        )
                        fragmentCache[position] = fragment2
                    }
                }
                else -> {
                    if (fragment2 !is SimpleImageFragment) {
                        fragment2 = SimpleImageFragment.newInstance(
                            imagePath ?: "",
                            isAiFace = isAiFace,
                            template = template,
                        )
                        fragmentCache[position] = fragment2
                    }
                }
            }
        } else {
            when (position) {
                1 -> {
                    if (fragment2 !is ImageWithLittleCircleFragment) {
                        fragment2 = ImageWithLittleCircleFragment.newInstance(
                            imagePath ?: "",
                            originalImagePath ?: "",
                            isAiFace = isAiFace,
                            template = template
                        )
                        fragmentCache[position] = fragment2
                    }
                }
                else -> {
                    if (fragment2 !is SimpleImageFragment) {
                        fragment2 = SimpleImageFragment.newInstance(
                            imagePath ?: "",
                            isAiFace = isAiFace,
                            template = template,
                        )
                        fragmentCache[position] = fragment2
                    }
                }
            }
        }

        return fragment2
    }

    private inner class ImagePagerAdapter(fa: Fragment) : FragmentStateAdapter(fa) {
        override fun createFragment(position: Int): Fragment {
            // createFragment2 assigns a fragment in every branch, so the non-null assertion holds
            // for both page counts.
            return createFragment2(
                position,
                sameAspectRatio
            )!!
        }

        override fun getItemCount(): Int = if (sameAspectRatio) 3 else 2
    }

    /**
     * Keyed by pager position and filled only by createFragment2; currentFragment and the page
     * listener read from it.
     */
    private val fragmentCache = mutableMapOf<Int, BaseShareFragment>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading image stays visible while both bitmaps load and is hidden once the pager is
        // set up.
        lifecycleScope.launch {
            ivLoading.visibility = View.VISIBLE
            Glide.with(this@ImageShareFragment)
                .load(R.drawable.com_loading)
                .into(ivLoading)
            val bitmapThumbnail = loadBitmap(imagePath)
            // If the result bitmap cannot be loaded, the pager keeps its layout size and
            // sameAspectRatio stays false, so only two pages are offered.
            if (bitmapThumbnail != null) {
                if (bitmapThumbnail.width > 0 && bitmapThumbnail.height > 0) {
                    adjustViewPagerSize(bitmapThumbnail.width, bitmapThumbnail.height)
                }
                val bitmapOriginal = loadBitmap(originalImagePath)
                if (bitmapOriginal != null) {
                    // Both height/width ratios are rounded to two decimals before comparing, e.g.
                    // 1536/1024 and 768/512 both give 1.5 (true), while 760/500 gives 1.52
                    // (false).
                    sameAspectRatio =
                        (100f * bitmapOriginal.height / bitmapOriginal.width).roundToInt() / 100f == (100f * bitmapThumbnail.height / bitmapThumbnail.width).roundToInt() / 100f
                }
            }
            // With at most three pages, a limit of 3 lets every page be created and cached up
            // front rather than on swipe.
            viewPager.offscreenPageLimit = 3
            // Must follow the sameAspectRatio assignment, because getItemCount reads that flag.
            viewPager.adapter = ImagePagerAdapter(this@ImageShareFragment)
            // 左右页面部分可见，需要设置pageMargin
            val margin = resources.getDimension(R.dimen.bg_24dp) //24dp
            // The 24dp gap between pages is kept apart from the RecyclerView padding set in
            // adjustViewPagerSize.
            viewPager.setPageTransformer(MarginPageTransformer(margin.toInt()))
            viewPager.registerOnPageChangeCallback(viewPagerListener)
            // 将ViewPager2的指示器指示页面
            viewPagerIndicator.bindViewPager(viewPager)
            ivLoading.visibility = View.GONE
        }
    }

    /**
     * False when no page has been created at the current index.
     */
    override val isResultSaved: Boolean
        get() = currentFragment?.isResultSaved ?: false

    override fun shareWhenReady(shareView: ShareViewFull2, view: View, fbScale: Int) {
        currentFragment?.run { shareWhenReady(shareView, view, fbScale) }
    }

    /**
     * Returns null when there is no current page, so callers get no URI instead of waiting.
     */
    override suspend fun awaitSavedUri() = currentFragment?.awaitSavedUri()

    override fun saveThenRun(next: () -> Unit) {
        currentFragment?.run { saveThenRun(next) }
    }

    override fun getType(): String? {
        // Returns an empty string instead of null when there is no current page.
        return currentFragment?.type ?: ""
    }

    companion object Factory {
        /**
         * The keys image and image_ori are the ones imagePath and originalImagePath read back; the
         * template must be Serializable to go into the bundle.
         */
        fun create2(
            image: String,
            image_ori: String,
            isAiFace: Boolean,
            template: Template?,
        ): BaseShareFragment {
            val args = Bundle().apply {
                putString("image", image)
                putString("image_ori", image_ori)
                putBoolean("isAiFace", isAiFace)
                putSerializable("template", template)
            }
            return ImageShareFragment().apply {
                arguments = args
            }
        }
    }

}

/*
 * Shows a generated image in a horizontal pager of share layouts and sends every share action to
 * whichever page is visible. onViewCreated loads the generated and original bitmaps and sizes the
 * pager to fit the generated one. It then uses their aspect ratios to decide whether a comparison
 * page is added, and only after that attaches the adapter. The adapter builds pages through
 * createFragment, which caches them by position in fragmentCache, and getPage reads that cache or
 * the child fragment manager. Later page swipes post an ImageSharePageChangedEvent on EventBus
 * with the selected page's share Uri and saved state.
 */
package com.evvozo.facee.generate.comic.share

import app.analytics4.EventTracker
import android.net.Uri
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
import com.evvozo.facee.sns.ShareViewFull2
import com.evvozo.facee.tools.dpToPx
import com.evvozo.palette.bean.TemplateInfo
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

class ShareImageFragment : ComicShareFragment() {
    companion object {
        /**
         * The arguments survive recreation in the Bundle, and getImagePath and getImageOriPath
         * read the "image" and "image_ori" keys back from it.
         */
        fun newInstance(
            image: String,
            image_ori: String,
            isAiFace: Boolean,
            template: TemplateInfo?,
        ): ComicShareFragment {
            return ShareImageFragment().apply {
                arguments = Bundle().apply {
                    putString("image", image)
                    putString("image_ori", image_ori)
                    putBoolean("isAiFace", isAiFace)
                    putSerializable("template", template)
                }
            }
        }
    }

    /**
     * Counts page selections only until it reaches pageCount; it is not the visible position,
     * which comes from viewPager.currentItem.
     */
    private var currentPage = 0
    private lateinit var viewPager: ViewPager2
    private lateinit var viewPagerIndicator: ViewPagerIndicator
    private lateinit var loadingView: ImageView
    /**
     * Set in onViewCreated before the adapter exists; true switches the pager to three pages, with
     * the comparison page at position 1.
     */
    private var ratioMatched = false
    private val pageCount = 2

    /**
     * Holds the pages built by createFragment, keyed by pager position; a cached page is replaced
     * only when it has the wrong type for its position.
     */
    private val fragmentCache = mutableMapOf<Int, ComicShareFragment>()
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The first pageCount selections, two here, only advance the counter, so no event or
            // slide report is sent for them; from the third selection on, each one reports the
            // page it lands on.
            if (currentPage < pageCount) {
                currentPage++
            } else {
                // 切换到某页时通知
                val uri = getPage(position)?.shareUri
                // If getPage finds no page, the event carries a null uri and downloaded false.
                val downloaded = getPage(position)?.getIsSaved() ?: false
                EventBus.getDefault().post(ImageSharePageChangedEvent(uri, downloaded))

                EventTracker.reportShareFormSlide(template?.titleFromTemplate, template?.templateCode)
            }
        }
    }

    /**
     * Pages are held by childFragmentManager and tied to the view's lifecycle, which is where
     * getPage's tag lookup finds them.
     */
    private inner class PageAdapter(fa: FragmentActivity) :
        FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
        override fun getItemCount(): Int {
            // Read once the adapter is attached, and onViewCreated sets ratioMatched before that
            // point.
            return if (ratioMatched) {
                3
            } else {
                2
            }
        }
        override fun createFragment(position: Int): Fragment {
            // The !! holds because every branch of createFragment assigns a page before returning
            // it.
            return this@ShareImageFragment.createFragment(position, ratioMatched)!!
        }
    }

    /**
     * Fits the image, keeping its aspect ratio, into the screen minus 84dp of width and 320dp of
     * height, then sets the pager height and centres pages of the fitted width. With maxW 800 and
     * maxH 1200, a 1000x500 image gives scaledH 400, so 800x400; a 500x1000 image gives scaledW
     * 600, so 600x1200.
     */
    private fun adjustViewPagerSize(imgW: Int, imgH: Int) {
        try {
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            val maxW = dm.widthPixels - if (context != null) context!!.dpToPx(84) else 0
            val maxH = dm.heightPixels - if (context != null) context!!.dpToPx(320) else 0

            // On a screen smaller than the reserved margins, the pager keeps its layout size.
            if (maxH <= 0 || maxW <= 0) {
                return
            }

            val w: Int
            val h: Int
            // Landscape and square images are first scaled to full width and fall back to full
            // height only when too tall; portrait images are handled the other way round.
            if (imgW >= imgH) {
                val scaledH = (maxW * imgH * 1.0f / imgW).toInt()
                if (scaledH > maxH) {
                    w = (maxH * imgW * 1.0f / imgH).toInt()
                    h = maxH
                } else {
                    w = maxW
                    h = scaledH
                }
            } else {
                val scaledW = (maxH * imgW * 1.0f / imgH).toInt()
                if (scaledW > maxW) {
                    w = maxW
                    h = (maxW * imgH * 1.0f / imgW).toInt()
                } else {
                    w = scaledW
                    h = maxH
                }
            }

            viewPager.layoutParams.height = h

            // Width is set indirectly: equal side padding on the pager's inner RecyclerView leaves
            // w pixels for each page, and turning off clipToPadding lets neighbouring pages show
            // inside the padding.
            val padding = (resources.displayMetrics.widthPixels - w) / 2
            val rv = viewPager.getChildAt(0) as RecyclerView
            rv.setPadding(padding, 0, padding, 0)
            rv.clipToPadding = false

            viewPager.requestLayout()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getCurrentFragment() = getPage(viewPager.currentItem)

    /**
     * A recreated screen gets its pages back from the pager's saved state, without createFragment,
     * so those are found in the child fragment manager under the adapter's "f" + position tag.
     */
    private fun getPage(position: Int) = fragmentCache[position]
        ?: childFragmentManager.findFragmentByTag("f$position") as? ComicShareFragment

    /**
     * With the comparison layout, position 0 is the single image, 1 the comparison and 2 the image
     * with little circle. Without it, 0 is the single image and 1 the little circle. Any other
     * position falls into the single-image branch, and a missing path is passed on as an empty
     * string.
     */
    private fun createFragment(position: Int, hasImageCompare: Boolean): ComicShareFragment? {
        var fragment = fragmentCache[position]
        return if (hasImageCompare) {
            when (position) {
                // image compare
                1 -> {
                    if (fragment !is ShareCompareFragment) {
                        val imagePath = this.getImagePath() ?: ""
                        val imageOriPath = this.getImageOriPath() ?: ""
                        fragment = ShareCompareFragment.newInstance(
                            imagePath,
                            imageOriPath,
                            isAiFace,
                            template
                        )
                        fragmentCache[position] = fragment
                    }
                }

                // square pile
                2 -> {
                    if (fragment !is ImageWithLittleCircleFragment) {
                        val imagePath = this.getImagePath() ?: ""
                        val imageOriPath = this.getImageOriPath() ?: ""
                        fragment = ImageWithLittleCircleFragment.newInstance(
                            imagePath,
                            imageOriPath,
                            isAiFace,
                            template
                        )
                        fragmentCache[position] = fragment
                    }
                }

                // single image ignore ratio
                else -> {
                    if (fragment !is SimpleImageShareFragment) {
                        val imagePath = this.getImagePath() ?: ""
                        fragment = SimpleImageShareFragment.newInstance(
                            imagePath,
                            isAiFace,
                            template
                        )
                        fragmentCache[position] = fragment
                    }
                }
            }
            fragment
        } else {
            when (position) {
                // square pile
                1 -> {
                    if (fragment !is ImageWithLittleCircleFragment) {
                        val imagePath = this.getImagePath() ?: ""
                        val imageOriPath = this.getImageOriPath() ?: ""
                        fragment = ImageWithLittleCircleFragment.newInstance(
                            imagePath,
                            imageOriPath,
                            isAiFace,
                            template
                        )
                        fragmentCache[position] = fragment
                    }
                }

                // single image ignore ratio
                else -> {
                    if (fragment !is SimpleImageShareFragment) {
                        val imagePath = this.getImagePath() ?: ""
                        fragment = SimpleImageShareFragment.newInstance(
                            imagePath,
                            isAiFace,
                            template
                        )
                        fragmentCache[position] = fragment
                    }
                }
            }
            fragment
        }
    }

    private fun getImagePath() = requireArguments().getString("image")

    private fun getImageOriPath() = requireArguments().getString("image_ori")

    /**
     * These overrides delegate to the visible page; with no page yet they give an empty source,
     * false or null, or do nothing.
     */
    override val source: String
        get() = getCurrentFragment()?.source ?: ""

    override fun getIsSaved(): Boolean = getCurrentFragment()?.getIsSaved() ?: false

    override fun share(shareView: ShareViewFull2, view: View, position: Int) {
        getCurrentFragment()?.share(shareView, view, position)
    }

    override suspend fun resolveUri(): Uri? {
        return getCurrentFragment()?.resolveUri()
    }

    /**
     * If there is no current page, next is never called.
     */
    override fun saveThen(next: () -> Unit) {
        getCurrentFragment()?.saveThen(next)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bg_fragment_share_img, container, false)
        viewPager = view.findViewById<ViewPager2>(R.id.view_pager)!!
        viewPagerIndicator = view.findViewById<ViewPagerIndicator>(R.id.view_pager_indicator)!!
        loadingView = view.findViewById<ImageView>(R.id.ivLoading)!!

        // Reported each time the view is created, so it is sent again after the view is recreated.
        EventTracker.reportShareFormShow(template?.titleFromTemplate, template?.templateCode)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs in the fragment's lifecycleScope; the loading animation stays visible until the
        // pager is fully set up.
        lifecycleScope.launch {
            loadingView.visibility = View.VISIBLE
            Glide.with(this@ShareImageFragment)
                .load(R.drawable.com_loading)
                .into(loadingView)

            // If the generated image fails to load, neither the size nor the ratio is computed, so
            // the pager keeps its layout size and shows two pages.
            val btmpGen = loadBitmap(getImagePath())
            if (btmpGen != null) {
                val imgGenW = btmpGen.width
                val imgGenH = btmpGen.height
                if (imgGenW > 0 && imgGenH > 0) {
                    adjustViewPagerSize(imgGenW, imgGenH)
                }

                val btmpOri = loadBitmap(getImageOriPath())
                if (btmpOri != null) {
                    val imgOriW = btmpOri.width
                    val imgOriH = btmpOri.height
                    // Compares height-to-width ratios rounded to two decimals. An original of
                    // 1024x1536 and a result of 512x768 both give 1.5 and match, while a 1000x1000
                    // result gives 1.0 and does not.
                    ratioMatched = (100f * imgOriH / imgOriW).roundToInt() / 100f == (100f * imgGenH / imgGenW).roundToInt() / 100f
                }
            }

            // Three covers every page the adapter can have, so all pages are created without
            // swiping.
            viewPager.offscreenPageLimit = 3
            // Attached only after ratioMatched is decided, because getItemCount reads it.
            viewPager.adapter = PageAdapter(activity as FragmentActivity)

            val margin = resources.getDimension(R.dimen.bg_24dp).toInt()
            viewPager.setPageTransformer(MarginPageTransformer(margin))
            viewPager.registerOnPageChangeCallback(pageChangeListener)

            // Bound only once the pager has its final adapter.
            viewPagerIndicator.bindViewPager(viewPager)
            loadingView.visibility = View.GONE
        }

    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Builds a vertical stack of clickable banner images from a FaceApi query once the view is
 * created. The query runs inside launchUntilViewDetach; if it returns banners, addBannerViews
 * inflates up to three image rows. Each row loads its image with Glide and wraps the drawable in a
 * ripple. Clicking a row passes the banner's event code and content to handleEvent, which opens
 * either a template detail screen or a web page.
 */
package com.evvozo.facee.app.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.evvozo.facee.api.FaceApi
import com.evvozo.facee.app.R
import com.evvozo.facee.router.DetailRouterMgr
import com.evvozo.facee.tools.ActivityUtils
import com.evvozo.palette.bean.Banner
import com.velnonex.rippledrawable.RippleLayout
import com.velnonex.rxlifehelper.launchUntilViewDetach
import com.bumptech.glide.request.target.ImageViewTarget
import h5.H5Navigator
import org.json.JSONObject
import kotlin.math.min

class BannerView(ctx: Context, attributeSet: AttributeSet):LinearLayout(ctx, attributeSet) {

    init {
        orientation = VERTICAL
        this@BannerView.launchUntilViewDetach {
            val bannerResponse = FaceApi.queryBanners()
            val banners = bannerResponse.data as List<Banner>
            // An empty list returns before bindBanners, so the layout stays with no children.
            if (banners.isEmpty()) {
                return@launchUntilViewDetach
            }
            bindBanners(this@BannerView, banners)
        }
    }

    private fun addBannerViews(banners: List<Banner>) {
        val size = banners.size
        // The loop walks from min(2, size - 1) down to 0, so only the first three banners are
        // shown, added in reverse: with 5 banners the indices are 2, 1, 0, so banner 2 is on top;
        // with 1 banner only index 0 runs.
        for (index in min(2, size - 1) downTo 0) {
            val banner = banners[index]
            val bannerView = LayoutInflater.from(context)
                .inflate(R.layout.item_banner, this, false) as ImageView
            addView(bannerView)
            bannerView.setOnClickListener { onBannerClick(this, banner, it) }
            // Clearing the image first keeps the row empty while Glide loads.
            bannerView.setImageDrawable(null)
            Glide.with(bannerView).load(banner.configUrl).into(
                object : ImageViewTarget<Drawable>(bannerView) {
                    // A loaded drawable is wrapped by RippleLayout.imageRipple before display; a
                    // null resource clears the image instead.
                    override fun setResource(resource: Drawable?) {
                        val ripple = if (resource != null) {
                            RippleLayout.imageRipple(resource)
                        } else {
                            resource
                        }
                        bannerView.setImageDrawable(ripple)
                    }
                }
            )
        }
    }

    /**
     * Code 11000 reads groupCode and templateCode and opens the detail route, 41000 reads webUrl
     * and opens it through H5Navigator, and any other code does nothing. runCatching absorbs JSON
     * parse errors and anything thrown while navigating.
     */
    private fun handleEvent(eventCode: Int, eventContent: String) {
        when(eventCode) {
            11000 -> {
                runCatching {
                    val json = JSONObject(eventContent)
                    val groupCode = json.optString("groupCode") ?: return
                    val templateCode = json.optString("templateCode") ?: return
                    val activity = ActivityUtils.getFragmentActivity(context)
                    // If the activity is already destroyed, the detail route is not opened.
                    val destroyed = ActivityUtils.isActivityDestroyed(context)
                    if (destroyed) return
                    DetailRouterMgr.getInstance().goDetail(activity, groupCode, templateCode)
                }
            }
            41000 -> {
                runCatching {
                    val json = JSONObject(eventContent)
                    val webUrl = json.optString("webUrl")
                    H5Navigator.openUrl(ActivityUtils.getFragmentActivity(context), webUrl)
                }
            }
        }
    }

    companion object {
        /**
         * The init coroutine calls this entry point, which forwards to the private addBannerViews.
         */
        fun bindBanners(view: BannerView, banners: List<Banner>) {
            view.addBannerViews(banners)
        }

        /**
         * The click handler is static, so the owning BannerView is passed in to reach its
         * handleEvent.
         */
        private fun onBannerClick(bannerView: BannerView, banner: Banner, view: View) {
            bannerView.handleEvent(banner.eventCode, banner.eventContent)
        }
    }
}

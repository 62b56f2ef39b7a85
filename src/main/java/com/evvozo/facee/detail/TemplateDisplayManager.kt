/*
 * Runs one shared video player across the pages of a template pager, so only the selected page
 * plays its preview video while the other pages show a still image. Selecting a page or resuming
 * the fragment restores the still images on the other pages, moves the player into the current
 * page's card and starts the preview URL. Once playback is ready, the still image is hidden and
 * the loading view is removed. Pausing restores the still images and starts a short loop that
 * keeps the player paused. loadAndBindItem sizes and fills each page, and its continue button
 * opens the image picker for that template.
 */
package com.evvozo.facee.detail

import io.reactivex.Single
import app.analytics4.EventTracker
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import io.reactivex.android.schedulers.AndroidSchedulers
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import com.google.android.exoplayer2.Player
import com.evvozo.facee.tools.AppLogger
import com.evvozo.facee.tools.dpToPxFloat
import com.evvozo.facee.tools.ActivityUtils
import com.evvozo.facee.tools.isImageFile
import com.evvozo.palette.bean.TemplateInfo
import com.dordeno.plugin.videoplayer.VideoPlayer
import com.velnonex.rxlifehelper.launchUntilEvent
import io.reactivex.disposables.Disposable
import app.launcher.GlideImageLoader
import app.launcher.ImageUtils
import request.ImageRequest
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Pages are matched to holders only through the view tag set on each pager child, so every lookup
 * here depends on pagePosition being kept current.
 */
class TemplateDisplayManager(
        private val fragment: Fragment,
        private val vpPager: TemplateViewPager,
        private val dataProvider: DetailLoader,
        private val groupCode: String?
) {
    /**
     * Holds the pause-watch subscription from ON_PAUSE; ON_RESUME and ON_DESTROY dispose it so the
     * loop cannot pause a player that should be running.
     */
    var disposable: Disposable? = null

    private val context: Context by lazy {
        vpPager.context
    }

    /**
     * Built once on first use. If construction throws, the value is null, which is why every
     * player call in the class uses safe calls.
     */
    private val player: VideoPlayer? by lazy {
        try {
            VideoPlayer(context, null).apply {
                setController(false)
                player.setRadius(context.dpToPxFloat(15F))
            }
        } catch (e: Throwable) {
            null
        }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // Posting defers the lookup to a later main-thread pass instead of running it inside
            // the listener callback.
            vpPager.post {
                AppLogger.debug("onPageSelected    ${position}")
                val holder = findHolder(position) ?: return@post
                // Restores still images on every other attached page first, then starts video for
                // the selected one.
                fragment.launchUntilEvent {
                    val item = dataProvider.getItem(position) ?: return@launchUntilEvent
                    pauseAllExcept(position)
                    playPreviewVideo(position, item, holder)
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    init {
        vpPager.registerPageListener(pageChangeListener)
        // The player is registered as a lifecycle observer of the fragment.
        player?.let {
            fragment.lifecycle.addObserver(it)
        }
        fragment.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposable?.dispose()
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    // Passing -1 excludes no page that has a holder, so every attached page gets
                    // its still image reloaded.
                    pauseAllExcept(-1)
                    disposable?.dispose()
                    // With 10 tries at 400 ms each, the player is checked and paused for about 4
                    // seconds after ON_PAUSE, unless the fragment is destroyed first.
                    disposable = watchPlayWithRetries(10).subscribe()
                } else if (event == Lifecycle.Event.ON_RESUME) {
                    disposable?.dispose()
                    fragment.launchUntilEvent {
                        val item = dataProvider.getItem(vpPager.currentItem) ?: return@launchUntilEvent
                        val holder = findHolder(vpPager.currentItem) ?: return@launchUntilEvent
                        playPreviewVideo(vpPager.currentItem, item, holder)
                    }
                }
            }
        })
    }

    /**
     * Kept as a field so that a strong reference exists for as long as this manager does, while
     * the picker receives only a weak one.
     */
    private val albumResultCallback = object {}

    // Keeps pausing the player every 400 ms while the fragment is alive, up to tryTimes checks
    private fun watchPlayWithRetries(tryTimes: Int): Single<Boolean> {
        // Each round waits 400 ms on the main thread, pauses if playing, then recurses with one
        // fewer try. It ends with false when tries run out or the fragment is destroyed.
        return if (tryTimes > 0 && !ActivityUtils.isFragmentDestroyed(fragment)) {
            Single.just(true).delay(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .flatMap {
                    Log.e("watchPlay", "watchPlay watchPlay watchPlay watchPlay watchPlay watchPlay")
                    val player = player
                    if (player != null && player.isPlaying()) {
                        player.pause()
                    }
                    watchPlayWithRetries(tryTimes - 1)
                }
        } else {
            Single.just(false)
        }

    }

    private fun loadPreviewImage(holder: TemplateHolder, previewUrl: String?) {
        val preview = holder.preview
        val position = holder.position
        // Cleared before loading so a recycled page never briefly shows the previous template's
        // image.
        preview.setVisibility(View.INVISIBLE)
        preview.setImageDrawable(null)
        Glide.with(fragment).load(previewUrl).into(object : ImageViewTarget<Drawable>(preview) {
            override fun setResource(resource: Drawable?) {
                // The position is captured before the async load. If that page is now current and
                // the player is initialized, the video covers it, so the image stays hidden.
                if (position == vpPager.currentItem && player?.isInitialized() == true) {
                    preview.setVisibility(View.INVISIBLE)
                } else {
                    preview.setVisibility(View.VISIBLE)
                    preview.setImageDrawable(resource)
                }
            }
        })
    }

    private fun playPreviewVideo(position: Int, item: TemplateInfo, holder: TemplateHolder) {
        // Image previews need no player, so it is detached from whatever card holds it and no
        // playback starts.
        if (!item.previewurl.isImageFile()) {
            attachPlayer(holder)
        } else {
            player?.setEventListener(null)
            player?.parent?.let {
                (it as ViewGroup).removeView(player)
            }
            return
        }
        // The old listener is dropped before the new URL is set, so state events from a previous
        // URL cannot trigger the ready handling.
        player?.setEventListener(null)
        player?.setPlayWhenReady(true)
        player?.setLooping(true)
        player?.setUrl(item.previewurl)
        player?.setEventListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                AppLogger.debug("onPlayerStateChanged  ${playbackState}")
                // The listener removes itself on the first STATE_READY, so the swap runs once per
                // URL.
                if (playbackState == Player.STATE_READY) {
                    player?.setEventListener(null)
                    player?.post {
                        setItemPlaying(position, false)
                        // The holder is looked up again for the current item because the user may
                        // have swiped since playback started.
                        findHolder(vpPager.currentItem)?.let { holder ->
                            attachPlayer(holder)
                            holder.loading.setVisibility(View.GONE)
                        }
                    }
                }
            }
        })
    }

    private fun attachPlayer(holder: TemplateHolder) {
        val player = player
        // Reparents only when needed. Index 0 places the player below the card's other children in
        // drawing order.
        if (holder.card != player?.parent) {
            (player?.parent as? ViewGroup)?.removeView(player)
            holder.card.addView(player, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        player?.setTargetViewAndRatio(holder.container, holder.preview.ratio)
        (player?.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
    }

    private fun pauseAllExcept(ignorePosition: Int) {
        val childCount = vpPager.childCount
        for (i in 0 until childCount) {
            val v = vpPager.getChildAt(i)
            val holder = v?.getTag(R.id.tag_view_attach) as? TemplateHolder
            // Children without a holder map to -1.
            val position = holder?.pagePosition ?: -1
            if (ignorePosition != position) {
                setItemPlaying(position, true)
            }
        }
    }

    private fun setItemPlaying(position: Int, isVisible: Boolean) {
        val holder = findHolder(position) ?: return
        // false hides the still image (video is showing); true reloads it asynchronously from the
        // template icon.
        if (!isVisible) {
            holder.preview.setVisibility(View.GONE)
        } else fragment.launchUntilEvent {
            val item = dataProvider.getItem(position) ?: return@launchUntilEvent
            if (ActivityUtils.isFragmentDestroyed(fragment)) return@launchUntilEvent
            loadPreviewImage(holder, item.iconFromTemplate)
        }
    }


    /**
     * Suspends while loading the item and the video size, so the destroyed check runs after those
     * suspensions.
     */
    suspend fun loadAndBindItem(holder: TemplateHolder, position: Int) {
        val item = dataProvider.getItem(position) ?: return
        val ratio = VideoSizeProvider.getVideoSize(context, item.previewurl).ratio
        if (ActivityUtils.isFragmentDestroyed(fragment)) return

        AppLogger.debug("flPreviewContainer   ${ratio}      ${position}   ${item.titleFromTemplate}")
        holder.preview.setTargetViewAndRatio(holder.container, ratio)

        if (position == vpPager.currentItem) {
            // An already initialized player keeps its current layout; only an unstarted one is
            // sized for the current page.
            if (player?.isInitialized() != true) {
                player?.setTargetViewAndRatio(holder.container, holder.preview.ratio)
            }
        }
        loadPreviewImage(holder, item.iconFromTemplate)
        holder.loading.setVisibility(View.VISIBLE)

        // For example, with 5 items position 4 gives 4 + 1 == 5, which hides the more button. With
        // null items, size 0 never matches, so the button stays visible.
        val isLast = position + 1 == (dataProvider.items?.size ?: 0)
        holder.moreButton.setVisibility(if (isLast) View.INVISIBLE else View.VISIBLE)

        holder.continueButton.setOnClickListener {
            EventTracker.reportMaterialDetailsClick(
                    item.titleFromTemplate,
                    item.templateCode,
                    "自然"
            )
            launchTemplate(holder.continueButton.getContext(), item)
        }
    }

    private fun launchTemplate(context: Context?, template: TemplateInfo) {
        if (context == null) {
            return
        }
        val params = HashMap<String, String?>()
        // The tracking extras come from the pager's current item, not from the template argument.
        val current = dataProvider.getItem(vpPager.currentItem)
        if (current != null) {
            params["materialName"] = current.titleFromTemplate
            params["ttid"] = current.templateCode
        }
        // Starts the picker with request code 101, passing the template's display, face and ad
        // fields.
        ImageUtils.loadFragment(
                fragment,
                true,
                GlideImageLoader.getInstance()
        ).setAuthority("${context.packageName}.provider").setExtras(params).setNeedFace(template.needFace()).setTemplate(template)
                .start(
                        101,
                        template.showImg,
                        template.iconFromTemplate,
                        template.previewurl,
                        template.ratio,
                        template.needFace(),
                        template.onlyOneFace,
                        template.adFlag,
                        template.templateCode
                )
        // Hands the callback object to the album UI through a weak reference
        ImageRequest.getInstance().setCallback(WeakReference(albumResultCallback))
    }

    /**
     * Scans only attached children, so pages the pager has not created or has dropped return null.
     */
    fun findHolder(position: Int): TemplateHolder? {
        val childCount = vpPager.childCount
        for (i in 0 until childCount) {
            val v = vpPager.getChildAt(i)
            if (v != null) {
                val holder = v.getTag(R.id.tag_view_attach) as TemplateHolder
                if (position == holder.pagePosition) {
                    return holder
                }
            }
        }
        return null
    }
}

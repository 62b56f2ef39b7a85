/*
 * A LinearLayout that shows a preview image card and a player card at the same computed size, with
 * three overlay icons switched on by template flags. Callers first store values with setData and
 * then call launchLoad. launchLoad runs loadPreview on the main thread, which may take the ratio
 * from the video, sizes the cards and attaches the player, loads the image and the poster through
 * Glide, then starts muted, looping playback. The lifecycle callbacks pause, resume and release
 * the lazily built player, and onDestroy clears the stored context.
 */
package com.huantansheng.easyphotos.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import com.google.android.exoplayer2.Player
import com.huantansheng.easyphotos.R
import com.huantansheng.easyphotos.utils.DisplayUtils
import com.huantansheng.easyphotos.utils.VideoInfoHelper
import com.evvozo.facee.tools.AppLogger
import com.evvozo.facee.tools.isImageFile as isImageUrl
import com.dordeno.plugin.videoplayer.VideoPlayer
import app.ext.orFalse
import app.ext.setVisible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.check.BlockedTtidChecker

class PreviewCompareView : LinearLayout, LifecycleObserver {
    /**
     * Built on first access from appContext, which the constructor has already set by then; the
     * corner radius is 15dp converted to pixels. Any Throwable during construction yields null,
     * and every caller returns early on null.
     */
    private val videoPlayer: VideoPlayer? by lazy {
        try {
            VideoPlayer(appContext, null)
                .apply {
                    this.setController(false)
                    this.player.setRadius(DisplayUtils.dpToPx(this@PreviewCompareView.context, 15f))
                }
        } catch (throwable: Throwable) {
            null
        }
    }
    /**
     * Cleared in onDestroy once a player exists, after which loadImage and loadPlayerPoster return
     * without loading.
     */
    private var appContext: Context? = null
    private var imageCard: CardView? = null
    private var playerCard: CardView? = null
    private var previewImage: ImageView? = null
    private var playerPlaceholder: ImageView? = null
    private var displayContainer: FrameLayout? = null
    private var faceImage: ImageView? = null
    private var bodyImage: ImageView? = null
    private var cloudImage: ImageView? = null

    /**
     * In loadPreview the values 1, 2 and 3 show the face, body and cloud overlays respectively.
     */
    private var templateFlags: IntArray? = null
    private var showImg: String? = null
    private var iconFromTemplate: String? = null
    private var previewUrl: String? = null
    /**
     * Width divided by height; applyLayoutSize derives the height as width / ratio.
     */
    private var ratio: Float? = null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflates the layout into this view with attachToRoot set to true, then caches the child
     * views by id.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        appContext = context?.applicationContext
        LayoutInflater.from(context)
            .inflate(R.layout.template_compare_view, this, true)
        imageCard = findViewById(R.id.cv_preview_img)
        playerCard = findViewById(R.id.cv_preview_player)
        previewImage = findViewById(R.id.iv_preview_img)
        playerPlaceholder = findViewById(R.id.iv_preview_player_placeholder)
        displayContainer = findViewById(R.id.flDisplayContainer)
        faceImage = findViewById(R.id.iv_face)
        bodyImage = findViewById(R.id.iv_body)
        cloudImage = findViewById(R.id.iv_cloud)
    }

    private fun attachPlayer(layoutParams: ViewGroup.LayoutParams) {
        // Returns when the player could not be built.
        val player = videoPlayer ?: return

        //若播放器不存在，则不加载
        if (player.exoPlayer == null) {
            return
        }

        // A view cannot be added while it still has a parent, so it is first removed from any
        // other parent. Index 0 places it below the card's existing children in drawing order.
        if (this.playerCard != player.parent) {
            (player.parent as? ViewGroup)?.removeView(player)
            playerCard?.addView(player, 0, layoutParams)
        }
        // With a null ratio the player gets no target view.
        ratio?.run {
            player.setTargetViewAndRatio(displayContainer, this)
        }
        // The type check guards the cast; only FrameLayout params carry gravity.
        player.layoutParams.run {
            if (this is FrameLayout.LayoutParams) {
                gravity = Gravity.CENTER
            }
        }
    }


    private suspend fun loadPreview() {

        // A stored null previewUrl makes the comparison false. Only a non-blocked video URL
        // replaces the ratio passed to setData.
        if (!BlockedTtidChecker.isBlocked(previewUrl) && previewUrl?.isImageUrl() == false) {
            ratio = VideoInfoHelper.getVideoInfo(context, previewUrl).ratio
        }

        // Needs a non-null ratio here: either setData supplied one, or the video lookup above
        // replaced it.
        applyLayoutSize(ratio!!)

        // Image load errors are only printed, so the poster, playback and overlays still run.
        try {
            loadImage(showImg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loadPlayerPoster(iconFromTemplate)
        startPlayback()

        // orFalse maps a null flags array to false, which hides all three overlays.
        faceImage?.setVisible(templateFlags?.contains(1).orFalse())
        bodyImage?.setVisible(templateFlags?.contains(2).orFalse())
        cloudImage?.setVisible(templateFlags?.contains(3).orFalse())

    }

    /**
     * For example, a 1080px screen at density 3 gives 45dp = 135px, so the width is (1080 - 135) /
     * 2 = 472 after integer division. With a ratio of 0.75 the height is 629, truncated from
     * 629.33.
     */
    private fun applyLayoutSize(ratio: Float) {
        //左右边距45
        val width: Int =
            (DisplayUtils.getScreenWidth(appContext) - DisplayUtils.dpToPxInt(appContext, 45)) / 2
        val height = (width / ratio).toInt()

        val imageLPs = imageCard!!.layoutParams
        val playerLPs = playerCard!!.layoutParams
        val displayContainerLPs = displayContainer!!.layoutParams

        // The image card, player card and display container all receive the same size. Reassigning
        // layoutParams makes each view lay out again.
        imageLPs.height = height
        imageLPs.width = width
        playerLPs.height = height
        playerLPs.width = width
        displayContainerLPs.height = height
        displayContainerLPs.width = width

        imageCard!!.layoutParams = imageLPs
        playerCard!!.layoutParams = playerLPs
        displayContainer!!.layoutParams = displayContainerLPs

        // Same test as in loadPreview, so the player is attached only for video previews.
        if (!BlockedTtidChecker.isBlocked(previewUrl) && previewUrl?.isImageUrl() == false) {
            val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.height = height
            lp.width = width
            attachPlayer(lp)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun loadImage(uri: String?) {
        val context = appContext ?: return
        Glide.with(context)
            .load(uri)
            .placeholder(context.getDrawable(R.drawable.placeholder))
            .into(previewImage!!)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun loadPlayerPoster(uri: String?) {
        val context = appContext ?: return

        try {
            //设置预览图片
            Glide.with(context)
                .load(uri)
                .placeholder(context.getDrawable(R.drawable.placeholder))
                .into(object : ImageViewTarget<Drawable?>(playerPlaceholder) {
                    // If the player is already initialized, the poster stays hidden so it does not
                    // cover the video. Otherwise the loaded drawable is shown.
                    override fun setResource(resource: Drawable?) {
                        if (videoPlayer?.isInitialized() == true) {
                            playerPlaceholder?.visibility = View.INVISIBLE
                            return
                        }
                        playerPlaceholder?.visibility = View.VISIBLE
                        playerPlaceholder?.setImageDrawable(resource)
                    }
                })
        } catch (e: Exception) {
        }
    }

    /**
     * 开始播放
     */
    private fun startPlayback() {
        // Blocked previews never reach the player.
        if (BlockedTtidChecker.isBlocked(previewUrl)) {
            return
        }
        val player = videoPlayer ?: return

        //若播放器不存在，则不加载
        if (player.exoPlayer == null) {
            return
        }

        // An image preview clears the listener and returns before any URL is set, so nothing
        // plays.
        previewUrl?.run {

            // 判断预览是否是图片
            val isImage = this.isImageUrl()

            //若不需要播放视频则取消播放
            if (isImage) {
                player.setEventListener(null)
                return
            }
        }

        // The old listener is removed before the new URL is set, so it cannot react to this load.
        // Playback is muted, loops, and starts as soon as it is ready.
        previewUrl?.run p@{
            //播放视频
            player.run {
                this@p.let { path ->
                    setEventListener(null)
                    setPlayWhenReady(true)
                    setLooping(true)
                    setVolume(0.0)
                    setUrl(path)

                    // On READY the listener removes itself and hides the poster, so it acts only
                    // once per URL.
                    setEventListener(object : Player.EventListener {
                        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                            AppLogger.log("onPlayerStateChanged  $playbackState")
                            //播放状态
                            if (playbackState == Player.STATE_READY) {
                                videoPlayer?.setEventListener(null)
                                playerPlaceholder?.visibility = View.INVISIBLE
                            }
                        }
                    })
                }

            }
        }

    }

    /**
     * Each call creates a new main-thread scope that is not tied to any lifecycle. setData must
     * come first, or loadPreview sees null fields.
     */
    fun launchLoad() {
        CoroutineScope(Dispatchers.Main).launch {
            loadPreview()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Reading videoPlayer here builds the player if it was never built. appContext is cleared
        // only when a player exists.
        if (videoPlayer != null) {
            videoPlayer?.stop()
            videoPlayer?.release()
            appContext = null
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Pauses only while the player is playing.
        videoPlayer?.takeIf { it.isPlaying() }?.run { pause() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        videoPlayer?.run { resume() }
    }

    /**
     * Only stores the values; nothing is loaded until launchLoad runs.
     */
    fun setData(
        templateFlag: IntArray?,
        showImg: String?,
        iconFromTemplate: String?,
        previewUrl: String?,
        ratio: Float?
    ) {
        this.templateFlags = templateFlag
        this.showImg = showImg
        this.iconFromTemplate = iconFromTemplate
        this.previewUrl = previewUrl
        this.ratio = ratio
    }

}

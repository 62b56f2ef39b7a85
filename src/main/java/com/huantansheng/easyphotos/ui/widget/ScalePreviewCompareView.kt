/*
 * Shows an original image beside a template result image, with an optional muted looping video for
 * the preview. setData must run first: it derives every size from the screen width and ratio,
 * loads both images with Glide, sets the view to its start state and attaches the player when the
 * preview is not an image. showPreview then animates the result area from nearly full width down
 * to half while the original grows into the freed space, and afterwards reloads the result image
 * and starts playback. The lifecycle callbacks pass resume, pause and destroy on to the player and
 * cancel the animator.
 */
package com.huantansheng.easyphotos.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.bitmap.StringUtils
import app.ext.orFalse
import app.ext.setVisible
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.huantansheng.easyphotos.R
import com.huantansheng.easyphotos.utils.DisplayUtils
import com.evvozo.facee.tools.dpToPxFloat
import com.evvozo.facee.tools.isImageFile
import com.dordeno.plugin.videoplayer.VideoPlayer

class ScalePreviewCompareView : LinearLayout, LifecycleObserver {

    /**
     * All five sizes are pixels and stay 0 until setData computes them, so the animation and
     * layout resets only make sense after setData.
     */
    private var imageHeight = 0
    private var halfWidth = 0
    private var gapWidth = 0
    private var containerHeight = 0
    private var availableWidth = 0

    /**
     * runCatching turns a failed player construction into null, so every use is null-checked and
     * the view still works with images only.
     */
    private val videoPlayer: VideoPlayer? by lazy {
        kotlin.runCatching {
            VideoPlayer(context, null).apply {
                this.setController(false)
                player.radius = this@ScalePreviewCompareView.context.dpToPxFloat(10f)
            }
        }.getOrNull()
    }

    /**
     * Width divided by height; it is a divisor in every height calculation, which is why setData
     * never lets it be 0.
     */
    private var ratio: Float = 1.0f
    private var showImgUrl: String? = null
    private var iconUrl: String? = null
    private var previewUrl: String? = null
    /**
     * The init block inflates the layout and assigns these views for every constructor.
     */
    private lateinit var oriImageView: ImageView
    private lateinit var resultImageView: ImageView
    private lateinit var containerView: View
    private lateinit var playerContainer: ViewGroup
    private lateinit var faceImageView: ImageView
    private lateinit var bodyImageView: ImageView
    private lateinit var cloudImageView: ImageView
    private lateinit var placeHolderView: View
    private lateinit var lottieView: View
    private var animator: ValueAnimator? = null

    /**
     * Read only in setData to choose which of the three flag icons are visible.
     */
    private var templateFlags: IntArray? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    init {
        LayoutInflater.from(context).inflate(R.layout.scale_template_compare_view, this, true)

        oriImageView = findViewById<ImageView>(R.id.ivOri)!!
        resultImageView = findViewById<ImageView>(R.id.ivResult)!!
        containerView = findViewById<View>(R.id.flContainer)!!
        playerContainer = findViewById<ViewGroup>(R.id.flPlayerContainer)!!
        faceImageView = findViewById<ImageView>(R.id.iv_face)!!
        bodyImageView = findViewById<ImageView>(R.id.iv_body)!!
        cloudImageView = findViewById<ImageView>(R.id.iv_cloud)!!
        placeHolderView = findViewById<View>(R.id.lavPlaceHolder)!!
        lottieView = findViewById<View>(R.id.lav)!!
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun showPreview() {
        startWidthAnimation {
            //更新，把结果图片、视频设置进去
            Glide.with(context).load(iconUrl).override(halfWidth, imageHeight)
                .apply {
                    into(resultImageView)
                }

            // A null previewUrl also takes this branch, but preparePlayback returns at once for an
            // empty or null URL.
            if (previewUrl?.isImageFile() != true) {
                preparePlayback()
            }
        }

    }

    fun setData(
        templateFlag: IntArray?,
        showImg: String?,
        iconFromTemplate: String?,
        previewUrl: String?,
        ratio: Float?
    ) {
        this.templateFlags = templateFlag
        showImgUrl = showImg
        iconUrl = iconFromTemplate
        this.previewUrl = previewUrl
        // A null or 0 ratio becomes 1, so with no ratio the images come out square.
        this.ratio = if (ratio == null || ratio == 0f) 1f else ratio

        //间距
        gapWidth = DisplayUtils.dpToPxInt(context, 5)

        //计算图片尺寸
        val screenWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPxInt(context, 40)
        availableWidth = screenWidth
        containerHeight = (screenWidth * 1f / this.ratio).toInt()
        // Example: screen width less 40dp is 1000, gap 10, ratio 0.75, giving halfWidth (1000 -
        // 10) / 2 = 495, imageHeight 495 / 0.75 = 660 and containerHeight 1000 / 0.75 = 1333.
        halfWidth = (screenWidth - gapWidth) / 2
        imageHeight = (halfWidth / this.ratio).toInt()

        //显示原图、模板图
        try {
            Glide.with(context).load(showImgUrl)
                .override(halfWidth, imageHeight)
                .apply {
                    into(oriImageView)
                }
            Glide.with(context).load(iconUrl)
                .override(halfWidth, imageHeight)
                .apply {
                    into(resultImageView)
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Needs the sizes computed above; it hides the original at width 0 and gives the result
        // the full width as the animation's start state.
        resetLayoutParams()
        //flag：1:脸部 2:脖子 身体 3 背景
        faceImageView.setVisible(templateFlags?.any { it == 1 }.orFalse())
        bodyImageView.setVisible(templateFlags?.any { it == 2 }.orFalse())
        cloudImageView.setVisible(templateFlags?.any { it == 3 }.orFalse())

        if (previewUrl?.isImageFile() != true) {
            // The player is only attached here; playback starts later, when showPreview's
            // animation ends.
            attachPlayerToContainer()
        }
    }

    private fun attachPlayerToContainer() {
        val player = videoPlayer ?: return

        if (player.exoPlayer == null) return
        // A View can have only one parent, so the player is detached from any earlier parent
        // before it is added. Index 0 draws it beneath the container's other children.
        if (playerContainer != player.parent) {
            val oldParent = player.parent as? ViewGroup
            oldParent?.removeView(player)
            playerContainer.addView(player, 0)
        }

        player.setTargetViewAndRatio(playerContainer, ratio)
        val layoutParams = player.layoutParams as? FrameLayout.LayoutParams
        // The gravity is set only when the player sits in FrameLayout params; otherwise the safe
        // cast skips it.
        layoutParams?.gravity = Gravity.CENTER
    }

    private fun startWidthAnimation(end: () -> Unit) {
        // resultWidth runs from 990 down to 495 with the numbers above. The original gets
        // 990 - resultWidth, so it goes from 0 to 495, and the two widths always sum to
        // availableWidth - gapWidth.
        animator = ValueAnimator.ofInt(availableWidth - gapWidth, halfWidth).apply {
            addUpdateListener {
                val resultWidth = it.animatedValue as Int

                val newWidth = availableWidth - gapWidth - resultWidth
                // This keeps the result's aspect ratio. At the end, 495 / 0.75 = 660 matches
                // imageHeight. At the start, 990 / 0.75 = 1320.
                val newHeight = (resultWidth * 1.0 / ratio).toInt()

                //lav
                placeHolderView.updateLayoutParams {
                    // The left-side views keep the fixed imageHeight and change only their width.
                    height = imageHeight
                    width = newWidth
                }

                oriImageView.updateLayoutParams {
                    height = imageHeight
                    width = newWidth
                }

                lottieView.updateLayoutParams {
                    height = imageHeight
                    width = newWidth
                }

                containerView.updateLayoutParams {
                    width = resultWidth
                    height = newHeight
                }

                resultImageView.updateLayoutParams {
                    width = resultWidth
                    height = newHeight
                }
            }
            duration = 200
            // Nothing visible changes for 800 ms, then the resize takes 200 ms.
            startDelay = 800
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {

                }

                // ValueAnimator also calls onAnimationEnd after cancel, so a cancel from onDestroy
                // still runs end.
                override fun onAnimationEnd(animator: Animator) {
                    try {
                        // A failure in end is printed rather than rethrown, so it cannot crash the
                        // animation callback.
                        end()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }

            })
        }

        animator?.start()
    }

    private fun resetLayoutParams() {
        oriImageView.updateLayoutParams {
            height = imageHeight
            width = 0
        }

        placeHolderView.updateLayoutParams {
            height = imageHeight
            width = 0
        }

        lottieView.updateLayoutParams {
            height = imageHeight
            width = 0
        }

        containerView.updateLayoutParams {
            width = availableWidth - gapWidth
            height = containerHeight
        }

        resultImageView.updateLayoutParams {
            width = availableWidth - gapWidth
            height = containerHeight
        }

        // The player container is fixed at half size from the start and is not resized by the
        // animation.
        playerContainer.updateLayoutParams {
            height = imageHeight
            width = halfWidth
        }
    }

    /**
     * These callbacks run only once this view is added as an observer to a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        videoPlayer?.resume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Cancelling first means any end work the cancel triggers runs before the player is
        // stopped and released.
        animator?.cancel()
        if (videoPlayer != null) {
            videoPlayer?.stop()
            videoPlayer?.release()
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        videoPlayer?.pause()
    }

    private fun preparePlayback() {
        // Nothing happens without a URL or without an underlying exoPlayer, so an unusable player
        // is left alone.
        if (StringUtils.isEmpty(previewUrl)) return
        if (videoPlayer?.exoPlayer == null) return

        if (previewUrl?.isImageFile() == true) {
            videoPlayer?.setEventListener(null)
            return
        }

        if (previewUrl != null) {
            // Clearing the old listener first stops a listener from an earlier call reacting to
            // the new URL. Playback is set to start when ready, loop and stay muted before the URL
            // is given.
            videoPlayer?.setEventListener(null)
            videoPlayer?.setPlayWhenReady(true)
            videoPlayer?.setLooping(true)
            videoPlayer?.setVolume(0.0)
            videoPlayer?.setUrl(previewUrl)
            videoPlayer?.setEventListener(object : Player.EventListener {

                override fun onPlayerStateChanged(
                    playWhenReady: Boolean,
                    playbackState: Int
                ) {
                    // The listener removes itself, so it acts only on the first ready event.
                    if (playbackState == Player.STATE_READY) {
                        videoPlayer?.setEventListener(null)
                    }
                }
            })
        }
    }
}

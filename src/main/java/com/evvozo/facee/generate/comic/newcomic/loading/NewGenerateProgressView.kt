/*
 * Shows generation progress over a template image: callers push target percentages with animateTo,
 * and one ValueAnimator moves currentProgress toward the target, writing the bar, the percentage
 * label and a stage message on each frame. setImageUrl loads one image into both the background
 * and template views, guarded by imageLoaded so it runs once per cycle. reset() clears the
 * counters and that guard so the view can be reused, and release() also drops the images and the
 * Lottie animation. The Lottie loader plays only while the view is attached, and the view consumes
 * every touch.
 */
package com.evvozo.facee.generate.comic.newcomic.loading

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.ext.loadAny
import com.airbnb.lottie.LottieAnimationView
import com.evvozo.facee.generate.R

/**
 * Progress view showing a progress bar, a percentage and a stage text
 * over the template image.
 */
class NewGenerateProgressView : RelativeLayout {

    private var context: Context? = null
    private var progressBar: ProgressBar? = null
    private var templateImage: ImageView? = null
    private var progressNumber: TextView? = null
    private var loadingAnimation: LottieAnimationView? = null
    private var bgImage: ImageView? = null
    private var progressText: TextView? = null


    // Smooth progress animation
    private var targetProgress: Int = 0
    private var currentProgress: Int = 0

    // Makes sure the image is loaded only once until reset
    private var imageLoaded: Boolean = false

    // Animator for smooth progress transitions
    private val progressAnimator = ValueAnimator.ofInt().apply {
        // Every step takes 500 ms regardless of its size, so a jump from 10 to 90 moves much
        // faster on screen than one from 10 to 20.
        duration = 500
        addUpdateListener {
            currentProgress = it.animatedValue as Int
            progressBar?.progress = currentProgress
            progressNumber?.text = "$currentProgress%"
            // The stage text follows fixed thresholds: 0 to 29 shows stage 1, 30 to 59 shows stage
            // 2, and 60 or more shows stage 3, so a frame at 45% shows stage 2.
            progressText?.text =
                when {
                    currentProgress < 30 -> resources.getString(R.string.txt_generate_stage_1)
                    currentProgress < 60 -> resources.getString(R.string.txt_generate_stage_2)
                    else -> resources.getString(R.string.txt_generate_stage_3)
                }
            if (currentProgress == targetProgress) {
                animStartProgress = targetProgress
            }
        }
    }


    constructor(context: Context) : super(context)

    /**
     * Only this constructor inflates the layout and binds the child views; with the other two the
     * references stay null and every null-safe call on them does nothing.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        val view = LayoutInflater.from(context).inflate(R.layout.bg_generate_progress_view, this, true)
        progressBar = view.findViewById(R.id.progressBar)
        templateImage = view.findViewById(R.id.imgTemplate)
        progressNumber = view.findViewById(R.id.tvProgressNumber)
        loadingAnimation = view.findViewById(R.id.lavLoading)
        bgImage = view.findViewById(R.id.iv_bg_image)
        progressText = view.findViewById(R.id.tv_progress_text)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Releases resources and cancels ongoing animations.
     */
    fun release() {
        reset()
        bgImage?.setImageDrawable(null)
        templateImage?.setImageDrawable(null)
        loadingAnimation?.cancelAnimation()
        // Once the reference is null, later attaches to a window no longer play the animation.
        loadingAnimation = null
    }


    fun reset() {
        progressAnimator.cancel()
        animStartProgress = 0
        currentProgress = 0
        targetProgress = 0
        // Clearing the flag lets the next setImageUrl call load an image again.
        imageLoaded = false
    }


    private var animStartProgress: Int = 0

    /**
     * Animates progress to a specific value smoothly.
     */
    fun animateTo(value: Int) {
        // Cancelling stops the listener at its last frame, so currentProgress holds the value on
        // screen; a run from 0 to 80 cut at 35, followed by animateTo(90), continues from 35 to 90
        // instead of jumping back, and a lower target animates downward.
        progressAnimator.cancel()
        animStartProgress = currentProgress
        targetProgress = value
        progressAnimator.setIntValues(currentProgress, targetProgress)
        progressAnimator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadingAnimation?.playAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingAnimation?.cancelAnimation()
    }


    fun setImageUrl(imgUrl: String) {
        // The flag is set even when loading throws, so after one attempt further calls are ignored
        // until reset().
        if (!imageLoaded) {
            try {
                bgImage?.let { it.loadAny(imgUrl) }
                templateImage?.let { it.loadAny(imgUrl) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            imageLoaded = true
        }
    }

    /**
     * Intercepting and consuming every event keeps touches away from the child views and from
     * anything behind this view.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = true

    override fun onTouchEvent(event: MotionEvent?): Boolean = true

}

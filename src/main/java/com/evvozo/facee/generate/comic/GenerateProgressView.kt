/*
 * Shows a generation progress overlay: a progress bar, a percentage label, a stage message, a
 * looping Lottie animation and the same image in a background view and a template view. Only the
 * two-argument constructor inflates bg_generate_progress_view and looks up the children. With the
 * other constructors every child reference stays null and the setters do nothing. The animation
 * plays while the view is attached and is cancelled on detach, and the view consumes all touches.
 */
package com.evvozo.facee.generate.comic

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.ext.loadString
import app.ext.loadUri
import com.airbnb.lottie.LottieAnimationView
import com.evvozo.facee.generate.R

class GenerateProgressView : RelativeLayout {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        LayoutInflater.from(context).inflate(R.layout.bg_generate_progress_view, this, true)

        progressBar = findViewById(R.id.progressBar)
        templateImage = findViewById(R.id.imgTemplate)
        progressNumber = findViewById(R.id.tvProgressNumber)

        loadingAnimation = findViewById(R.id.lavLoading)

        bgImage = findViewById(R.id.iv_bg_image)
        progressText = findViewById(R.id.tv_progress_text)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var context: Context? = null

    private var progressBar: ProgressBar? = null

    private var templateImage: ImageView? = null
    private var progressNumber: TextView? = null

    private var loadingAnimation: LottieAnimationView? = null

    private var bgImage: ImageView? = null

    private var progressText: TextView? = null

    private var imageLoaded = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadingAnimation?.playAnimation()
    }

    fun setProgress(value: Int) {
        progressBar?.progress = value
        // Builds the label from the number and a percent sign, e.g. 45 gives "45%".
        progressNumber?.text = String.format("%s%s", value, "%")
        // Stage thresholds are below 30 for stage 1, 30 to 59 for stage 2 and 60 and up for stage
        // 3, so 45 picks stage 2.
        progressText?.text =
            when {
                value < 30 -> {
                    resources.getString(R.string.txt_generate_stage_1)
                }
                value < 60 -> {
                    resources.getString(R.string.txt_generate_stage_2)
                }
                else -> {
                    resources.getString(R.string.txt_generate_stage_3)
                }
            }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingAnimation?.cancelAnimation()
    }

    /**
     * Intercepting every event keeps children from receiving touches, and onTouchEvent returning
     * true keeps those touches from reaching views underneath.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    fun setImageUri(imgUri: Uri) {
        // load the images only once
        if (!imageLoaded) {
            bgImage?.loadUri(imgUri)
            templateImage?.loadUri(imgUri)
            imageLoaded = true
        }
    }

    fun setImageUrl(imgUrl: String) {
        if (!imageLoaded) {
            bgImage?.loadString(imgUrl)
            templateImage?.loadString(imgUrl)
            imageLoaded = true
        }
    }
}

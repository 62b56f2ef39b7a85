/*
 * Drives a single progress bar toward targets supplied by callers: animateTo starts a 500 ms
 * ValueAnimator from the last shown value, and its listener writes each frame into currentProgress
 * and the bar. A decrease skips the animation and is applied at once. Detaching from the window
 * resets the counters, so the next animation after reattaching starts from zero, and the view
 * swallows every touch.
 */
package com.evvozo.facee.generate.comic.newcomic.loading

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.evvozo.facee.generate.R

/**
 * Progress view for Relative Template Generation.
 * Provides a progress bar with smooth animation transitions.
 */
class RelativeTemplateProgressView : RelativeLayout {
    private var context: Context? = null
    private var progressBar: ProgressBar? = null

    // Smooth progress control
    private var targetProgress: Int = 0
    private var currentProgress: Int = 0
    private var startProgress: Int = 0

    // Animator for progress transitions
    private val progressAnimator =
        ValueAnimator.ofInt().apply {
            duration = 500
            addUpdateListener {
                currentProgress = it.animatedValue as Int
                progressBar?.progress = currentProgress
                if (currentProgress == targetProgress) {
                    // Reset start point to current target for the next target
                    startProgress = targetProgress
                }
            }
        }

    constructor(context: Context) : super(context)

    /**
     * Only this constructor inflates bg_relative_progress_view and binds progressBar; the other
     * two leave it null.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        val view =
            LayoutInflater.from(context).inflate(R.layout.bg_relative_progress_view, this, true)
        progressBar = view.findViewById(R.id.progressBar)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Resets progress and cancels animations.
     */
    fun reset() {
        progressAnimator.cancel()
        // Only the counters are cleared; the bar keeps its drawn value until the next animateTo
        // writes a frame.
        currentProgress = 0
        startProgress = 0
        targetProgress = 0
    }

    /**
     * Animates progress to a target value smoothly.
     */
    fun animateTo(value: Int) {
        // Cancelling first leaves currentProgress at the last emitted frame, so the new run starts
        // where the bar visibly is.
        progressAnimator.cancel()
        // A lower target jumps without animation: at 70, animateTo(40) sets the bar to 40 at once.
        // An equal target falls through and runs a 500 ms animation between the same value.
        if (currentProgress > value) {
            currentProgress = value
            progressBar?.progress = value
            startProgress = value
            targetProgress = value
            return
        }
        startProgress = currentProgress
        targetProgress = value
        progressAnimator.setIntValues(currentProgress, targetProgress)
        progressAnimator.start()
    }

    override fun onDetachedFromWindow() {
        // Resetting here cancels a running animator, so it stops updating the bar once the view is
        // detached.
        reset()
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = true

    override fun onTouchEvent(event: MotionEvent?): Boolean = true
}

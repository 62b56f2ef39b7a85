/*
 * Wraps its children in a FrameLayout that detects a single-finger long press on top of normal
 * touch dispatch. Detection runs only while singleFingerLongClick is set. A down event schedules a
 * delayed check and moves update the current point. A second finger or the end of the gesture
 * removes the pending check. If the check fires within the slop, the callback receives true, and
 * it receives false when that gesture ends. The intercepting flag decides whether events still
 * reach the children.
 */
package com.evvozo.facee.generate.comic

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.pow
import kotlin.math.sqrt

class DisplayContainer(ctx: Context, attributeSet: AttributeSet) :
    FrameLayout(ctx, attributeSet) {
    private var downTime: Long? = null
    private val longPressTimeout = 400L
    /**
     * Three times the platform slop, so with a scaled slop of 8 px the finger may drift up to 24
     * px.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop * 3
    private var longPressTriggered = false
    private var longPressRunnable = Runnable {
        triggerLongPress(this)
    }
    private var downPoint: FloatArray = floatArrayOf(0f, 0f)
    private var currentPoint: FloatArray = floatArrayOf(0f, 0f)
    private var intercepting = false

    // A long press counts only if the finger stayed within the touch slop
    private fun triggerLongPress(displayContainer: DisplayContainer) {
        // Straight-line distance from the down point to the current point, e.g. down (100,100) and
        // now (110,120) gives sqrt(100+400) ≈ 22.4, which is inside a 24 px limit.
        if (sqrt((displayContainer.downPoint[0] - displayContainer.currentPoint[0])
                .toDouble().pow(2.0)
                + (displayContainer.downPoint[1] - displayContainer.currentPoint[1]).toDouble()
                .pow(2.0)) <= touchSlop
        ) {
            displayContainer.longPressTriggered = true
            singleFingerLongClick?.invoke(true)
        }
    }

    fun setIntercepting(enabled: Boolean) {
        intercepting = enabled
    }

    var singleFingerLongClick: ((Boolean) -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (singleFingerLongClick == null) {
            return super.dispatchTouchEvent(ev)
        } else {
            when (ev?.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    longPressTriggered = false
                    downPoint[0] = ev.x
                    downPoint[1] = ev.y
                    currentPoint[0] = ev.x
                    currentPoint[1] = ev.y
                    downTime = System.currentTimeMillis()
                    postDelayed(longPressRunnable, longPressTimeout)
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    this.removeCallbacks(longPressRunnable)
                    if (longPressTriggered) {
                        singleFingerLongClick?.invoke(false)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if (ev.pointerCount > 1) {
                        this.removeCallbacks(longPressRunnable)
                    }
                    currentPoint[0] = ev.x
                    currentPoint[1] = ev.y
                    if (longPressTriggered) {
                        // Once the long press has fired, children get a cancelled copy of each
                        // move so they drop their own gesture handling, and the copy is recycled
                        // straight after.
                        val cancelEvent = MotionEvent.obtain(ev)
                        cancelEvent.action = MotionEvent.ACTION_CANCEL
                        super.dispatchTouchEvent(cancelEvent)
                        cancelEvent.recycle()
                    }
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    this.removeCallbacks(longPressRunnable)
                }
            }
            // With intercepting on, every event is consumed here and children never see it.
            return if (intercepting) true else super.dispatchTouchEvent(ev)
        }
    }
}

/*
 * Turns touch events into edits of one StickerItem: a one-finger drag moves it or stretches one
 * side from an edge handle, and two fingers scale and rotate it. Short, nearly still touches are
 * reported as taps. handleTouch sends each event by action and pointer count to the down, move,
 * multi-touch and up handlers, which share the gesture fields set on down and reset on up. The
 * resize and pinch-scale paths dereference the clip region with !!, so it must be set before they
 * run; when present it also bounds drags. Subclasses choose whether scaling and rotation are
 * allowed, and can turn off dragging or turn on edge-handle hit testing.
 */
package com.evvozo.facee.generate.comic.engine.view

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent
import com.evvozo.facee.tools.ScreenUtils
import gesture.ClipRegion
import gesture.GestureCallback
import gesture.GeometryUtil
import gesture.StickerItem
import kotlin.math.abs
import kotlin.math.sqrt

abstract class AbstractGestureHandler(context: Context) {

    private var stickerItem: StickerItem? = null
    private var callback: GestureCallback? = null
    private var clipRegion: ClipRegion? = null

    /**
     * Holds one of modeNone..modeRight, chosen once per gesture on down by hitHandle; modeNone
     * means a plain move, while the others resize one dimension.
     */
    private var mode = 0
    private var downX = 0f
    private var downY = 0f
    private var startItemX = 0f
    private var startItemY = 0f
    private var startWidth = 0f
    private var startHeight = 0f
    private var startRotation = 0f
    /**
     * Zero means the two-finger baseline has not been captured yet; onTouchUp resets it so each
     * new pinch captures its own baseline.
     */
    private var startDistance = 0f
    /**
     * Holds the value of GeometryUtil.pointerAngle at the baseline, and it is compared against
     * later pointerAngle readings.
     */
    private var startMidY = 0f
    private var scaleStarted = false
    private var rotationStarted = false
    /**
     * True from a single-finger down until the finger moves beyond tapSlop, a second pointer
     * moves, or the finger lifts.
     */
    private var tapPending = false
    /**
     * Gates single-finger moves; multi-touch clears it, so a finger left on screen after a pinch
     * does not drag until a new ACTION_DOWN.
     */
    private var touchActive = false
    private var downTime = 0L

    /**
     * Pixels per dp; at a density of 3, tapSlop is 6 px and rotateThreshold is 18 px.
     */
    private val density: Float = ScreenUtils.dpToPx(context, 1f)
    private val tapSlop: Float = 2f * density
    /**
     * Used only as the change in pinch distance that starts scaling; rotation starts on a fixed
     * angle change of 5 instead.
     */
    private val rotateThreshold: Float = 6f * density

    private val modeNone = 0
    private val modeTop = 1
    private val modeBottom = 2
    private val modeLeft = 3
    private val modeRight = 4

    abstract fun canScale(): Boolean

    abstract fun canRotate(): Boolean

    open fun canDrag(): Boolean = true

    open fun supportsHitTest(): Boolean = false

    fun setItem(item: StickerItem?) {
        this.stickerItem = item
    }

    fun setCallback(callback: GestureCallback?) {
        this.callback = callback
    }

    fun setClipRegion(region: ClipRegion?) {
        this.clipRegion = region
    }

    fun getItem(): StickerItem? = stickerItem

    fun getCallback(): GestureCallback? = callback

    fun getClipRegion(): ClipRegion? = clipRegion

    /**
     * Every event is consumed, even when no item is set; only ACTION_MOVE checks the pointer
     * count, so multi-touch is detected while moving.
     */
    fun handleTouch(event: MotionEvent): Boolean {
        if (stickerItem == null) {
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> onTouchDown(event)
            MotionEvent.ACTION_MOVE -> {
                when {
                    event.pointerCount == 1 -> onDragMove(event)
                    event.pointerCount > 1 -> onMultiTouch(event)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onTouchUp(event)
        }
        return true
    }

    private fun onTouchDown(event: MotionEvent) {
        if (event.pointerCount == 1 && !tapPending) {
            tapPending = true
            touchActive = true
            downTime = System.currentTimeMillis()
        }
        // Down position and item geometry are recorded here, and later moves apply the total
        // finger offset to them rather than adding small steps.
        downX = event.getX(0)
        downY = event.getY(0)
        stickerItem!!.let {
            startItemX = it.x()
            startItemY = it.y()
            startHeight = it.scaledHeight()
            startWidth = it.scaledWidth()
        }
        mode = hitHandle()
        callback?.onTouchDown()
    }

    // Returns the edge handle of the item hit by the down point, in the item's unrotated frame.
    private fun hitHandle(): Int {
        val item = stickerItem ?: return modeNone
        if (!supportsHitTest()) {
            return modeNone
        }

        val rotatedPoint = GeometryUtil.rotatePoint(
            PointF(downX, downY),
            PointF(item.x() + item.anchorX, item.y() + item.anchorY),
            -item.rotation()
        )
        // Top and bottom are tested first, so a corner counts as a vertical handle. With
        // scaledWidth 100, a point at least 40 px above the pivot (x + anchorX, y + anchorY) hits the
        // top handle.
        return when {
            rotatedPoint.y <= item.y() + item.anchorY - item.scaledWidth() / 2 + item.scaledWidth() / 10 -> modeTop
            rotatedPoint.y >= item.y() + item.anchorY + item.scaledWidth() / 2 - item.scaledWidth() / 10 -> modeBottom
            // Left and right are measured against scaledHeight and top and bottom against
            // scaledWidth; onDragMove uses the same pairing when it resizes.
            rotatedPoint.x <= item.x() + item.anchorX - item.scaledHeight() / 2 + item.scaledHeight() / 10 -> modeLeft
            rotatedPoint.x >= item.x() + item.anchorX + item.scaledHeight() / 2 - item.scaledHeight() / 10 -> modeRight
            else -> modeNone
        }
    }

    private fun onDragMove(event: MotionEvent) {
        if (!touchActive || !canDrag()) {
            return
        }
        val x = event.getX(0)
        val y = event.getY(0)
        if (tapPending) {
            val totalDeltaX = x - downX
            val totalDeltaY = y - downY
            // With tapSlop 6, a move of (3, 4) is 5 px away and is ignored so the tap survives,
            // while a move of (6, 8) is 10 px away and starts the drag.
            if (sqrt((totalDeltaX * totalDeltaX + totalDeltaY * totalDeltaY).toDouble()).toFloat() <= tapSlop) {
                return
            }
            tapPending = false
        }
        if (mode == modeNone) {
            var newPoint = PointF(
                startItemX + (x - downX),
                startItemY + (y - downY)
            )
            val clipRegion = clipRegion
            val region = clipRegion?.bounds()
            if (clipRegion != null && region != null) {
                val centerX = region.centerX()
                val centerY = region.centerY()
                // The clamp runs in the clip region's unrotated frame: the point is rotated by
                // minus the region's rotation about its center, each axis is clamped to the
                // bounds, and the point is rotated back. Only the item's x and y are kept inside,
                // not its full extent.
                newPoint = GeometryUtil.rotatePoint(
                    newPoint,
                    PointF(centerX, centerY),
                    -clipRegion.rotation()
                )
                when {
                    newPoint.x > region.right -> newPoint.x = region.right.toFloat()
                    newPoint.x < region.left -> newPoint.x = region.left.toFloat()
                }
                when {
                    newPoint.y > region.bottom -> newPoint.y = region.bottom.toFloat()
                    newPoint.y < region.top -> newPoint.y = region.top.toFloat()
                }
                newPoint = GeometryUtil.rotatePoint(newPoint, PointF(centerX, centerY), clipRegion.rotation())
            }
            val item = stickerItem!!
            // The item changes and onDrag fires only when the position actually changes, so
            // clamped moves against an edge send no callbacks.
            if (!newPoint.equals(item.x(), item.y())) {
                item.setX(newPoint.x)
                item.setY(newPoint.y)
                callback?.onDrag(x, y)
            }
            return
        }

        val item = stickerItem!!
        // Both points are unrotated about (x, y), not about the anchor pivot that hitHandle uses,
        // so the offset runs along the item's own axes.
        val downPoint = GeometryUtil.rotatePoint(
            PointF(downX, downY),
            PointF(item.x(), item.y()),
            -item.rotation()
        )
        val currentPoint = GeometryUtil.rotatePoint(
            PointF(x, y),
            PointF(item.x(), item.y()),
            -item.rotation()
        )
        var delta = currentPoint.x - downPoint.x
        val deltaY = currentPoint.y - downPoint.y
        val vertical = mode == modeTop || mode == modeBottom
        // For the top and left handles, moving toward that side grows the item: with startWidth
        // 100 on the top handle, a move of 20 up gives delta -20 and newSize 120.
        val reversed = mode == modeTop || mode == modeLeft
        if (vertical) {
            delta = deltaY
        }
        val newSize = if (vertical) {
            startWidth
        } else {
            startHeight
        }.let { if (reversed) it - delta else it + delta }

        val clipRegion = clipRegion
        // Sizes of zero or below are ignored, so the item keeps its previous size; otherwise the
        // size is capped at the clip region's maximum for that dimension.
        if (newSize > 0f) {
            if (vertical) {
                item.setScaledWidth(newSize)
                if (item.scaledWidth() > clipRegion!!.maxWidth()) {
                    item.setScaledWidth(clipRegion.maxWidth())
                }
            } else {
                item.setScaledHeight(newSize)
                if (item.scaledHeight() > clipRegion!!.maxHeight()) {
                    item.setScaledHeight(clipRegion.maxHeight())
                }
            }
            callback?.onDrag(x, y)
        }
    }

    private fun onMultiTouch(event: MotionEvent) {
        // A second pointer ends any tap and single-finger drag; the first multi-touch move only
        // records the baseline, and later moves compare against it.
        tapPending = false
        touchActive = false
        val item = stickerItem
        if (startDistance > 0f) {
            val distance = GeometryUtil.pointerDistance(event)
            val midY = GeometryUtil.pointerAngle(event)
            val scaleDelta = distance - startDistance
            val rotateDelta = midY - startMidY
            var updated = false

            if (canScale()) {
                if (scaleStarted) {
                    // The ratio comes from the baseline and is reduced so neither side passes its
                    // maximum: with startWidth 100, startDistance 200, distance 300 and maxWidth
                    // 120, the ratio 1.5 becomes 1.2.
                    var scaleRatio = distance / startDistance
                    if (startWidth * scaleRatio > clipRegion!!.maxWidth()) {
                        scaleRatio = clipRegion!!.maxWidth() / startWidth
                    }
                    if (startHeight * scaleRatio > clipRegion!!.maxHeight()) {
                        scaleRatio = clipRegion!!.maxHeight() / startHeight
                    }
                    item?.setScaledWidth(startWidth * scaleRatio)
                    item?.setScaledHeight(startHeight * scaleRatio)
                    updated = true
                } else if (abs(scaleDelta) > rotateThreshold) {
                    scaleStarted = true
                    // Rebasing to the current distance when scaling starts means the size grows
                    // from the threshold point instead of jumping by the distance already moved.
                    startDistance = distance
                }
            }

            if (canRotate()) {
                if (rotationStarted) {
                    item?.setRotation(startRotation + rotateDelta)
                    item?.let {
                        it.setRotation(GeometryUtil.normalizeAngle(it.rotation()))
                    }
                    updated = true
                } else if (abs(rotateDelta) > 5f) {
                    // Starting rotation rebases the angle and rotation to their current values, so
                    // the item does not snap by the 5 already passed.
                    rotationStarted = true
                    startMidY = GeometryUtil.pointerAngle(event)
                    startRotation = stickerItem!!.rotation()
                }
            }

            if (updated) {
                callback?.onDrag(event.getX(0), event.getY(0))
            }
        } else {
            // Overwrites the width and height recorded on down, so scaling is relative to the size
            // when the second finger first moved.
            startDistance = GeometryUtil.pointerDistance(event)
            startMidY = GeometryUtil.pointerAngle(event)
            startRotation = stickerItem!!.rotation()
            startWidth = stickerItem!!.scaledWidth()
            startHeight = stickerItem!!.scaledHeight()
        }
    }

    private fun onTouchUp(event: MotionEvent?) {
        // True whenever movement beyond the slop or a second pointer cancelled the tap, and it is
        // reported before any tap.
        val wasDragged = !tapPending
        startDistance = 0f
        startMidY = 0f
        rotationStarted = false
        scaleStarted = false
        touchActive = false
        callback?.onUp(wasDragged)
        if (!tapPending) {
            return
        }

        tapPending = false
        // A tap is reported only within 300 ms of down, at the position of the first pointer at
        // release.
        if (System.currentTimeMillis() - downTime < 300L) {
            event?.let {
                callback?.onTap(PointF(it.x, it.y))
            }
        }
    }
}

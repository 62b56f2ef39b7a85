/*
 * A face-picking overlay that draws one rounded, white-outlined box per face rectangle from
 * bitmapQFaceLandmarkInfo, scaled by scaleRatio into view coordinates. The rectangles are parsed
 * once from the flat faceRect array and cached in xyPoints. On the first draw with no animation
 * running, the on-screen boxes are also recorded in touchPoints. A touch-down looks up the first
 * recorded box containing the point. The listener then gets that box's longer side and the touch
 * position divided by scaleRatio, and the hit box is redrawn with a highlight fill. startAnimation
 * briefly enlarges the boxes and then settles them back to their resting size.
 */
package com.evvozo.facee.generate.comic

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.evvozo.facee.generate.R
import com.dordeno.mobile.component.facelandmark.QFaceLandmarkInfo
import kotlin.math.max
import kotlin.math.roundToInt

class SelectFaceView : RelativeLayout {

    /**
     * Zoom factor applied while the animation runs: 1.1 at the start, 1.0 at rest.
     */
    private var animationScale = 1f
    /**
     * On-screen box bounds in view pixels, in face order; findTouchedIndex hit-tests against
     * these.
     */
    private val touchPoints: ArrayList<XYPoint> = ArrayList()
    var bitmapQFaceLandmarkInfo: QFaceLandmarkInfo? = null
    var scaleRatio: Float? = 1f //缩放比例

    /**
     * Set after the first draw at animationScale 1, so touchPoints is filled only once and does
     * not grow on later redraws.
     */
    private var pointsCaptured = false
    /**
     * Index of the highlighted face, or -1 when none is highlighted.
     */
    private var selectedIndex = -1

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        setWillNotDraw(false)
    }

    var selectFaceListener: OnSizeChangedListener? = null

    private fun drawFaces(canvas: Canvas) {
        bitmapQFaceLandmarkInfo ?: return
        if (xyPoints == null) {
            xyPoints = getXYPoint()
        }

        xyPoints?.let {
            var faceIndex = 0
            it.forEach { face ->
                val paint = Paint()
                paint.isAntiAlias = true
                paint.color = Color.WHITE
                paint.style = Paint.Style.STROKE //设置空心
                paint.isAntiAlias = true
                paint.strokeCap = Paint.Cap.ROUND
                paint.strokeWidth = 7f

                val paintMask = Paint()
                paintMask.style = Paint.Style.FILL
                // Only the face at selectedIndex gets the touched colour; every other mask is
                // transparent, so just the outline shows.
                if (selectedIndex != -1 && faceIndex == selectedIndex) {
                    paintMask.color = context.resources.getColor(R.color.facee_touched_color)
                } else {
                    paintMask.color = Color.TRANSPARENT
                }
                faceIndex++

                val x = face.topX * scaleRatio!! / animationScale
                val y = face.topY * scaleRatio!! / animationScale
                val width = face.bottomX * scaleRatio!! * animationScale
                val height = face.bottomY * scaleRatio!! * animationScale

                canvas.drawRoundRect(
                    RectF(x, y, width, height),
                    10f, 10f,
                    paintMask
                );

                canvas.drawRoundRect(
                    RectF(x, y, width, height),
                    10f, 10f,
                    paint
                );

                canvas.save()
                if (!pointsCaptured && animationScale == 1f) { //没动画的时候才计算
                    touchPoints.add(
                        XYPoint(
                            x.roundToInt(),
                            y.roundToInt(),
                            width.roundToInt(),
                            height.roundToInt()
                        )
                    )
                }
            }
        }

        if (animationScale == 1f) {
            pointsCaptured = true
        }
    }

    /**
     * Animates an integer from 110 down to 100 over 200 ms. Each step sets animationScale to value
     * / 100 and redraws, so the boxes shrink from 1.1x back to their resting size.
     */
    fun startAnimation() {
        val valueAnimator = ValueAnimator.ofInt(110, 100)
        valueAnimator.duration = 200
        valueAnimator.repeatCount = 0
        valueAnimator.addUpdateListener { animation ->
            val intValue = animation.animatedValue as Int
            animationScale = intValue / 100f
            Log.d("startAnimation", intValue.toString())
            invalidate()
        }
        valueAnimator.start()
    }

    /**
     * Scans boxes in drawing order and returns the first that contains the point, inclusive of
     * edges. For a box 100..300 wide and 50..200 high, the listener receives a max side of 200 and
     * the touch point converted back to bitmap coordinates. Returns -1 when no box matches.
     */
    private fun findTouchedIndex(x: Float, y: Float): Int {
        var index = 0
        touchPoints.forEach { xyPoint ->
            if (x >= xyPoint.topX && x <= xyPoint.bottomX && y >= xyPoint.topY && y <= xyPoint.bottomY) {

                selectFaceListener?.onSizeChanged(
                    xyPoint.getMaxSide(),
                    x / scaleRatio!!,
                    y / scaleRatio!!
                )
                return index
            }
            index++
        }
        return -1
    }

    private fun getXYPoint(): List<XYPoint> {
        var faceRect = bitmapQFaceLandmarkInfo?.faceRect
        val result: MutableList<XYPoint> = ArrayList<XYPoint>()
        // faceRect is a flat array with four values per face: topX, topY, bottomX, bottomY
        val iterator = faceRect?.iterator()
        while (iterator != null && iterator.hasNext()) {
            result.add(XYPoint(iterator.nextInt(), iterator.nextInt(), iterator.nextInt(), iterator.nextInt()))
        }
        return result
    }

    /**
     * Any exception thrown while drawing the faces is caught and printed, so drawing continues
     * instead of crashing.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            Log.d("startAnimation onDraw", "animationValue $animationScale")
            drawFaces(canvas);
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The bottomX and bottomY fields are the right and bottom edge coordinates, not sizes; width
     * and height are derived from the differences.
     */
    data class XYPoint(
        val topX: Int,
        val topY: Int, val bottomX: Int, val bottomY: Int
    ) {

        fun getHeight(): Int {
            return bottomY - topY
        }

        fun getWidth(): Int {
            return bottomX - topX
        }

        /**
         * For example, a 200 x 150 box gives 200.
         */
        fun getMaxSide(): Int {
            return max(getWidth(), getHeight())
        }
    }

    /**
     * Face rectangles parsed from faceRect on first draw and reused on every later draw.
     */
    private var xyPoints: List<XYPoint>? = null
    override
    /**
     * Only ACTION_DOWN is handled. The method returns true for every event, so this view keeps
     * receiving the rest of each gesture.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 点击的点
                selectedIndex = findTouchedIndex(event.x, event.y)
                // The view is redrawn only when a face was hit, so the new highlight appears.
                if (selectedIndex != -1) {
                    invalidate()
                }
            }
        }
        return true
    }
}

/*
 * A touch overlay that maps a slide clip's box between stream coordinates and view pixels, hands
 * it to a gesture handler, and rotates it itself when a touch starts on the rotate icon.
 * setStreamSize must run after layout and before setSlideClipTarget, because both directions of
 * the mapping depend on the offsets and scales it computes. setSlideClipTarget converts the clip
 * to view space and binds the handler through bindFakeDraw. That callback turns taps back into
 * stream coordinates for fakeViewListener. onTouchEvent picks rotate or drag on each down, applies
 * rotation directly and sends other events to the handler.
 */
package com.evvozo.facee.generate.comic.engine.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.evvozo.facee.generate.R
import com.evvozo.facee.generate.comic.ComicConfig
import com.dordeno.mobile.component.common.AIRect
import com.dordeno.mobile.component.segment.QSegLabelContainer
import com.dordeno.mobile.engine.entity.VeMSize
import com.dordeno.mobile.engine.model.clip.ClipPosInfo
import com.dordeno.mobile.engine.model.effect.EffectPosInfo
import com.dordeno.mobile.engine.slide.SlidePosInfo
import com.dordeno.mobile.engine.utils.QESizeUtil
import fakedraw.ClipMiniRegion
import gesture.GestureCallback
import fakedraw.StickerItem
import jallarix.engine.base.QTransformInfo
import com.dordeno.mobile.engine.model.effect.EffectMaskInfo as MaskInfo
import kotlin.math.acos
import kotlin.math.sqrt

class CustomEditorPlayerView : RelativeLayout {

    // 清空画布
    private var clearCanvas = false

    var slidePosInfo: SlidePosInfo? = null
    private var slideRectPosInfo: SlidePosInfo? = null

    /**
     * 是否正在触摸
     */
    var touched = false

    var surfaceSize: VeMSize? = null
    var slideStreamSize: VeMSize? = null
    var aiRectWidth: Int = 0
    var aiRectHeight: Int = 0
    var segLabelInfos: Array<QSegLabelContainer.SegLabelInfo>? = null

    private var fakeDraw: AbstractGestureHandler? = null
    var fakeViewListener: GestureCallback? = null

    // 视频流居中显示在视图中时的偏移
    private var offsetX = 0
    private var offsetY = 0

    // 矩形区域 [0,1,2,3]->[left,top,right,bottom]
    var rectRange = Array(4) { 0.0f }
    /**
     * Per-axis ratio of fitted size to stream size, set by setStreamSize; view = stream * scale +
     * offset, and stream = (view - offset) / scale.
     */
    private var scaleX: Float = 1.0f
    private var scaleY: Float = 1.0f
    /**
     * View-space position of the rotate icon; a touch down within 100 pixels of it on both axes
     * selects rotation.
     */
    var rotateBitmapPointF = PointF(0.0f, 0.0f)

    //================状态
    var STATUS_INIT = 0
        private set
    val STATUS_DRAG = 1
    val STATUS_ROTATE_ZOOM = 2
    /**
     * Reassigned on every ACTION_DOWN by getTouchStatus, so one status holds for the whole
     * gesture.
     */
    var mStatus = STATUS_INIT

    // 默认旋转角度
    var DEFAULT_DEGREE: Float = 0.0f
        private set

    constructor(context: Context?) : super(context)

    // 用于旋转时触摸点离中心点的向量角
    private val touchDownPointF = PointF() // 某点Touch_Down 下发生的点
    private val movePointF = PointF() // 移动时的坐标

    private val centerPointF = PointF() // 中心点PointF

    /**
     * Only this constructor enables onDraw and loads rotateBitmap; getTouchStatus dereferences
     * rotateBitmap with !!, so touch handling needs a view built this way.
     */
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        setWillNotDraw(false)
        this.rotateBitmap = BitmapFactory.decodeResource(
            this.resources,
            R.drawable.icon_drag
        )
    }

    /**
     * Finds the rect whose right edge (ix + width) lies furthest right, and ties keep the earlier
     * rect; index 0 seeds the search, so a null or empty segLabelInfos throws.
     */
    private fun getMaxX(): AIRect {
        var maxX = segLabelInfos!![0].mRect
        segLabelInfos!!.forEach {
            if (it.mRect.ix + it.mRect.width > maxX.ix + maxX.width) {
                maxX = it.mRect
            }
        }
        return maxX
    }

    /**
     * Same search as getMaxX, but on the bottom edge (iy + height).
     */
    private fun getMaxY(): AIRect {
        var maxY = segLabelInfos!![0].mRect
        segLabelInfos!!.forEach {
            if (it.mRect.iy + it.mRect.height > maxY.iy + maxY.height) {
                maxY = it.mRect
            }
        }
        return maxY
    }

    private fun getMinX(): AIRect {
        var minX = segLabelInfos!![0].mRect
        segLabelInfos!!.forEach {
            if (it.mRect.ix < minX.ix) {
                minX = it.mRect
            }
        }
        return minX
    }

    private fun getMinY(): AIRect {
        var minY = segLabelInfos!![0].mRect
        segLabelInfos!!.forEach {
            if (it.mRect.iy < minY.iy) {
                minY = it.mRect
            }
        }
        return minY
    }

    /**
     * Vertical span of all label rects, e.g. rects at iy 10 with height 20 and at iy 50 with
     * height 30 give 50 - 10 + 30 = 70.
     */
    private fun getRealHeight(): Int {
        return getMaxY().iy - getMinY().iy + getMaxY().height
    }

    private fun getRealWidth(): Int {
        return getMaxX().ix - getMinX().ix + getMaxX().width
    }

    /**
     * The old handler's callback is cleared before the swap, so it can no longer reach this view's
     * listener.
     */
    private fun bindFakeDraw(
        fakeHandler: AbstractGestureHandler?,
        fakePosInfo: StickerItem?,
        fakeLimitPos: ClipMiniRegion?
    ) {
        fakeDraw?.setCallback(null)
        fakeDraw = fakeHandler
        fakeDraw?.setItem(fakePosInfo)
        fakeDraw?.setClipRegion(fakeLimitPos)
        fakeDraw?.setCallback(object : GestureCallback {
            override fun onTap(pointF: PointF) {
                // The tap point is rewritten in place from view pixels to stream coordinates, e.g.
                // x 140 with offsetX 40 and scaleX 0.5 becomes (140 - 40) / 0.5 = 200.
                pointF.x = (pointF.x - offsetX) / scaleX
                pointF.y = (pointF.y - offsetY) / scaleY
                fakeViewListener?.onTap(pointF)
            }

            override fun onUp(moved: Boolean) {
                fakeViewListener?.onUp(moved)
            }

            override fun onTouchDown() {
                fakeViewListener?.onTouchDown()
            }

            override fun onDrag(pointX: Float, pointY: Float) {
                // onTouchEvent also calls this with (0, 0) after a rotation step, so rotation
                // redraws and notifies the listener the same way a drag does.
                invalidate()
                fakeViewListener?.onDrag(pointX, pointY)
            }
        })
        invalidate()
    }

    fun getOldAnchor(): PointF? {
        return null
    }

    fun setOldAnchor(oldAnchor: PointF) {
    }

    fun setTarget(iFakeDraw: AbstractGestureHandler?, effectPosInfo: EffectPosInfo?) {
    }

    open fun setTarget(iFakeDraw: AbstractGestureHandler?, effectPosInfo: EffectPosInfo?, startDegree: Float) {
    }

    fun setTarget(iFakeDraw: AbstractGestureHandler?, effectPosInfo: EffectPosInfo?, maskInfo: MaskInfo?) {
    }

    /**
     * Returns a new item converted from view space back to stream space, the inverse of
     * setSlideClipTarget; anchors are only divided by scale. Returns null when no handler or item
     * is bound.
     */
    open fun getFakePosInfo(): StickerItem? {
        val posInfo = fakeDraw?.getItem()
        return if (posInfo != null) StickerItem(
            (posInfo.centerX - offsetX) / scaleX,
            (posInfo.centerY - offsetY) / scaleY,
            posInfo.width / scaleX,
            posInfo.height / scaleY,
            posInfo.angle,
            posInfo.anchorX / scaleX,
            posInfo.anchorY / scaleY
        ) else null
    }

    fun setChromaTarget(iFakeDraw: AbstractGestureHandler?, effectPosInfo: EffectPosInfo?) {
    }

    fun setClipTarget(
        iFakeDraw: AbstractGestureHandler?,
        clipPosInfo: ClipPosInfo?,
        size: VeMSize
    ) {
    }

    fun setClipTarget(iFakeDraw: AbstractGestureHandler?, cropRect: Rect) {
    }

    fun setSlideClipTarget(
        fakeHandler: AbstractGestureHandler?,
        posInfo: SlidePosInfo?,
        slidePosInfoForRect: SlidePosInfo?,
        size: VeMSize
    ) {
        // The clip region is the view minus the centering offsets on every side, i.e. the fitted
        // stream area; the last two values are twice the fitted width and height.
        slideRectPosInfo = slidePosInfoForRect
        val clipRectF = RectF(offsetX.toFloat(),
            offsetY.toFloat(), (measuredWidth - offsetX).toFloat(), (measuredHeight - offsetY).toFloat()
        )
        val shadowRectF = ClipMiniRegion(clipRectF, 0.0F,
            (2 * (measuredWidth - offsetX * 2)).toFloat(),
            (2 * (measuredHeight - offsetY * 2)).toFloat()
        )
        if (posInfo == null) {
            bindFakeDraw(fakeHandler, null, shadowRectF)
        } else {
            val centerX = posInfo.centerX
            val centerY = posInfo.centerY
            // Stream to view, e.g. centerX 200 with scaleX 0.5 and offsetX 40 gives 140; width and
            // height are only scaled, and anchors start at 0.
            val viewCenterX = centerX * scaleX + offsetX
            val viewCenterY = centerY * scaleY + offsetY
            val width = posInfo.width * scaleX
            val height = posInfo.height * scaleY
            val angle = posInfo.mAngle.toFloat()
            val viewItem = StickerItem(
                viewCenterX,
                viewCenterY,
                width,
                height,
                angle,
                0f,
                0f
            )
            bindFakeDraw(fakeHandler, viewItem, shadowRectF)
        }
    }

    fun setStreamSize(size: VeMSize) {
        // Reads measuredWidth and measuredHeight, so results are only meaningful after measuring.
        // E.g. a 720x960 stream fitted to 1080x1440 in a 1080x1920 view gives offsetY 240 and a
        // scale of 1.5 on both axes.
        var fitSize: VeMSize = QESizeUtil.getFitInSize(
            size, VeMSize(measuredWidth, measuredHeight)
        )
        // A negative centering margin is clamped to 0, and the integer division drops the half
        // pixel of an odd margin.
        offsetX = if ((measuredWidth - fitSize.width) / 2 < 0) 0 else (measuredWidth - fitSize.width) / 2
        offsetY =
            if ((measuredHeight - fitSize.height) / 2 < 0) 0 else (measuredHeight - fitSize.height) / 2
        scaleX = fitSize.width / size.width.toFloat()
        scaleY = fitSize.height / size.height.toFloat()
    }

    fun setPlayerTarget(
        iFakeDraw: AbstractGestureHandler?,
        transform: QTransformInfo,
        size: VeMSize
    ) {
    }

    fun setPaintTarget(iFakeDraw: AbstractGestureHandler?, size: VeMSize) {
    }

    // 按 surfaceSize 设置布局宽高
    fun applySurfaceSize() {
        // Throws if surfaceSize is null; the new size applies on the next layout pass.
        layoutParams.height = surfaceSize?.height!!
        layoutParams.width = surfaceSize?.width!!
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the callback and listener keeps the handler from calling into a detached view.
        fakeDraw?.setCallback(null)
        fakeDraw = null
        fakeViewListener = null
    }

    var compareImageDownloaded = false
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // When set, wipes the whole canvas to transparent after the default drawing; onTouchEvent
        // recomputes the flag on each down and up.
        if (clearCanvas) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        }
    }

    private fun distance(p1: PointF, p2: PointF): Double {
        val disX = (p2.x - p1.x).toDouble()
        val disY = (p2.y - p1.y).toDouble()
        return sqrt(disX * disX + disY * disY)
    }

    private fun radianToDegree(radian: Double): Double {
        return radian * 180 / Math.PI
    }


    // 拖动图标
    private var rotateBitmap: Bitmap? = null

    private fun isInRectRange(eventX: Float, eventY: Float): Boolean {
        // Inclusive bounds test of a view-space point against rectRange.
        return eventX >= rectRange[0] && eventX <= rectRange[2] && eventY >= rectRange[1] && eventY <= rectRange[3]
    }

    // 判断Touch 点是Touch 在那个位置 Zoom 或是Drag
    private fun getTouchStatus(eventX: Float, eventY: Float): Int {

        Log.d(
            "CustomEditorPlayerView",
            "touchInRotateBitmapRange.set  event x = $eventX  y = $eventY"
        )

        Log.d(
            "CustomEditorPlayerView",
            "touchInRotateBitmapRange.set rotateBitmapPointF.x = ${rotateBitmapPointF.x}  " +
                    "rotateBitmapPointF.y = ${rotateBitmapPointF.y} " +
                    "rotateBitmap!!.width = ${rotateBitmap!!.width} " +
                    "rotateBitmap!!.height = ${rotateBitmap!!.height}"
        )

        // The hit box is a fixed 200-pixel square around rotateBitmapPointF, whatever the icon's
        // size; anything outside it means drag.
        return if (eventX >= rotateBitmapPointF.x - 100 && eventX <= rotateBitmapPointF.x + 100 && eventY >= rotateBitmapPointF.y - 100 && eventY <= rotateBitmapPointF.y + 100) {
            STATUS_ROTATE_ZOOM
        } else {
            STATUS_DRAG
        }
    }

    /**
     * Initialized from DEFAULT_DEGREE at construction; afterwards it holds the last angle computed
     * during rotation.
     */
    private var rotateDegree: Float = DEFAULT_DEGREE

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false here, or when the handler has no item or region, declines the whole
        // gesture, so views beneath receive it.
        if (!ComicConfig.isAboveAndroid9()) {
            return false
        }
        val fakeDrawPosInfo = getFakePosInfo()
        if (fakeDraw?.getItem() == null || fakeDraw?.getClipRegion() == null || fakeDrawPosInfo == null) return false


        touched = true

        if (event.action == MotionEvent.ACTION_DOWN) {
            touchDownPointF.set(event.x, event.y)
            mStatus = getTouchStatus(event.x, event.y)
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            movePointF.set(event.x, event.y)

            if (mStatus == STATUS_ROTATE_ZOOM) {

                // The item's center is already in view pixels, the same space as the touch points.
                centerPointF.set(fakeDraw!!.getItem()!!.centerX, fakeDraw!!.getItem()!!.centerY)

                // a, b and c are the sides of the triangle center-down-move, so the law of cosines
                // gives the unsigned angle at the center.
                val a = distance(centerPointF, touchDownPointF)
                val b = distance(touchDownPointF, movePointF)
                val c = distance(centerPointF, movePointF)

                // 余弦定理求旋转角
                val cosB = if (a * c == 0.0) 1.0 else (a * a + c * c - b * b) / (2 * a * c)
                // Rounding can push the ratio slightly outside [-1, 1], where acos returns NaN, so
                // it is kept within -1.0 and 1.0.
                val cos = cosB.coerceIn(-1.0, 1.0)
                // E.g. center (0,0), down (100,0), move (0,100): a = c = 100, b ≈ 141.4, cos ≈ 0,
                // giving 90 degrees. The cross product 100*100 - 0*0 > 0 keeps it positive.
                val rotateDegree0 = radianToDegree(acos(cos))
                // V1 按下点相对中心点的向量
                val v1 = PointF(
                    touchDownPointF.x - centerPointF.x,
                    touchDownPointF.y - centerPointF.y
                )
                // V2 移动点相对中心点的向量
                val v2 = PointF(movePointF.x - centerPointF.x, movePointF.y - centerPointF.y)
                // 叉积的符号决定旋转方向
                val rotateDegreeResult: Double = if (v1.x * v2.y - v1.y * v2.x < 0) {
                    -rotateDegree0
                } else {
                    rotateDegree0
                }
                // Adds the step to the current angle taken mod 360 (Kotlin's % keeps the sign, so
                // it can be negative). Moving the down point afterwards makes each move add only
                // its own increment.
                rotateDegree = (fakeDraw!!.getItem()!!.angle % 360 + rotateDegreeResult).toFloat()
                fakeDraw!!.getItem()!!.angle = rotateDegree
                fakeDraw!!.getCallback()?.onDrag(0f, 0f)
                touchDownPointF.set(movePointF)

                // Rotation moves are consumed here and never reach handleTouch.
                return true
            }
        }

        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_DOWN) {
            // After a down or up, the canvas is kept in rotate mode or when the point lies inside
            // rectRange; a touch elsewhere clears it on the next draw.
            clearCanvas = !(mStatus == STATUS_ROTATE_ZOOM || isInRectRange(event.x, event.y))
            invalidate()
        }

        compareImageDownloaded = false
        // Downs, drag moves, ups and all other actions go to the handler, whose return value
        // becomes this view's.
        return fakeDraw!!.handleTouch(event)
    }
}

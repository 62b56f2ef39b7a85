/*
 * Draws a progress line that runs clockwise around the view's padded rectangle, starting at the
 * top-left corner. setCurProgress stores a percentage and schedules a redraw. onMeasure records
 * the measured size, and onSizeChanged turns it into corner points, edge lengths and a perimeter.
 * onDraw walks that perimeter up to the distance the percentage gives, so it depends on
 * onSizeChanged having run after measurement.
 */
package com.evvozo.facee.generate.comic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

public class SquareProgress extends View {

    private Paint strokePaint;
    private Paint dotPaint;

    private int curProgress = 0;

    private float dotRadius;

    /**
     * Field initializers run after the super constructor, so getContext() is usable here, and
     * before initPaints, which reads strokeWidth.
     */
    private final float defaultSize = dpToPx(12);
    private final float strokeWidth = dpToPx(12);


    private int measuredWidth;
    private int measuredHeight;

    private boolean showDot = false;

    private float cursorX;
    private float cursorY;

    private float sideLength;
    private float sideHeight;

    private float perimeter;

    private final Path progressPath = new Path();
    private final Path outlinePath = new Path();

    private final Point topLeft = new Point();
    private final Point topRight = new Point();
    private final Point bottomRight = new Point();
    private final Point bottomLeft = new Point();

    public SquareProgress(Context context) {
        super(context);
        initPaints();
    }

    public SquareProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SquareProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private float dpToPx(float dp) {
        Resources resources = getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.density);
    }


    private void initPaints() {
        showDot = false;

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(Color.WHITE);

        dotPaint = new Paint();
        dotRadius = dpToPx(4);
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.RED);
    }

    private int measureHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);

        int result = (int) defaultSize;
        int padding = getPaddingBottom() + getPaddingTop();

        //wrap_content
        if (mode != MeasureSpec.EXACTLY) {
            // Under AT_MOST the result grows to at least the offered size, so the view fills what
            // the parent allows. Only UNSPECIFIED keeps the minimum plus padding, and measureWidth
            // follows the same rule horizontally.
            result = getSuggestedMinimumHeight() + padding;
            if (mode == MeasureSpec.AT_MOST) result = Math.max(result, size);
        } else {
            result = size;
        }

        return result;
    }

    private int measureWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);

        int result = (int) defaultSize; // 12dp
        int padding = getPaddingLeft() + getPaddingRight();
        //wrap_content
        if (mode != MeasureSpec.EXACTLY) {
            result = getSuggestedMinimumWidth() + padding;

            if (mode == MeasureSpec.AT_MOST) result = Math.max(result, size);
        } else {
            result = size;
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        progressPath.reset();
        progressPath.moveTo(topLeft.x, topLeft.y);

        // The branches find the edge the cursor lies on by comparing the fraction with the share
        // of the perimeter covered by whole edges. The distance travelled is perimeter *
        // curProgress / 100.
        float progressF = curProgress / 100.f;
        if (progressF <= 0) {
            cursorX = topLeft.x;
            cursorY = topLeft.y;
            progressPath.lineTo(cursorX, cursorY);
        } else if (progressF < sideLength / perimeter) {
            cursorX = topLeft.x + ((perimeter * curProgress) / 100.f);
            cursorY = topLeft.y;
            progressPath.lineTo(cursorX, cursorY);
        } else if (progressF < (sideLength + sideHeight) / perimeter) {
            cursorX = topRight.x;
            cursorY = (topLeft.y + ((perimeter * curProgress) / 100.f)) - sideLength;
            progressPath.lineTo(topRight.x, topRight.y);
            progressPath.lineTo(cursorX, cursorY);
        } else if (progressF < (sideHeight + sideLength * 2) / perimeter) {
            // The bottom edge runs from right to left, so x is topLeft.x + 2 * sideLength +
            // sideHeight minus the distance. At 50% in the example, the distance is 300, giving x
            // = 200, the bottom-right corner.
            cursorX = topLeft.x + perimeter - sideHeight - ((perimeter * curProgress) / 100.f);
            cursorY = bottomLeft.y;
            progressPath.lineTo(topRight.x, topRight.y);
            progressPath.lineTo(bottomRight.x, bottomRight.y);
            progressPath.lineTo(cursorX, cursorY);
        } else if (progressF <= 1) {
            cursorX = topLeft.x;
            // The left edge runs upward, so y returns to topLeft.y when the distance equals the
            // perimeter, at 100.
            cursorY = topLeft.y + perimeter - ((perimeter * curProgress) / 100.f);
            progressPath.lineTo(topRight.x, topRight.y);
            progressPath.lineTo(bottomRight.x, bottomRight.y);
            progressPath.lineTo(bottomLeft.x, bottomLeft.y);
            progressPath.lineTo(cursorX, cursorY);
        } else if (progressF > 1) {
            cursorX = topLeft.x;
            cursorY = topLeft.y;
            progressPath.lineTo(topRight.x, topRight.y);
            progressPath.lineTo(bottomRight.x, bottomRight.y);
            progressPath.lineTo(bottomLeft.x, bottomLeft.y);
            progressPath.close();
        }
        // The stroke is centred on the path, so half of its 12 dp width lies outside the padded
        // rectangle.
        canvas.drawPath(progressPath, strokePaint);

        if (showDot) {
            // The dot is drawn at 60% of the 4 dp dotRadius.
            canvas.drawCircle(cursorX, cursorY, dotRadius * .6f, dotPaint);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The corner geometry comes from these stored sizes, not from the w and h passed to
        // onSizeChanged.
        measuredWidth = measureWidth(widthMeasureSpec);
        measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int validWidth = measuredWidth - getPaddingRight() - getPaddingLeft();
        int validHeight = measuredHeight - getPaddingTop() - getPaddingBottom();


        topLeft.set(getPaddingLeft(), getPaddingTop());
        topRight.set(validWidth + getPaddingLeft(), getPaddingTop());
        bottomRight.set(validWidth + getPaddingLeft(), validHeight + getPaddingTop());
        bottomLeft.set(getPaddingLeft(), validHeight + getPaddingTop());

        sideLength = bottomRight.x - topLeft.x;
        sideHeight = bottomRight.y - topLeft.y;
        perimeter = (sideLength + sideHeight) * 2;
    }

    public void setCurProgress(int progress) {
        // postInvalidateOnAnimation may be called from any thread and redraws on the next
        // animation frame. Values outside 0 to 100 are stored as given, and onDraw's first and
        // last branches handle them.
        Log.d("SquareProgress", "setCurProgress+" + progress);
        this.curProgress = progress;
        postInvalidateOnAnimation();
    }


}

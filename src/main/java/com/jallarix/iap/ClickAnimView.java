/*
 * Draws one translucent filled circle that grows from zero, centred at width minus height across
 * and half the height down. The loop starts after the first measure, repeats forever and is
 * cancelled when the view is detached.
 */
package com.jallarix.iap;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class ClickAnimView extends View {

    private float radius = 0;
    private ValueAnimator animator;

    private Paint paint;

    private int maxRadius = 0;
    private float viewHeight = 0;

    public ClickAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }


    private void startAnimation() {
        // onMeasure can run many times, and this null check creates only one animator; its range
        // keeps the width from the measure that created it.
        if (animator == null) {
            // The range ends at 1.5 times the width in integer math, so a width of 200 gives
            // 0..300. The listener applies only values below maxRadius, so for the last third of
            // each cycle the circle holds its largest size before the loop restarts.
            animator = ValueAnimator.ofFloat(0, maxRadius * 3 / 2);
            animator.setDuration(1000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatorValue = (float) animation.getAnimatedValue();
                    if (animatorValue < maxRadius) {
                        radius = animatorValue;
                        invalidate();
                    }
                }

            });
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(1000);
            animator.start();
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#26ffffff"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            // Setting it to null lets a later attach and measure build a fresh animator.
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() - viewHeight, getHeight() / 2, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        maxRadius = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        startAnimation();
    }
}

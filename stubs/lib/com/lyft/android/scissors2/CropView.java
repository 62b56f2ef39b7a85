/*
 * An ImageView in matrix scale mode keeps a pinch zoom (scale, held between 1 and MAX_SCALE) and a
 * one-finger drag (offsetX, offsetY). Each zoom, drag, new drawable or new view size runs
 * updateMatrix. It sets the smallest scale that covers the view, multiplies it by the zoom, and
 * clamps the offsets so the picture still covers the view. crop then draws through that same image
 * matrix.
 */
package com.lyft.android.scissors2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for Lyft's scissors2 CropView: not the real library. An ImageView whose picture fills
 * the view and can be dragged and pinch-zoomed; crop() draws the part in view into a bitmap.
 */
public class CropView extends ImageView {

    private static final float MAX_SCALE = 10f;

    private float scale = 1f;
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;
    private ScaleGestureDetector scaleDetector;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                updateMatrix();
                return true;
            }
        });
    }

    /** The user's zoom on top of the fill: 1 when not zoomed. */
    public float getScale() {
        return scale;
    }

    public void resetScale() {
        scale = 1f;
        offsetX = 0f;
        offsetY = 0f;
        updateMatrix();
    }

    /** The picture as it stands in the view, or null with no picture or no size yet. */
    public Bitmap crop() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.concat(getImageMatrix());
        drawable.draw(canvas);
        return out;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    offsetX += event.getX() - lastX;
                    offsetY += event.getY() - lastY;
                    updateMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        if (scaleDetector == null || drawable == null || getWidth() <= 0 || getHeight() <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        float total = Math.max(getWidth() / dw, getHeight() / dh) * scale;
        // The picture always covers the view: drags stop at its edges.
        float slackX = (dw * total - getWidth()) / 2f;
        float slackY = (dh * total - getHeight()) / 2f;
        offsetX = Math.max(-slackX, Math.min(slackX, offsetX));
        offsetY = Math.max(-slackY, Math.min(slackY, offsetY));
        Matrix matrix = new Matrix();
        matrix.setScale(total, total);
        matrix.postTranslate((getWidth() - dw * total) / 2f + offsetX, (getHeight() - dh * total) / 2f + offsetY);
        setImageMatrix(matrix);
    }
}

/*
 * An image view that catches any Exception thrown by the standard drawing code, reports a fixed
 * bitmap-crash message through AppEventReporter, and skips drawing that frame rather than letting
 * the exception escape.
 */
package com.evvozo.facee.app;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.evvozo.facee.event.AppEventReporter;

/**
 * 用于统计崩溃
 */
public class CustomImageView extends AppCompatImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            AppEventReporter.reportBitmapCrash("CustomImageView bitmap onDraw crash");
        }
    }
}

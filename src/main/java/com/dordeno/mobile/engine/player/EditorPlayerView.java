/*
 * Hosts a SurfaceView inside an inflated layout and exposes its SurfaceHolder and the view size as
 * a PreviewProvider. initUI inflates the layout, takes the surface and registers a callback; the
 * callback refreshes the stored holder and passes change and destroy events to the listener given
 * through setIPlayerListener. needChangeSurfaceSize fits a source aspect ratio into the view's
 * current size through calculateResultRect, stores the result and posts a relayout that centres
 * the surface container at that size. Detaching from the window unregisters the callback and drops
 * the surface references.
 */
package com.dordeno.mobile.engine.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.R;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.keep.Keep;

@Keep
public class EditorPlayerView extends RelativeLayout implements PreviewProvider {

    private static final String TAG = "EditorPlayerView";
    private RelativeLayout mSurfaceLayout;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceCallback mSurfaceCallback;
    private SurfaceListener listener;
    /**
     * This stays null until needChangeSurfaceSize first runs; it is volatile because the posted
     * relayout reads it on the UI thread, while the write can happen on the caller's thread.
     */
    private volatile VeMSize mSurfaceSize;

    public EditorPlayerView(Context context) {
        super(context);
        initUI();
    }

    public EditorPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public EditorPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    /*
     * 根据源宽高和视图大小得到最终区域
     */
    public Rect calculateResultRect(int srcWidth, int srcHeight) {
        // The view's current width and height are used; before layout both are 0, so b is NaN, the
        // comparison is false and the else branch yields a 0x0 rect.
        final VeMSize streamSize = getPreviewSize();
        Rect rect = new Rect();
        float a = 1.0f * srcWidth / srcHeight;
        float b = 1.0f * streamSize.width / streamSize.height;
        // For a wider source the view width is kept and the height is scaled, e.g. source
        // 1920x1080 in view 1080x1920: 1.78 > 0.56, so value = 1080*1080/1920 = 607, top 656,
        // bottom 1263, giving 1080x607.
        if (a > b) {//按照屏幕的宽来的。
            rect.left = 0;
            rect.right = streamSize.width;
            int value = (int) (1.0f * streamSize.width * srcHeight / srcWidth);
            rect.top = (streamSize.height - value) / 2;
            rect.bottom = (streamSize.height + value) / 2;
        } else {//按照屏幕的高来的
            rect.top = 0;
            rect.bottom = streamSize.height;
            int value = (int) (1.0f * streamSize.height * srcWidth / srcHeight);
            rect.left = (streamSize.width - value) / 2;
            rect.right = (streamSize.width + value) / 2;
        }
        // Only the size is returned; the centring offsets computed above are dropped because
        // updateSurfaceLayout centres the container with CENTER_IN_PARENT.
        return new Rect(0, 0, rect.width(), rect.height());
    }

    public void setIPlayerListener(SurfaceListener listener) {
        this.listener = listener;
    }

    private void updateSurfaceLayout() {
        // This reads mSurfaceSize when the posted task runs, so if several sizes are stored before
        // it runs, the last one wins; it must run on the UI thread, which is why it is posted.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mSurfaceSize.width, mSurfaceSize.height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mSurfaceLayout.setLayoutParams(params);
        mSurfaceLayout.requestLayout();
        mSurfaceLayout.invalidate();
    }

    /**
     * After this, getSurfaceHolder returns null and no further surface events reach the listener,
     * because only initUI sets them up.
     */
    private void releaseAll() {
        if (this.mSurfaceHolder != null) {
            this.mSurfaceHolder.removeCallback(mSurfaceCallback);
            mSurfaceHolder = null;
        }
        if (mSurfaceView != null) {
            mSurfaceView = null;
        }
        if (mSurfaceCallback != null) {
            mSurfaceCallback = null;
        }
    }

    @Override
    public VeMSize getPreviewSize() {
        // A new object is built on each call from the laid-out size, which is 0x0 before the first
        // layout pass.
        VeMSize streamSize = new VeMSize();
        streamSize.width = getWidth();
        streamSize.height = getHeight();
        QELogger.d(TAG, "getPreviewSize width=" + streamSize.width + ",height=" + streamSize.height);
        return streamSize;
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceHolder;
    }

    /**
     * Falls back to the whole view size until needChangeSurfaceSize has stored a fitted size.
     */
    public VeMSize getSurfaceSize() {
        if (mSurfaceSize != null) {
            return mSurfaceSize;
        } else {
            return getPreviewSize();
        }
    }

    public void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.qv_layout_player_view, this, true);
        mSurfaceLayout = findViewById(R.id.surface_layout);
        mSurfaceView = findViewById(R.id.qv_editor_surface_view);
        // The holder is stored at once so getSurfaceHolder works before the surface exists; the
        // callbacks later replace it with the holder they receive.
        mSurfaceHolder = mSurfaceView.getHolder();
        if (mSurfaceHolder != null) {
            mSurfaceCallback = new SurfaceCallback();
            mSurfaceHolder.addCallback(mSurfaceCallback);
            //设置为RGBA_8888
            mSurfaceHolder.setFormat(PixelFormat.RGBA_8888);
        }

    }

    public boolean needChangeSurfaceSize(int srcWidth, int srcHeight) {
        Rect rect = calculateResultRect(srcWidth, srcHeight);
        VeMSize newSize = new VeMSize(rect.width(), rect.height());
        // Returns true and schedules a relayout only when the fitted size differs from the stored
        // one, so calling again with the same ratio and view size returns false.
        if (!newSize.equals(mSurfaceSize)) {
            mSurfaceSize = newSize;
            if (mSurfaceLayout != null) {
                mSurfaceLayout.post(() -> updateSurfaceLayout());
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        QELogger.e(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        releaseAll();
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            QELogger.e(TAG, "Surface->surfaceChanged:with=" + width + ",height=" + height);
            // The holder passed in replaces the stored one before the listener is told, so a
            // listener that calls getSurfaceHolder sees the current holder.
            mSurfaceHolder = holder;
            if (EditorPlayerView.this.listener != null) {
                listener.onSurfaceChanged();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            QELogger.e(TAG, "Surface->surfaceCreated");
            mSurfaceHolder = holder;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            QELogger.e(TAG, "Surface->surfaceDestroyed");
            // This only passes the event on; mSurfaceHolder keeps its reference after the surface
            // is destroyed.
            if (EditorPlayerView.this.listener != null) {
                listener.onSurfaceDestroyed();
            }
        }
    }


}

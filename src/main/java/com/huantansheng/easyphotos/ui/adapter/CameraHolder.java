/*
 * ViewHolder that shows an externally supplied camera view inside a FrameLayout it creates, with
 * wrap-content width and match-parent height. The static wrapView builds that frame before the
 * ViewHolder constructor runs. attachView moves the camera view into this holder's frame when it
 * is somewhere else. Each time the view is added, applyLayoutParams centers it and sets 8 dp side
 * margins and a 12 dp bottom margin.
 */
package com.huantansheng.easyphotos.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.util.DensityUtils;

public class CameraHolder extends RecyclerView.ViewHolder {
    public CameraHolder(ViewGroup parent, View cameraView) {
        // The frame has to exist before super is called, which is why it is built in a static
        // helper.
        super(wrapView(parent, cameraView));
    }

    private static void applyLayoutParams(View cameraView) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cameraView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        // The dp values are converted through the view's own context, so the pixel margins follow
        // that context's screen density.
        int horizontalMargin = DensityUtils.INSTANCE.dpToPixel(cameraView.getContext(),8);
        int bottomMargin =  DensityUtils.INSTANCE.dpToPixel(cameraView.getContext(),12);
        layoutParams.setMargins(horizontalMargin, 0, horizontalMargin, bottomMargin);
        cameraView.setLayoutParams(layoutParams);
    }

    private static View wrapView(ViewGroup parent, View cameraView) {
        FrameLayout cameraViewHolder = new FrameLayout(parent.getContext());
        cameraViewHolder.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A null camera view leaves the frame empty; it can be filled later through attachView.
        if (cameraView != null) {
            cameraViewHolder.addView(cameraView);
            // The params are set after addView, so the view already carries FrameLayout params
            // when applyLayoutParams casts to FrameLayout.LayoutParams.
            applyLayoutParams(cameraView);
        }
        return cameraViewHolder;
    }

    /**
     * Moves cameraView into this holder's frame, detaching it first from any other parent. A
     * view already in this frame is left untouched.
     */
    public void attachView(View cameraView) {
        if (cameraView == null) return;
        if (cameraView.getParent() != itemView) {
            ViewGroup parent = (ViewGroup) cameraView.getParent();
            if (parent != null) {
                parent.removeView(cameraView);
            }
            ((ViewGroup) itemView).addView(cameraView);
            // The params are applied again after each move, so the margins and centering hold in
            // the new frame.
            applyLayoutParams(cameraView);
        }
    }
}

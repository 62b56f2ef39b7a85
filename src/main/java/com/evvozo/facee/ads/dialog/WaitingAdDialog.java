/*
 * Full-screen loading overlay that NeedShowAdDialog opens while it requests an ad, animating a
 * loading drawable through Glide. showWaiting replaces any earlier overlay it created, tracked
 * through a static weak reference, and dismissWaiting cancels the current one and clears that
 * reference.
 */
package com.evvozo.facee.ads.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvozo.facee.ads.R;

import java.lang.ref.WeakReference;

public class WaitingAdDialog extends Dialog {

    private static WeakReference<WaitingAdDialog> instance;

    public WaitingAdDialog(Context context) {
        super(context);
        if (getWindow() != null) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.colorWaitingLoading)));
        }
        setContentView(R.layout.waiting_ad_layout);
        // Matching the parent in both directions lets the background color cover the whole
        // activity.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        ImageView ivWaiting = findViewById(R.id.iv_waiting);
        Glide.with(context).load(R.drawable.com_loading).into(ivWaiting);

        // Unlike NeedShowAdDialog, an outside touch cancels this overlay, so it can close before
        // dismissWaiting is called.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        try {
            if (!isShowing()) {
                super.show();
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void cancel() {
        try {
            if (isShowing()) {
                super.cancel();
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * 等待广告加载对话框
     */
    public static WaitingAdDialog showWaiting(Activity activity) {

        if (activity == null) {
            return null;
        }

        if (instance != null && instance.get() != null) {
            instance.get().cancel();
        }
        WaitingAdDialog waitingAdDialog = new WaitingAdDialog(activity);
        instance = new WeakReference<>(waitingAdDialog);
        waitingAdDialog.show();
        return waitingAdDialog;
    }

    public static void dismissWaiting() {
        // If the referenced dialog was already collected, instance stays non-null and this call
        // does nothing; a second call after a successful dismiss is also a no-op because instance
        // is then null.
        if (instance != null && instance.get() != null) {
            instance.get().cancel();
            instance = null;
        }
    }
}

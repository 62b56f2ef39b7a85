/*
 * Offers a reward ad in a bottom-anchored dialog, reporting page show, close and unlock clicks to
 * AppEventReporter under the caller's event name. On a tap, a ready ad is marked pending with
 * RewardAdManager and AdUnlockEvent is posted; otherwise the first tap opens WaitingAdDialog and
 * asks RewardAdManager to show an ad, and a later tap posts AdUnlockEvent anyway. showDialog keeps
 * the newest dialog in a static weak reference and cancels the previous one before replacing it.
 */
package com.evvozo.facee.ads.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvozo.facee.ads.R;
import com.evvozo.facee.ads.core.AdUnlockEvent;
import com.evvozo.facee.ads.core.RewardAdManager;
import com.evvozo.facee.event.AppEventReporter;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class NeedShowAdDialog extends Dialog {

    /**
     * Weak, so the static field does not keep a dialog or its activity alive; once it is
     * collected, showDialog has nothing to cancel.
     */
    private static WeakReference<NeedShowAdDialog> instance;
    /**
     * Per dialog, so a new dialog from showDialog goes through the request path once before a
     * later tap can post the unlock event without a ready ad.
     */
    private boolean adRequested = false;

    public NeedShowAdDialog(final Context context, String eventName) {
        super(context);

        if (getWindow() != null) {
            // Must run before setContentView below, since window features cannot be requested
            // after content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.colorWaitingLoading)));
        }
        adRequested = false;
        setContentView(R.layout.need_show_ad_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;

        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppEventReporter.reportAdUnlockAdFinish(eventName);
                cancel();
            }
        });
        LinearLayout rlSeeAds = findViewById(R.id.rl_see_ads);
        final TextView tvSeeAds = findViewById(R.id.tv_see_ads);
        rlSeeAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppEventReporter.reportAdUnlockUnlockClick(eventName);
                if (RewardAdManager.INSTANCE.isReady(6)) {
                    RewardAdManager.INSTANCE.setPendingShow(true);
                    EventBus.getDefault().post(new AdUnlockEvent());
                    cancel();
                } else {
                    if (adRequested) {
                        EventBus.getDefault().post(new AdUnlockEvent());
                        cancel();
                        return;
                    }
                    adRequested = true;
                    // Both casts need the dialog's context to be an Activity, which showDialog
                    // provides; a dialog built with any other context throws ClassCastException
                    // here.
                    WaitingAdDialog.showWaiting((Activity) context);
                    RewardAdManager.INSTANCE.showAd((Activity) context, 6);
                    // This delayed step runs 3000 ms after the tap whatever showAd does: it
                    // dismisses the waiting dialog, shows an "error" toast and relabels the button
                    // with the retry string.
                    tvSeeAds.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WaitingAdDialog.dismissWaiting();
                            Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
                            tvSeeAds.setText(context.getString(R.string.retry));
                        }
                    }, 3000L);
                }
            }
        });

        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Skips the call when already showing and swallows any exception from super.show(), so a
        // failed show leaves the dialog hidden without any report.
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

    public static NeedShowAdDialog showDialog(Activity activity, String eventName) {

        if (activity == null) {
            return null;
        }

        if (instance != null && instance.get() != null) {
            instance.get().cancel();
        }
        NeedShowAdDialog dialog = new NeedShowAdDialog(activity, eventName);
        instance = new WeakReference<>(dialog);
        dialog.show();
        AppEventReporter.reportAdUnlockPageShow(eventName);
        return dialog;
    }
}

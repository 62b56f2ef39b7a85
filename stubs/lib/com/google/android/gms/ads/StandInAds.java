// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads): not the real SDK.
// Only the members this app calls; it "loads" a plain placeholder ad and reports the callbacks.
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.UUID;

/**
 * The stand-in's ad "server": a request for an ad unit id that is set (not empty, not "0") is
 * filled with a placeholder ad on the main looper; any other id fails as an invalid request, as
 * the real service does. Full-screen ads are shown as a plain view laid over the activity's
 * content, with a close button.
 */
public final class StandInAds {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    public interface Result {
        void onFilled(ResponseInfo info);

        void onFailed(LoadAdError error);
    }

    public static boolean isValidUnitId(String adUnitId) {
        return adUnitId != null && !adUnitId.isEmpty() && !"0".equals(adUnitId);
    }

    /** Answers a request asynchronously, as the SDK does. */
    public static void request(String adUnitId, AdRequest request, Result result) {
        MAIN.post(() -> {
            if (!MobileAds.isInitialized()) {
                result.onFailed(new LoadAdError(0, "Mobile Ads SDK is not initialized", null));
            } else if (!isValidUnitId(adUnitId)) {
                result.onFailed(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                        "Invalid ad unit id: " + adUnitId, new ResponseInfo(null, adUnitId)));
            } else {
                result.onFilled(new ResponseInfo(UUID.randomUUID().toString(), adUnitId));
            }
        });
    }

    /** Placeholder content of a loaded ad: a coloured box that says what it is. */
    public static TextView placeholder(android.content.Context context, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x3A, 0x6E, 0xA5));
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        return view;
    }

    /**
     * Lays a full-screen placeholder over the activity. onClose runs when its close button is
     * pressed, after the view is removed.
     */
    public static View showFullScreen(Activity activity, String label, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        LinearLayout overlay = new LinearLayout(activity);
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setBackgroundColor(Color.rgb(0x1E, 0x2A, 0x38));
        overlay.setClickable(true);
        TextView text = placeholder(activity, label);
        overlay.addView(text, new LinearLayout.LayoutParams(-1, 0, 1f));
        Button close = new Button(activity);
        close.setText("Close");
        close.setTag("stand_in_ad_close");
        overlay.addView(close, new LinearLayout.LayoutParams(-1, -2));
        close.setOnClickListener(v -> {
            content.removeView(overlay);
            onClose.run();
        });
        content.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
        return overlay;
    }
}

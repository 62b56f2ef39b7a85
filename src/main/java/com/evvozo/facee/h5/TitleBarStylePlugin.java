/*
 * Restyles the hybrid container's title bar to match the native screens, reusing the back button,
 * title and content views inherited from H5Title. The constructor defers applyStyle through
 * tvBack.post; applyStyle sets the icon, background, text colour and size, then watches
 * contentView's attachment. On attach the hosting activity's decor background and status bar take
 * the primary colour; on detach the H5ViewProvider registered by H5Navigator is removed from the
 * service. All four H5Plugin callbacks are empty, and both event methods return false.
 */
package com.evvozo.facee.h5;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evvozo.facee.tools.ActivityUtils;
import com.evvozo.facee.tools.StatusBarUtils;
import com.vivavideo.mobile.h5api.api.H5ActionFilter;
import com.vivavideo.mobile.h5api.api.H5Event;
import com.vivavideo.mobile.h5api.api.H5Plugin;
import com.vivavideo.mobile.h5api.api.H5Title;
import com.vivavideo.mobile.h5api.provided.H5ViewProvider;
import com.vivavideo.mobile.h5api.service.HybridService;

import org.json.JSONException;

/**
 * 将 H 5 toolbar 改为与原生一致：使用 colorPrimary 背景、白色标题、18sp 字号
 */
public class TitleBarStylePlugin extends H5Title implements H5Plugin {
    public TitleBarStylePlugin(Context context, HybridService hybridService) {
        super(context);
        // The service reference is captured here so the detach listener can later remove the
        // provider from the same service that registered it.
        tvBack.post(() -> applyStyle(context, hybridService));
    }

    private void applyStyle(Context context, HybridService hybridService) {
        tvBack.setImageResource(R.drawable.icon_back_arrow);
        contentView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(18);
        // setElevation exists only from API 21, so older devices keep a flat bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentView.setElevation(2f);
        }
        // The attach listener is added only after the styling has run, so an attach that
        // already happened is handled here directly.
        listenForAttach(hybridService);
        // A non-null window token means the view is already attached, and the listener added just
        // above would never fire for that attach.
        if (contentView.getWindowToken() != null) {
            applyActivityColors(contentView);
        }
    }

    private void listenForAttach(HybridService hybridService) {
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                applyActivityColors(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removing the provider under the H5ViewProvider class name stops later lookups on
                // this service from returning this detached plugin.
                hybridService.getProviderManager().removeProvider(H5ViewProvider.class.getName());
            }
        });
    }

    private void applyActivityColors(View view) {
        // The root view's android.R.id.content leads to the hosting activity; outside an activity
        // layout it is null and nothing is painted.
        View content = view.getRootView().findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // Returns early when the content view's context does not resolve to an Activity.
        Activity activity = ActivityUtils.getActivity(content.getContext());
        if (activity == null) {
            return;
        }
        activity.getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        StatusBarUtils.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.colorPrimary));
    }

    @Override
    public void onRelease() {

    }

    @Override
    public boolean handleEvent(H5Event h5Event) throws JSONException {
        return false;
    }

    @Override
    public void getFilter(H5ActionFilter h5ActionFilter) {

    }

    @Override
    public boolean interceptEvent(H5Event h5Event) throws JSONException {
        return false;
    }
}

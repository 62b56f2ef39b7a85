/*
 * Gives the hybrid page a styled title bar that also acts as a do-nothing page plugin. The
 * constructor posts applyTitleStyle onto the back button's queue, and that method styles the
 * inherited views and then calls registerAttachListener. When the bar is attached,
 * applyActivityStyle paints the hosting activity's background and status bar in the primary
 * colour. When it is detached, the view provider is removed from the service that registered it.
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

public class TitleBarPlugin extends H5Title implements H5Plugin {

    public TitleBarPlugin(Context context, final HybridService service) {
        super(context);
        // tvBack, contentView and tvTitle are inherited from H5Title; the styling runs later on
        // the back button's message queue, not inside the constructor.
        tvBack.post(() -> applyTitleStyle(context, service));
    }

    private void applyTitleStyle(final Context context, final HybridService service) {
        tvBack.setImageResource(R.drawable.icon_back_arrow);
        contentView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(18);
        // Elevation is only set from API 21 upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentView.setElevation(2f);
        }
        registerAttachListener(service);
    }

    /**
     * Detaching removes the H5ViewProvider that H5Launcher.registerPlugin set on this service.
     */
    private void registerAttachListener(final HybridService service) {
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                applyActivityStyle(view);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                service.getProviderManager().removeProvider(H5ViewProvider.class.getName());
            }
        });
        // A listener added after the view is already attached gets no callback for that
        // attachment, so an attached view is styled here directly.
        if (contentView.getWindowToken() != null) {
            applyActivityStyle(contentView);
        }
    }

    /**
     * The local contentView is the window's android.R.id.content found from the root view, not the
     * title bar's own field; nothing happens when it or its activity is missing.
     */
    private void applyActivityStyle(View view) {
        View contentView = view.getRootView().findViewById(android.R.id.content);
        if (contentView != null) {
            Context context = contentView.getContext();
            Activity activity = ActivityUtils.getActivity(context);
            if (activity != null) {
                activity.getWindow().getDecorView().setBackgroundColor(
                        ContextCompat.getColor(activity, R.color.colorPrimary));
                StatusBarUtils.setColor(activity, ContextCompat
                        .getColor(activity, R.color.colorPrimary));
            }
        }
    }

    @Override
    public boolean interceptEvent(H5Event event) throws JSONException {
        // Returning false leaves every event to other handlers.
        return false;
    }

    @Override
    public void getFilter(H5ActionFilter h5ActionFilter) {

    }

    @Override
    public boolean handleEvent(H5Event event) throws JSONException {
        return false;
    }

    @Override
    public void onRelease() {

    }
}

/*
 * Restyles the hybrid page's title bar and recolors the hosting activity's window and status bar
 * with the primary color. Styling is posted so it runs after construction. It then installs an
 * attach listener that recolors the window on attach and removes the title view provider on
 * detach. The plugin itself returns false for every event and adds no actions to the filter.
 */
package h5;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evvozo.facee.h5.R;
import com.evvozo.facee.tools.ActivityUtils;
import com.evvozo.facee.tools.StatusBarUtils;
import com.vivavideo.mobile.h5api.api.H5ActionFilter;
import com.vivavideo.mobile.h5api.api.H5Event;
import com.vivavideo.mobile.h5api.api.H5Plugin;
import com.vivavideo.mobile.h5api.api.H5Title;
import com.vivavideo.mobile.h5api.provided.H5ViewProvider;
import com.vivavideo.mobile.h5api.service.HybridService;

import org.json.JSONException;

public class StatusBarTitlePlugin extends H5Title implements H5Plugin {
    public StatusBarTitlePlugin(Context context, HybridService service) {
        super(context);
        // post runs applyStyle later on the UI thread, once construction has finished and the
        // inherited views exist.
        tvBack.post(() -> applyStyle(context, service));
    }

    private void applyStyle(Context context, HybridService service) {
        tvBack.setImageResource(R.drawable.icon_back_arrow);

        contentView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(18F);
        // setElevation exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentView.setElevation(2.0F);
        }

        registerDetachListener(service);
        // A view already in a window gets no attach callback for that attachment, so the colors
        // are applied here directly.
        if (contentView.getWindowToken() != null) {
            applyWindowColors(contentView);
        }
    }
    private void registerDetachListener(HybridService service) {
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                applyWindowColors(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removes the provider that H5Navigator registered under the same class-name key
                // once the title bar leaves its window.
                service.getProviderManager().removeProvider(H5ViewProvider.class.getName());
            }
        });
    }

    private void applyWindowColors(View view) {
        View rootView = view.getRootView();
        // The content frame is looked up from the root view so the activity is resolved from a
        // view inside it; a missing frame or activity leaves the colors unchanged.
        view = rootView.findViewById(android.R.id.content);
        if (view != null) {
            Activity activity = ActivityUtils.getActivity(view.getContext());
            if (activity != null) {
                activity.getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                StatusBarUtils.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.colorPrimary));
            }
        }
    }

    @Override
    public boolean interceptEvent(H5Event event) throws JSONException {
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event) throws JSONException {
        return false;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void getFilter(H5ActionFilter filter) {
    }
}

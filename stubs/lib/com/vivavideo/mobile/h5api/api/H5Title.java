// Stand-in for the hybrid H5 container library (h5api/h5core): not the real SDK.
package com.vivavideo.mobile.h5api.api;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivavideo.mobile.h5api.view.H5TitleView;

/** A plain title bar: back icon and title text in a row. */
public class H5Title implements H5TitleView {
    protected final LinearLayout contentView;
    protected final ImageView tvBack;
    protected final TextView tvTitle;

    public H5Title(Context context) {
        contentView = new LinearLayout(context);
        tvBack = new ImageView(context);
        tvTitle = new TextView(context);
        contentView.addView(tvBack);
        contentView.addView(tvTitle);
    }
}

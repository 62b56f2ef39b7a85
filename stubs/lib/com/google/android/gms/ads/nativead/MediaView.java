// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads): not the real SDK.
// Only the members this app calls; it "loads" a plain placeholder ad and reports the callbacks.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}

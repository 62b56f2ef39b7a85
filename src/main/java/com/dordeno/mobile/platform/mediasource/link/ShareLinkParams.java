package com.dordeno.mobile.platform.mediasource.link;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * What a shared link carries to the install it brings: the sharing app, the campaign, ad set and
 * ad, and extra (JSON: todocode, todocontent of what to open).
 */
@Keep
public class ShareLinkParams {
    public String appName;
    public String domain;
    public String campaign;
    public String adset;
    public String ad;
    public String extra;

    /**
     * True when the link came from a share (it names the sharing app).
     */
    public boolean isShareModel() {
        return !TextUtils.isEmpty(appName);
    }
}

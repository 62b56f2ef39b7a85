/*
 * A plain holder for the app's rendered native ad view and its parts. Every field starts null and
 * stays null until its setter is called. Each getter returns exactly the reference that was last
 * set, with no checks and no copying. The inflater that renders the ad fills it, and code that
 * binds the ad reads it back.
 */
package com.dordeno.jallarix.ads.views;

import android.view.View;

/** The app's native ad view and the parts of it the SDK binds. */
public class NativeAdViewWrapper {
    /**
     * The root view of the rendered ad; the other fields name views the app chose for each part.
     */
    private View adView;
    private View titleView;
    private View descriptionView;
    private View callToActionView;
    private View bgImageView;
    private View iconView;
    private View closeBtn;

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public View getDescriptionView() {
        return descriptionView;
    }

    public void setDescriptionView(View descriptionView) {
        this.descriptionView = descriptionView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public View getBgImageView() {
        return bgImageView;
    }

    public void setBgImageView(View bgImageView) {
        this.bgImageView = bgImageView;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public View getCloseBtn() {
        return closeBtn;
    }

    public void setCloseBtn(View closeBtn) {
        this.closeBtn = closeBtn;
    }
}

/*
 * Carries a native ad's display data in platform-neutral form: text and image URLs come through
 * the constructor, while the media view, its size and the video flag are set afterwards by the ad
 * class that does the conversion.
 */
package com.dordeno.jallarix.ads.entity;

import android.view.View;

/**
 * 将各个平台nativeAds具体实例转化为通用广告实体
 */
public class AdEntity {
    private String coverUrl;
    private String iconUrl;
    private String description;
    private String title;
    private String callToAction;
    private String sponsoredTranslation;
    private View adChoicesView;
    private View mediaView;
    private int mediaWidth;
    private int mediaHeight;
    private boolean videoAd;

    public AdEntity(String coverUrl, String iconUrl, String description, String title,
                    String callToAction) {
        this.coverUrl = coverUrl;
        this.iconUrl = iconUrl;
        this.description = description;
        this.title = title;
        this.callToAction = callToAction;
    }

    public View getAdChoicesView() {
        return adChoicesView;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public View getMediaView() {
        return mediaView;
    }

    public String getSponsoredTranslation() {
        return sponsoredTranslation;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stays false unless setVideoAd is called, so an ad converted without media content counts as
     * non-video.
     */
    public boolean isVideoAd() {
        return videoAd;
    }

    /**
     * The width and height are kept together with the view; the native ad converter passes 2 and 1
     * with the MediaView it has just created.
     */
    public void setMediaView(View view, int width, int height) {
        mediaWidth = width;
        mediaHeight = height;
        mediaView = view;
    }

    public void setVideoAd(boolean videoAd) {
        this.videoAd = videoAd;
    }
}

// Stand-in for the TikTok Open SDK (com.bytedance.sdk.open.tiktok): not the real SDK.
package com.bytedance.sdk.open.tiktok.base;

/** The media of a share request: an ImageObject or a VideoObject. */
public class MediaContent {
    public Object mMediaObject;
}

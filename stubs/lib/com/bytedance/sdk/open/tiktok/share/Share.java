// Stand-in for the TikTok Open SDK (com.bytedance.sdk.open.tiktok): not the real SDK.
package com.bytedance.sdk.open.tiktok.share;

import com.bytedance.sdk.open.tiktok.base.MediaContent;

import java.util.ArrayList;

public final class Share {
    private Share() {
    }

    /** A share: its media and hashtags. */
    public static class Request {
        public MediaContent mMediaContent;
        public ArrayList<String> mHashTagList;
    }
}

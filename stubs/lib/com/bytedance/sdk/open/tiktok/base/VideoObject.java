// Stand-in for the TikTok Open SDK (com.bytedance.sdk.open.tiktok): not the real SDK.
package com.bytedance.sdk.open.tiktok.base;

import java.util.ArrayList;

/** Videos to share, as absolute paths. */
public class VideoObject {
    public ArrayList<String> mVideoPaths;
}

// Stand-in for the TikTok Open SDK (com.bytedance.sdk.open.tiktok): not the real SDK.
package com.bytedance.sdk.open.tiktok.base;

import java.util.ArrayList;

/** Images to share, as absolute paths. */
public class ImageObject {
    public ArrayList<String> mImagePaths;
}

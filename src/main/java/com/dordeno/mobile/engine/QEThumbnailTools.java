package com.dordeno.mobile.engine;

import android.graphics.Bitmap;

import com.dordeno.mobile.engine.thumbnail.TemplateThumbUtil;
import com.dordeno.mobile.engine.thumbnail.XYSDKEffectThumbUtil;
import com.dordeno.mobile.engine.keep.Keep;

/**
 * thumbnail util
 */

@Keep
public class QEThumbnailTools {

    /**
     * get image file thumbnail
     *
     * @param imagePath      image file path
     * @param thumbWidth     thumbnail width
     * @param thumbHeight    thumbnail height
     * @param rotation       rotation
     * @return thumbnail
     */
    public static Bitmap getPicFileThumbnail(String imagePath, int thumbWidth, int thumbHeight,
                                             int rotation) {
        // Forwards unchanged. The path, size and rotation are not checked here.
        return XYSDKEffectThumbUtil.getPicFileThumbnail(imagePath, thumbWidth, thumbHeight,
                rotation);
    }

    /**
     * get template thumbnail
     *
     * @param filePath    file path
     * @param thumbWidth  thumbnail width
     * @param thumbHeight thumbnail height
     * @return thumbnail
     */
    public static Bitmap getTemplateThumbnail(String filePath, int thumbWidth, int thumbHeight) {
        // Template thumbnails take no rotation, unlike image and video thumbnails.
        return TemplateThumbUtil.getTemplateThumbnail(filePath, thumbWidth, thumbHeight);
    }

    /**
     * get video thumbnail
     *
     * @param videoPath   Video path
     * @param thumbWidth  thumbnail width
     * @param thumbHeight thumbnail height
     * @param rotation    rotation
     * @return thumbnail
     */
    public static Bitmap getVideoThumbnail(String videoPath, int thumbWidth, int thumbHeight,
                                           int rotation) {
        // Forwards unchanged. Null or failure handling belongs to XYSDKEffectThumbUtil.
        return XYSDKEffectThumbUtil.getVideoThumbnail(videoPath,
                thumbWidth, thumbHeight, rotation);
    }
}

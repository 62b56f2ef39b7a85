/*
 * Renders a preview bitmap for a template file. It opens the file as a QStyle, picks a size from
 * the requested size, the template type and the supported layouts, lets the engine draw into a
 * blank QBitmap, and converts that to an Android Bitmap. Once the style has been created it is
 * destroyed on each later path, and the QBitmap is recycled after the drawing attempt. Every
 * failure returns null.
 */
package com.dordeno.mobile.engine.thumbnail;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dordeno.mobile.engine.EngineFacade;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.constant.DisplayInfo;

import jallarix.engine.base.QStyle;
import jallarix.utils.QAndroidBitmapFactory;
import jallarix.utils.QBitmap;
import jallarix.utils.QBitmapFactory;
import jallarix.utils.QColorSpace;

public class TemplateThumbUtil {
    /**
     * Set once when the class loads: 50 scaled by the screen density, e.g. 150 pixels at density
     * 3.0.
     */
    private static final int thumbSize = (int) (50 * DisplayInfo.getDensity());

    public static Bitmap getTemplateThumbnail(String templatePath, int iWidth, int iHeight) {
        String tag = "EffectThumbUtils";
        if (TextUtils.isEmpty(templatePath)) {
            QELogger.e(tag, "getTemplateThumbnail fail: filePath is null");
            return null;
        }

        QStyle style = new QStyle();
        int iRes = style.create(templatePath, null, 1);
        if (iRes != 0) {
            QELogger.e(tag, "getTemplateThumbnail style create fail: iRes = " + iRes);
            return null;
        }
        long fileID = style.getID();
        long supportedLayouts = style.getSupportedLayouts();
        // Zero or negative requested sides fall back to thumbSize before the type-specific
        // overrides.
        if (iWidth <= 0)
            iWidth = thumbSize;
        if (iHeight <= 0)
            iHeight = thumbSize;
        // The type comes from the style's ID and decides whether the requested size is kept,
        // replaced or enlarged.
        int iType = QStyle.QTemplateIDUtils.getTemplateType(fileID);
        switch (iType) {
            case 8: {
                // Type 8 always asks the factory for a 0x0 bitmap, whatever size was requested.
                iWidth = 0;
                iHeight = 0;
            }
            break;
            case 12: {
                // Layout flags: 8 = 16:9, 2 = 4:3, otherwise square
                if ((supportedLayouts & 8L) == 8L) {
                    // Type 12 ignores the requested size and fixes the height at thumbSize. At 150
                    // that gives 266x150 for the 8 flag, 200x150 for the 2 flag, or 150x150. The 8
                    // flag is tested first, so it wins when both flags are set.
                    iHeight = thumbSize;
                    iWidth = iHeight * 16 / 9;
                } else if ((supportedLayouts & 2L) == 2L) {
                    iHeight = thumbSize;
                    iWidth = iHeight * 4 / 3;
                } else {
                    iHeight = thumbSize;
                    iWidth = iHeight;
                }

            }
            break;
            case 9: {
                // For type 9, each side at or below thumbSize is raised to one and a half times
                // thumbSize, e.g. 225 at 150, while larger requested sides are kept.
                if (iWidth <= thumbSize)
                    iWidth = thumbSize * 3 / 2;
                if (iHeight <= thumbSize)
                    iHeight = thumbSize * 3 / 2;
            }
            break;
            default: {
            }
            break;
        }
        QBitmap bmpDecoding = QBitmapFactory.createQBitmapBlank_noSkia(iWidth, iHeight, QColorSpace.QPAF_RGB32_A8R8G8B8);
        if (bmpDecoding != null) {
            Bitmap bmpReturn = null;
            try {
                iRes = style.getThumbnail(EngineFacade.getQEngine(), bmpDecoding);
                if (iRes != 0) {
                    QELogger.e(tag, "getTemplateThumbnail getThumbnail fail: iRes = " + iRes);
                } else {
                    bmpReturn = QAndroidBitmapFactory.createBitmapFromQBitmap(bmpDecoding, false);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                QELogger.e(tag, "getTemplateThumbnail exception fail: exception = " + e.getMessage());
            } finally {
                style.destroy();
                bmpDecoding.recycle();
            }
            // Still null here when getThumbnail returned non-zero or anything threw.
            return bmpReturn;
        }
        QELogger.e(tag, "getTemplateThumbnail create bmpDecoding fail");
        style.destroy();
        return null;
    }

}

/*
 * Sizes a text bubble's on-screen rectangle from measurements taken through the engine's QStyle
 * template calls. measureBubbleText builds a QBubbleTextSource from the first bubble of a
 * TextBubbleInfo, copying its bold, italic, shadow and stroke settings, and asks the template for
 * the bubble's pixel size. createBubbleTextSource and updateTextWithBubbleSize each turn such a
 * measurement into a new rect around the old rect's center. They write that rect back into the
 * caller's EffectPosInfo through save, so the passed posInfo is changed in place.
 * createBubbleTextSource then builds the engine text source from the saved rect.
 */
package com.dordeno.mobile.engine.clip.effect;

import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.model.effect.EffectPosInfo;
import com.dordeno.mobile.engine.model.effect.ShadowInfo;
import com.dordeno.mobile.engine.model.effect.StrokeInfo;
import com.dordeno.mobile.engine.model.effect.TextBubble;
import com.dordeno.mobile.engine.model.effect.TextBubbleInfo;
import com.dordeno.mobile.engine.utils.RectTransUtils;

import jallarix.engine.base.QBubbleMeasureResult;
import jallarix.engine.base.QBubbleTextSource;
import jallarix.engine.base.QStyle;
import jallarix.utils.QPoint;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

public class BubbleTextUtils {

    /**
     * Returns null when the info has no first bubble or when building or measuring the source
     * throws. The exception is printed and swallowed, so callers only see the null.
     */
    private static QBubbleMeasureResult measureBubbleText(TextBubbleInfo textBubbleInfo, boolean isDefault, String strEffectPath, VeMSize streamSize) {
        QBubbleMeasureResult measureResult = null;
        TextBubble subtitleTextStyleState = textBubbleInfo.getFirstTextBubble();
        if (subtitleTextStyleState == null) {
            return null;
        }
        QSize viewSize = new QSize();
        viewSize.mWidth = streamSize.width;
        viewSize.mHeight = streamSize.height;
        String text = subtitleTextStyleState.mText;
        // Empty or null text is measured as a single placeholder character instead, so the
        // template still has something to lay out.
        if (TextUtils.isEmpty(text)) {
            text = "T";
        }

        String fontPath = textBubbleInfo.getFirstFontPath();
        // A missing font path is passed on as an empty string rather than null.
        if (TextUtils.isEmpty(fontPath)) {
            fontPath = "";
        }
        try {
            QBubbleTextSource bubbleTextSource = new QBubbleTextSource();
            bubbleTextSource.text = text;
            bubbleTextSource.bBold = (subtitleTextStyleState.isBold);
            bubbleTextSource.bItalic = (subtitleTextStyleState.isItalic);
            QBubbleTextSource.QTextExtraEffect extraEffect = bubbleTextSource.new QTextExtraEffect();
            ShadowInfo shadowInfo = subtitleTextStyleState.mShadowInfo;
            // Shadow and stroke values are copied only when the bubble has them; otherwise the
            // extra effect keeps whatever the QTextExtraEffect constructor set.
            if (null != shadowInfo) {
                extraEffect.enableEffect = shadowInfo.enable;
                extraEffect.shadowBlurRadius = shadowInfo.shadowBlurRadius;
                extraEffect.shadowXShift = shadowInfo.shadowXShift;
                extraEffect.shadowYShift = shadowInfo.shadowYShift;
                extraEffect.shadowColor = shadowInfo.shadowColor;
            }
            StrokeInfo strokeInfo = subtitleTextStyleState.mStrokeInfo;
            if (null != strokeInfo) {
                extraEffect.strokeWPercent = strokeInfo.strokeWPersent;
                extraEffect.strokeColor = strokeInfo.strokeColor;
            }
            bubbleTextSource.tee = extraEffect;
            bubbleTextSource.auxiliaryFont = fontPath;
            // The change flag depends only on isDefault: 0 in the default case, otherwise 319.
            if (isDefault) {
                bubbleTextSource.nChangeFlag = 0;
            } else {
                bubbleTextSource.nChangeFlag = 319;
            }
            measureResult = QStyle.measureBubbleSourceByTemplate(strEffectPath, viewSize, bubbleTextSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return measureResult;
    }

    /**
     * Returns null without touching posInfo when the effect path is empty or the stream size is
     * null. Otherwise posInfo is overwritten with the rescaled rect before the source is built.
     */
    public static QBubbleTextSource createBubbleTextSource(String streamPath, EffectPosInfo posInfo, int totalTime, int alignPos, String strEffectPath, VeMSize streamSize, long pPrj) {
        QELogger.e("SubtitleUtils", "createBubbleTextSource4Theme");
        if (TextUtils.isEmpty(strEffectPath)) {
            return null;
        }
        if (streamSize == null)
            return null;

        QSize viewSize = new QSize();
        viewSize.mWidth = streamSize.width;
        viewSize.mHeight = streamSize.height;
        QBubbleMeasureResult measureResult = QStyle.measureBubbleByTemplate(streamPath, viewSize, strEffectPath, null);
        int O_L = 0;
        int O_T = 0;
        int lineCount = 1;
        // A failed measurement leaves both sizes at 0 and one line, which skips the rescale below
        // and keeps the rect's own size.
        if (null != measureResult) {
            O_L = measureResult.bubbleW;
            O_T = measureResult.bubbleH;
            lineCount = measureResult.textLines;
        }
        RectF rectArea = posInfo.getRectArea();
        float W_NEW = rectArea.width();
        float H_NEW = rectArea.height();

        // Height grows with the line count and width follows the measured aspect ratio. Example: a
        // 100x40 rect with a 300x100 measure over 2 lines gives height 80 and width 80*300/100 =
        // 240.
        if (O_T > 0 && O_L > 0) {
            H_NEW = rectArea.height() * lineCount;
            W_NEW = (H_NEW * O_L) / O_T;
        }
        // The center is cut to whole pixels here, unlike updateTextWithBubbleSize, which keeps
        // float centers.
        RectF rNew = RectTransUtils.getRectF((int) rectArea.centerX(), (int) rectArea.centerY(), W_NEW, H_NEW);
        posInfo.save(rNew);
        // The region is read back from posInfo after save, so it reflects the rescaled rect; a
        // null result gives an empty QRect.
        Rect rBubble = RectTransUtils.getRelativeRect(posInfo.getRectArea(), streamSize);

        QPoint rotateCenter = new QPoint(0, 0);
        boolean horOutFlag = false;
        boolean verOutFlag = false;
        QRect qBubbleRegion;
        if (rBubble != null) {
            qBubbleRegion = new QRect(rBubble.left, rBubble.top, rBubble.right, rBubble.bottom);
        } else {
            qBubbleRegion = new QRect();
        }

        return new QBubbleTextSource(-1, horOutFlag, verOutFlag, alignPos, rotateCenter,
                qBubbleRegion, 100, totalTime, strEffectPath, pPrj, null);
    }

    /**
     * Returns false and leaves posInfo unchanged unless the info is a default template holding
     * exactly one bubble, that bubble is non-null and the stored text can be measured. On true,
     * posInfo holds the new rect.
     */
    public static boolean updateTextWithBubbleSize(TextBubbleInfo textBubbleInfo, String strText, boolean isDefault, EffectPosInfo posInfo, String strEffectPath, VeMSize streamSize) {

        if (textBubbleInfo == null ||
                !textBubbleInfo.isDftTemplate ||
                textBubbleInfo.mTextBubbleList == null ||
                textBubbleInfo.mTextBubbleList.size() != 1) {
            return false;
        }
        TextBubble subtitleTextStyleState = textBubbleInfo.getFirstTextBubble();
        if (subtitleTextStyleState == null) {
            return false;
        }
        if (strText == null) {
            strText = "";
        }

        // Only one trailing newline is removed, so a text ending in two newlines keeps one.
        if (strText.length() > 0 && strText.charAt(strText.length() - 1) == '\n') {
            strText = strText.substring(0, strText.length() - 1);
        }

        QELogger.e("SubtitleUtils", "updateTextstateWithBubbleSize");
        // This measures the text already stored, not strText. Its height sets the current scale
        // HRate.
        QBubbleMeasureResult measureResult = measureBubbleText(textBubbleInfo, isDefault, strEffectPath, streamSize);
        if (measureResult == null)
            return false;

        RectF rectArea = posInfo.getRectArea();
        int O_L = measureResult.bubbleW;
        int O_T = measureResult.bubbleH;

        float W_NEW;
        float H_NEW;

        // With no usable rect there is nothing to scale against, so the stored text's measured
        // size is used as is.
        if (rectArea.width() <= 0 || rectArea.height() <= 0) {
            W_NEW = O_L;
            H_NEW = O_T;
        } else {
            // scale the measured size of the new text by the current rect height over the stored text's measured height
            float HRate = 1.0f;
            try {
                // The new text is measured on a clone of the info rather than on textBubbleInfo
                // itself.
                TextBubbleInfo textBubbleInfo0 = textBubbleInfo.clone();
                TextBubble textBubble0 = textBubbleInfo0.mTextBubbleList.get(0);

                textBubble0.mText = strText;

                QBubbleMeasureResult measureResultRun = measureBubbleText(textBubbleInfo0, isDefault, strEffectPath, streamSize);
                // If the clone throws or this measure returns null, HRate stays 1 and the stored
                // text's size is used unscaled.
                if (measureResultRun != null) {
                    // Example: rect height 60 and an old measure of 200x120 gives HRate 0.5. New
                    // text measuring 300x240 then becomes 150x120.
                    HRate = rectArea.height() / O_T;
                    O_L = measureResultRun.bubbleW;
                    O_T = measureResultRun.bubbleH;
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            H_NEW = HRate * O_T;
            // When the measured height is not positive, width is set to 10 while height stays
            // HRate times that height.
            if (O_T > 0)
                W_NEW = HRate * O_L;
            else {
                W_NEW = 10;
            }
        }
        RectF rNew = RectTransUtils.getRectF(rectArea.centerX(), rectArea.centerY(), W_NEW, H_NEW);
        posInfo.save(rNew);

        return true;
    }
}

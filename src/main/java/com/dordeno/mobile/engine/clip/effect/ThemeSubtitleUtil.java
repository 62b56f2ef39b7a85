/*
 * Collects and edits the text titles a theme places on a storyboard. getThemeSubtitleEffects
 * gathers them into ThemeSubtitleEffect entries from four sources: the normal and animated effect
 * groups of the data clip, and the titles of the front and back covers. Each entry is tagged with
 * its group type and its index in that source, and modifyText later uses both to route an edit
 * back to the same cover title or group effect. Positions are expressed against the storyboard
 * resolution from StoryboardSizeUtil, which may compute and store that resolution on first use. A
 * theme counts as applied only when its stored id exceeds a fixed threshold.
 */
package com.dordeno.mobile.engine.clip.effect;

import android.graphics.Rect;
import android.text.TextUtils;

import com.dordeno.mobile.component.template.util._QStyleUtil;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.constant.DisplayInfo;
import com.dordeno.mobile.engine.entity.Ve3DDataF;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.model.ThemeSubtitleEffect;
import com.dordeno.mobile.engine.model.ThemeSubtitleEffect.GroupType;
import com.dordeno.mobile.engine.model.effect.EffectPosInfo;
import com.dordeno.mobile.engine.model.effect.TextBubbleInfo;
import com.dordeno.mobile.engine.template.TemplateLookup;
import com.dordeno.mobile.engine.template.TemplateUtil;
import com.dordeno.mobile.engine.utils.RangeConverter;
import com.dordeno.mobile.engine.utils.RectTransUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import jallarix.engine.base.QBubbleTemplateInfo;
import jallarix.engine.base.QBubbleTextSource;
import jallarix.engine.base.QRange;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QUserData;
import jallarix.engine.cover.QCover;
import jallarix.engine.cover.QTitleInfo;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QPoint;
import jallarix.utils.QRect;

public class ThemeSubtitleUtil {

    /**
     * Returns an empty list for a null storyboard or when no theme is applied. Entries are ordered
     * normal effects, animated effects, cover titles, then back-cover titles. A missing cover or a
     * null resolution simply contributes no entries.
     */
    public static List<ThemeSubtitleEffect> getThemeSubtitleEffects(QStoryboard qStoryboard) {
        List<ThemeSubtitleEffect> appliedList = new ArrayList<>();
        boolean themeApplied = isThemeApplied(qStoryboard);
        if (qStoryboard == null || !themeApplied) {
            return appliedList;
        }
        VeMSize prjStreamSize = StoryboardSizeUtil.getStoryboardResolution(qStoryboard);

        List<ThemeSubtitleEffect> coverTitleList =
                buildCoverEffects(getCover(qStoryboard), GroupType.Cover, prjStreamSize);
        List<ThemeSubtitleEffect> backCoverTitleList =
                buildCoverEffects(getBackCover(qStoryboard), GroupType.BackCover, prjStreamSize);
        List<ThemeSubtitleEffect> effectList =
                buildEffectList(qStoryboard, GroupType.Normal);
        List<ThemeSubtitleEffect> effectAnimList =
                buildEffectList(qStoryboard, GroupType.Anim);

        appliedList.addAll(effectList);
        appliedList.addAll(effectAnimList);
        appliedList.addAll(coverTitleList);
        appliedList.addAll(backCoverTitleList);
        QELogger.d("QEThemeUtil", "coverTitleList=" + coverTitleList.size() + ", "
                + "backCoverTitleList=" + backCoverTitleList.size() + ", "
                + "effectList=" + effectList.size() + ", "
                + "effectAnimList=" + effectAnimList.size()
        );
        return appliedList;
    }

    /**
     * Builds one entry per effect in the group; getGroupIndex maps the group type to the engine
     * group index.
     */
    private static List<ThemeSubtitleEffect> buildEffectList(QStoryboard qStoryboard, GroupType groupType) {
        List<ThemeSubtitleEffect> effectList = new ArrayList<>();
        int groupIndex = getGroupIndex(groupType);
        int groupEffectCount = EffectUtils.getGroupEffectCount(
                qStoryboard.getDataClip(), groupIndex);

        for (int i = 0; i < groupEffectCount; i++) {
            QEffect groupEffect = EffectUtils.getGroupEffect(qStoryboard, groupIndex, i);
            // A null effect is skipped, but mIndex keeps the loop position i, so later entries
            // still address the right effect in the group.
            if (groupEffect == null) {
                continue;
            }

            ThemeSubtitleEffect titleEffectEntity = new ThemeSubtitleEffect();
            // effect time range property
            QRange qRange = (QRange) groupEffect.getProperty(4098);
            titleEffectEntity.mIndex = i;
            titleEffectEntity.destRange = RangeConverter.toVeRange(qRange);
            // The stored resolution is fetched for each effect. After the first call it is
            // normally read from the storyboard rather than recomputed.
            VeMSize streamResolution = StoryboardSizeUtil.getStoryboardResolution(qStoryboard);
            titleEffectEntity.effectPosInfo = EffectUtils.getEffectPosInfo(groupEffect, streamResolution);

            // Only the bubble's first text is kept. When no bubble info is found, the entry's text
            // stays unset.
            TextBubbleInfo textBubbleInfo = EffectUtils.getTextBubbleInfo(groupEffect, streamResolution);
            if (textBubbleInfo != null) {
                titleEffectEntity.mText = textBubbleInfo.getFirstText();
            }

            titleEffectEntity.mGroupType = groupType;
            effectList.add(titleEffectEntity);
        }
        return effectList;
    }

    /**
     * Normal maps to group 5; every other type, including Anim, maps to -8.
     * modifyStoryboardSubtitle relies on the same mapping to find the effect again.
     */
    public static int getGroupIndex(GroupType groupType) {
        return groupType == GroupType.Normal ? 5 : -8;
    }

    /**
     * Requires both a cover and a stream size; otherwise the list is empty.
     */
    private static List<ThemeSubtitleEffect> buildCoverEffects(QCover cover, GroupType groupType, VeMSize streamSize) {
        List<ThemeSubtitleEffect> list = new ArrayList<>();
        if (cover != null && streamSize != null) {
            int titleCount = cover.getTitleCount();
            for (int i = 0; i < titleCount; i++) {
                ThemeSubtitleEffect themeSubtitleEffect = new ThemeSubtitleEffect();
                // Title defaults are read for the language of the current display locale, and they
                // decide the time range and the bubble region.
                QTitleInfo titleDefaultInfo = cover.getTitleDefaultInfo(i, _QStyleUtil.getLanguageId(DisplayInfo.getLocale()));
                themeSubtitleEffect.destRange = TemplateUtil.toVeRange(titleDefaultInfo);
                themeSubtitleEffect.mText = getTitleText(cover, i);
                themeSubtitleEffect.mGroupType = groupType;
                themeSubtitleEffect.mIndex = i;
                QBubbleTemplateInfo bubbleInfo = titleDefaultInfo.bubbleInfo;
                // When the defaults have a bubble region, it is mapped to an absolute rectangle in
                // the stream area and given zero 3D rotation. Without one, the default position of
                // the title's bubble template is used instead.
                if (bubbleInfo != null && bubbleInfo.mBubbleRegion != null) {
                    Rect rect = RectTransUtils.getAbsoluteRect2StreamArea(
                            RectTransUtils.convertQ2Rect(bubbleInfo.mBubbleRegion),
                            streamSize
                    );
                    themeSubtitleEffect.effectPosInfo = new EffectPosInfo(RectTransUtils.convertRect2F(rect),
                            new Ve3DDataF(0f, 0f, 0f));
                } else {
                    String tPath = TemplateLookup.getTemplatePath(cover.getTitle(i).bubbleTemplateID);
                    themeSubtitleEffect.effectPosInfo = EffectUtils.getDftBubblePosInfo(tPath, streamSize);
                }
                list.add(themeSubtitleEffect);
            }

        }
        return list;
    }

    /**
     * Only covers carry titles; any other clip yields an empty string.
     */
    private static String getTitleText(QClip clip, int index) {
        String filledText = "";

        if (clip instanceof QCover) {
            QCover cover = (QCover) clip;
            QBubbleTextSource title = cover.getTitle(index);
            filledText = resolveTitleText(cover, index, title);
        }

        return filledText;
    }

    /**
     * Prefers the title's own text, and returns an empty string when the title is null.
     */
    private static String resolveTitleText(QCover cover, int index, QBubbleTextSource title) {
        String retText = "";
        if (title == null){
            return retText;
        }
        String text = title.getText();
        if (TextUtils.isEmpty(text)) {
            // fall back to the title user data, skipping its first byte
            QUserData userData = cover.getTitleUserData(index);
            // Example: 6 bytes of user data give 5 bytes, copied from offset 1 and decoded as
            // UTF-8. With one byte or none the result stays empty.
            if (userData != null && userData.getUserDataLength() > 1) {
                byte[] titleBytes = new byte[userData.getUserDataLength() - 1];
                System.arraycopy(userData.getUserData(), 1, titleBytes, 0, userData.getUserDataLength() - 1);
                retText = new String(titleBytes, Charset.forName("UTF-8"));
            }
        } else {
            retText = text;
        }
        return retText;
    }

    /**
     * Cover and back-cover entries edit the cover title; all others edit the group effect's
     * subtitle. Returns true only when the engine call reports 0.
     */
    public static boolean modifyText(QStoryboard qStoryboard, ThemeSubtitleEffect info, String content) {

        if (info.isCover()) {
            QELogger.e("QEThemeUtil", "Modify Cover text=" + content);
            return modifyCoverText(qStoryboard, info, content);
        } else {
            QELogger.e("QEThemeUtil", "Modify text=" + content);
            return modifyStoryboardSubtitle(qStoryboard, info, content);
        }
    }

    /**
     * Reads the front cover from its storyboard property. Returns null when the storyboard or the
     * property is missing.
     */
    public static QCover getCover(QStoryboard qStoryboard) {
        if (qStoryboard == null) {
            return null;
        }
        Object propCover = qStoryboard.getProperty(16392);
        return propCover != null ? (QCover) propCover : null;
    }

    /**
     * Same as getCover, but reads the back-cover property.
     */
    public static QCover getBackCover(QStoryboard qStoryboard) {
        if (qStoryboard == null) {
            return null;
        }

        Object propBcover = qStoryboard.getProperty(16393);
        return propBcover != null ? (QCover) propBcover : null;
    }

    /**
     * Returns 0 for a null storyboard, an unset id, or any id not above the threshold, so a
     * non-zero result means isThemeApplied is true.
     */
    public static long getThemeId(QStoryboard qStoryboard) {
        if (qStoryboard == null) {
            return 0;
        }
        Long effectTemplateId = (Long) qStoryboard.getProperty(16394);
        if (effectTemplateId == null) {
            return 0;
        }

        return effectTemplateId > 72057594037927936L ? effectTemplateId : 0;
    }

    /**
     * Replaces the title with a new text source that keeps the old colour, bubble template id and
     * rotation (cut to an int). The new source takes its rectangle from the entry's position info
     * and uses a zero anchor. Without position info, nothing is written and false is returned.
     */
    private static boolean modifyCoverText(QStoryboard qStoryboard, ThemeSubtitleEffect info, String content) {
        QCover cover = null;
        if (info.mGroupType == GroupType.Cover) {
            cover = getCover(qStoryboard);
        } else if (info.mGroupType == GroupType.BackCover) {
            cover = getBackCover(qStoryboard);
        }

        QBubbleTextSource bubbleText = cover.getTitle(info.mIndex);
        if (bubbleText == null) {
            QELogger.e("QEThemeUtil", "modifyCoverText bubbleText is null");
            return false;
        }

        int text_color = bubbleText.getTextColor();
        int text_direction = (int) bubbleText.getRotateAngle();
        QBubbleTextSource textSource = null;
        if (info.effectPosInfo != null) {
            QRect textRect =
                    RectTransUtils.convertRect2Q(RectTransUtils.convertF2Rect(info.effectPosInfo.getRectArea()));
            QPoint anchor = new QPoint(0, 0);
            textSource = new QBubbleTextSource(-1, false, false, text_direction, anchor,
                    textRect, 100, text_color,
                    content, bubbleText.bubbleTemplateID, null);
        }
        if (textSource != null) {
            int ret = cover.setTitle(info.mIndex, textSource);
            if (ret != 0) {
                QELogger.e("QEThemeUtil", "modifyCoverText fail:" + ret);
            }
            return ret == 0;
        }
        QELogger.e("QEThemeUtil", "modifyCoverText textSource is null");

        return false;
    }

    /**
     * Sets the 3D transform mode first; its failure is only logged. The result depends solely on
     * setting the text, which is written at text index 0 of the effect at effectInfo.mIndex.
     */
    private static boolean modifyStoryboardSubtitle(QStoryboard streamClip, ThemeSubtitleEffect effectInfo, String content) {
        int groupIndex = getGroupIndex(effectInfo.mGroupType);

        int effect3DTransformModeRet = EffectDao.setEffect3DTransformMode(
                streamClip, groupIndex, effectInfo.mIndex);
        if (effect3DTransformModeRet != 0) {
            QELogger.e("QEThemeUtil", "modifyStoryBoardSubtitle setEffect3DTransformMode fail:" + effect3DTransformModeRet);
        }


        int ret = EffectDao.setEffectSubtitleText(streamClip, groupIndex, effectInfo.mIndex, 0, content);
        if (ret != 0) {
            QELogger.e("QEThemeUtil", "modifyStoryBoardSubtitle fail:" + ret);
        }
        return (ret == 0);
    }

    /**
     * Uses the same threshold test as getThemeId.
     */
    public static boolean isThemeApplied(QStoryboard qStoryboard) {
        long effectTemplateId = getThemeId(qStoryboard);
        return effectTemplateId > 72057594037927936L;
    }

    /**
     * True when the front cover property is present; the back cover is not checked.
     */
    public static boolean hasCover(QStoryboard qStoryboard) {
        return getCover(qStoryboard) != null;
    }

    public static boolean resetThemeMusic(QStoryboard qStoryboard) {
        QELogger.e("QEThemeUtil", "resetThemeMusic");
        if (qStoryboard == null) {
            return false;
        }

        EffectDao.isEffectInDataClip(qStoryboard, 1);

        // Sets the storyboard property to 1 and reports success only when the engine returns 0. A
        // null storyboard returns false before this point.
        int ret = qStoryboard.setProperty(16401, Integer.valueOf(1));
        return ret == 0;
    }
}

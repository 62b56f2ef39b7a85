/*
 * Builds ClipData for a storyboard's theme front cover at index 0 and its back cover after the
 * clips, using ClipUtils.
 */
package com.dordeno.mobile.engine.project.theme;

import com.dordeno.mobile.engine.clip.effect.ClipUtils;
import com.dordeno.mobile.engine.clip.effect.ThemeSubtitleUtil;
import com.dordeno.mobile.engine.model.ClipData;

import jallarix.engine.cover.QCover;
import jallarix.engine.storyboard.QStoryboard;

/**
 * 主题Cover和尾巴处理
 */

public class ThemeClipBuilder {

    /**
     * 设置尾页
     */
    public static ClipData buildBackClip(QStoryboard qStoryboard) {
        QCover coverInfo = ThemeSubtitleUtil.getBackCover(qStoryboard);
        // For example, with 5 clips the back cover gets index 6 when there is no front cover and 5
        // when there is one.
        int index = qStoryboard.getClipCount();
        if (ThemeSubtitleUtil.getCover(qStoryboard) == null) {//如果不存在封面，则index+1
            index++;
        }
        return ClipUtils.buildClipData(qStoryboard, coverInfo, index);
    }

    /**
     * 设置封面
     */
    public static ClipData buildCoverClip(QStoryboard qStoryboard) {
        QCover coverInfo = ThemeSubtitleUtil.getCover(qStoryboard);
        return ClipUtils.buildClipData(qStoryboard, coverInfo, 0);
    }
}

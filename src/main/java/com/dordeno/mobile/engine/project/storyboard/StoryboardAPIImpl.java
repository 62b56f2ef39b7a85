/*
 * Caches storyboard properties and serves them under the instance lock. The constructor fills
 * every field through loadStoryboard. Later, onOperate rereads all of them, only the stream size,
 * or none of them, depending on the operate's storyboard modify type, and it rereads the duration
 * every time. The cover, back-cover and subtitle getters return clones rather than the cached
 * objects.
 */
package com.dordeno.mobile.engine.project.storyboard;

import com.dordeno.mobile.component.template.util._QStyleUtil;
import com.dordeno.mobile.engine.clip.effect.StoryboardSizeUtil;
import com.dordeno.mobile.engine.clip.effect.ThemeSubtitleUtil;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.model.ClipData;
import com.dordeno.mobile.engine.model.ThemeSubtitleEffect;
import com.dordeno.mobile.engine.project.theme.ThemeClipBuilder;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.ModifyData;

import java.util.ArrayList;
import java.util.List;

import jallarix.engine.storyboard.QStoryboard;

/**
 * Storyboard 属性的提供者
 */
public class StoryboardAPIImpl implements StoryboardAPI {

    //原storyboard里的属性
    private ClipData cover = null;
    private ClipData backCover = null;
    private VeMSize streamSize;
    private long themeId;
    private List<ThemeSubtitleEffect> themeTitleInfoList = new ArrayList<>();
    private int duration;

    public StoryboardAPIImpl(QStoryboard storyboard) {
        loadStoryboard(storyboard);
    }

    /**
     * Synchronized so a reload from onOperate never interleaves with a getter; it reads from the
     * storyboard passed in, not from a stored reference.
     */
    private synchronized void loadStoryboard(QStoryboard storyboard) {
        duration = storyboard.getDuration();
        streamSize = StoryboardSizeUtil.getStoryboardResolution(storyboard);
        themeId = ThemeSubtitleUtil.getThemeId(storyboard);
        cover = ThemeClipBuilder.buildCoverClip(storyboard);
        backCover = ThemeClipBuilder.buildBackClip(storyboard);
        themeTitleInfoList = ThemeSubtitleUtil.getThemeSubtitleEffects(storyboard);
        QELogger.d("StoryboardAPIImpl", "getStreamSize width=" + streamSize.width + ",height=" + streamSize.height);
    }

    /**
     * 更新量缓存值
     */
    public synchronized void onOperate(QStoryboard storyboard, BaseOperate operate) {
        // An operate without modify data, or without its storyboard part, changes nothing except
        // the duration below.
        ModifyData modifyData = operate.modifyData();
        if (modifyData != null && modifyData.mStoryboardModifyData != null) {
            ModifyData.ModifyType type = modifyData.mStoryboardModifyData.modifyType;
            if (type == ModifyData.ModifyType.MODIFY_TYPE_NEED_RELOAD) {
                loadStoryboard(storyboard);
            } else if (type == ModifyData.ModifyType.MODIFY_TYPE_RESOLUTION) {
                streamSize = StoryboardSizeUtil.getStoryboardResolution(storyboard);
            }
        }
        // Reread on every operate whatever the modify type, so the duration stays current even
        // when the other fields are kept.
        duration = storyboard.getDuration();
    }

    @Override
    public synchronized ClipData getBackCover() {
        // A null backCover throws inside the try and, like a failed clone, ends in null.
        try {
            return backCover.clone();
        } catch (Throwable e) {
            //ignore
        }
        return null;
    }

    @Override
    public synchronized ClipData getCover() {
        try {
            return cover.clone();
        } catch (Throwable e) {

        }
        return null;
    }

    @Override
    public synchronized int getDuration() {
        return duration;
    }

    @Override
    public synchronized VeMSize getStreamSize() {
        // Unlike the clip and list getters, this hands out the cached instance itself.
        return streamSize;
    }

    @Override
    public synchronized long getThemeId() {
        return themeId;
    }

    @Override
    public synchronized List<ThemeSubtitleEffect> getThemeTitleInfoList() {
        return ThemeSubtitleEffect.cloneLists(themeTitleInfoList);
    }

    @Override
    public synchronized boolean isMVProject() {
        // Computed from the cached theme id on each call.
        return _QStyleUtil.isMVTheme(getThemeId());
    }
}

/*
 * Changes the text of one theme subtitle effect on the storyboard as an undoable operation.
 * operateRun hands the held effect and the new text to ThemeSubtitleUtil.modifyText, and the
 * modify data flags only the storyboard. Whether the effect is a cover is captured at construction
 * and chooses between a full effect-and-clip refresh and a refresh of just this one effect.
 */
package com.dordeno.mobile.engine.work.operate.theme;

import com.dordeno.mobile.engine.clip.effect.ThemeSubtitleUtil;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.ThemeSubtitleEffect;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 修改主题字幕文本
 */
@Keep
public class ThemeOPSubtitleText extends BaseOperate {

    public static final String TAG = "ThemeModifyTitleOperate";
    private ThemeSubtitleEffect themeSubtitleEffect;
    private String text;
    private boolean modifyCover;

    public ThemeOPSubtitleText(ThemeSubtitleEffect themeSubtitleEffect, String text) {
        this.themeSubtitleEffect = themeSubtitleEffect;
        this.text = text;
        // Read here, so the effect passed in must be non-null; the flag then stays fixed for the
        // life of the operation.
        this.modifyCover = themeSubtitleEffect.isCover();
    }

    private boolean handleOperate(IEngine iEngine) {
        if (themeSubtitleEffect == null) {
            // With no effect to change, the operation reports failure without touching the
            // storyboard.
            return false;
        } else {
            return ThemeSubtitleUtil.modifyText(iEngine.getQStoryboard(), themeSubtitleEffect, text);
        }
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        return handleOperate(iEngine);
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }


    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mStoryboardModifyData = new ModifyData.StoryboardModifyData(false);
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        if (modifyCover) {
            // A cover subtitle refreshes all effects and clips rather than a single effect.
            refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL;
        } else {
            refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
            // The non-cover path locates the effect by the group index derived from its group
            // type, plus the effect's own index.
            refreshEvent.groupId = ThemeSubtitleUtil.getGroupIndex(themeSubtitleEffect.mGroupType);
            refreshEvent.effectIndex = themeSubtitleEffect.mIndex;
        }
        return refreshEvent;
    }


    public ThemeSubtitleEffect getThemeSubtitleEffect() {
        return themeSubtitleEffect;
    }

    public String getText() {
        return text;
    }

    public boolean isModifyCover() {
        return modifyCover;
    }
}

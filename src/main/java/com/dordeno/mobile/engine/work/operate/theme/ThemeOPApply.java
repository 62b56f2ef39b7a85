/*
 * Applies the theme file at a given path to the engine's storyboard as one undoable operation.
 * operateRun builds a ThemeApplyOperate from the storyboard's resolution, applies the theme and
 * keeps the ThemeResult, whose success flag becomes the operation's outcome. The modify data then
 * flags effects, clips (for reload) and the storyboard as changed, and the refresh event asks the
 * player to reopen from time zero.
 */
package com.dordeno.mobile.engine.work.operate.theme;

import com.dordeno.mobile.engine.clip.effect.StoryboardSizeUtil;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.project.theme.ThemeApplyOperate;
import com.dordeno.mobile.engine.project.theme.ThemeResult;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

import jallarix.engine.storyboard.QStoryboard;

/**
 * 应用主题操作
 */
@Keep
public class ThemeOPApply extends BaseOperate {

    private String themePath;
    /**
     * Null until operateRun has run; getResult returns whatever the last run stored.
     */
    private ThemeResult result;

    public ThemeOPApply(String themePath) {
        this.themePath = themePath;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        QStoryboard qStoryboard = engine.getQStoryboard();
        // The applier is given the resolution read from the same storyboard before the theme is
        // applied to it.
        ThemeApplyOperate themeApplier = new ThemeApplyOperate(StoryboardSizeUtil.getStoryboardResolution(engine.getQStoryboard()));
        result = themeApplier.applyTheme(qStoryboard, themePath);
        return result.isSuccess();
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    public String getTaskEqualKey() {
        // Every instance returns this same key, whatever theme path it holds.
        return "ThemeOPApply";
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData();
        modifyData.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_NEED_RELOAD);
        modifyData.mStoryboardModifyData = new ModifyData.StoryboardModifyData(false);
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REOPEN;
        refreshEvent.seekTime = 0;
        return refreshEvent;
    }

    public String getThemePath() {
        return themePath;
    }

    public ThemeResult getResult() {
        return result;
    }

}

/*
 * Resets the background music of the storyboard's theme as an undoable operation. operateRun
 * delegates to ThemeSubtitleUtil.resetThemeMusic and passes on its boolean result. The modify data
 * marks effects as updated, and the refresh event redraws all effects from time zero.
 */
package com.dordeno.mobile.engine.work.operate.theme;

import com.dordeno.mobile.engine.clip.effect.ThemeSubtitleUtil;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 主题重设bgm
 */
@Keep
public class ThemeOPBgmReset extends BaseOperate {

    public static final String TAG = "ThemeOperateBGMReset";

    @Override
    protected boolean operateRun(IEngine iEngine) {
        return ThemeSubtitleUtil.resetThemeMusic(iEngine.getQStoryboard());
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    public String getTaskEqualKey() {
        // A fixed key shared by every instance, since the operation carries no parameters.
        return "ThemeOPBgmReset";
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, 1);
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        // Only effects are refreshed, matching the modify data, which carries effect data alone.
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_ALL;
        refreshEvent.seekTime = 0;
        return refreshEvent;
    }

}

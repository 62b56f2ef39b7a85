/*
 * Replaces the filter effect on one clip of the engine's storyboard with the path carried by an
 * FxFilterInfo, and uses an empty path when no info is given. operateRun leads into
 * changeFilterInfo, which calls ClipDao.setClipEffect. The other overrides describe the change as
 * a clip update at clipIndex and ask for a full effect-and-clip player refresh.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.clip.FxFilterInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class ClipOPFxFilter extends BaseClipOperate {
    private FxFilterInfo fxFilterInfo;

    public ClipOPFxFilter(int clipIndex, FxFilterInfo fxFilterInfo) {
        super(clipIndex);
        this.fxFilterInfo = fxFilterInfo;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return changeFilterInfo(engine, clipIndex, fxFilterInfo);
    }

    private boolean changeFilterInfo(IEngine engine, int clipIndex, FxFilterInfo info) {
        // The result code means success only when it equals zero. Any other value makes operateRun
        // return false.
        int result = ClipDao.setClipEffect(engine.getQStoryboard(),
                clipIndex, getFilterEffectPath(info), null,
                15);
        return (0 == result);
    }

    private String getFilterEffectPath(FxFilterInfo info) {
        String effectPath = "";
        // A null info yields the empty string instead of dereferencing info.
        if (null == info) {
            effectPath = "";
        } else {
            effectPath = info.filterPath;
        }
        return effectPath;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE);
        modifyData.mClipModifyData.index = clipIndex;
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL;
        return refreshEvent;
    }

    @Override
    public String getTaskEqualKey() {
        // Every filter operation on the same clip produces an equal key, e.g. clip 3 gives
        // "ClipOPFxFilter_3".
        return "ClipOPFxFilter_" + clipIndex;
    }

    public FxFilterInfo getFxFilterInfo() {
        return fxFilterInfo;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }
}

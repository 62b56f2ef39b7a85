/*
 * Applies a set of adjustment parameters to one clip through ClipDao.setClipAdjustEffect,
 * succeeding on a zero return. After the change it inspects the clip to pick the player refresh. A
 * clip with effects in group 105 gets a targeted clip-effect refresh, and any other clip gets a
 * full effect-and-clip refresh.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.clip.effect.EffectUtils;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.clip.ParamAdjust;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class ClipOPParamAdjust extends BaseClipOperate {

    private ParamAdjust mParamAdjust;

    public ClipOPParamAdjust(int clipIndex, ParamAdjust paramAdjust) {
        super(clipIndex);
        mParamAdjust = paramAdjust;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleOperate(engine, mParamAdjust);
    }

    private boolean handleOperate(IEngine engine, ParamAdjust paramAdjust) {
        int nRet = ClipDao.setClipAdjustEffect(engine.getQStoryboard(), clipIndex, paramAdjust);
        return (0 == nRet);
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
        // Counts the clip's effects in group 105. This count alone decides the refresh type below.
        int clipEffectCount = EffectUtils.getGroupEffectCount(engine.getQStoryboard().getClip(clipIndex), 105);
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        // For example, a count of 1 gives a clip-effect refresh at clipIndex, group 105, effect
        // index 0. A count of 0 falls back to refreshing all effects and clips.
        if (clipEffectCount > 0) {
            refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_CLIPEFFECT;
            refreshEvent.clipIndex = clipIndex;
            refreshEvent.groupId = 105;
            refreshEvent.effectIndex = 0;
        } else {
            refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL;
        }

        return refreshEvent;
    }

    @Override
    public String getTaskEqualKey() {
        // Clip 1 yields "ClipOPParamAdjust_1".
        return "ClipOPParamAdjust_" + clipIndex;
    }

    public ParamAdjust getParamAdjust() {
        return mParamAdjust;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }
}

/*
 * Deletes one second-level effect, chosen by subType, from the effect at groupId and effectIndex
 * in the engine's storyboard. operateRun does the removal through EffectDao. getModifyData reports
 * the change as an update of that effect, and getPlayRefreshEvent asks for a display refresh.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 模版二级主特效删除
 */
@Keep
public class EffectOPSubFxDel extends BaseEffectOperate {
    /**
     * Selects which sub effect is removed and is passed to EffectDao unchanged.
     */
    private int subType;

    public EffectOPSubFxDel(int groupId, int effectIndex, int subType) {
        super(groupId, effectIndex);
        this.subType = subType;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        // The DAO's boolean is returned as is, so no return-code check against 0 is made here,
        // unlike the int-returning calls in sibling operations.
        return EffectDao.removeEffectSubFx(engine.getQStoryboard(), groupId, effectIndex, subType);
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent event = new PlayerRefreshListener.RefreshEvent();
        event.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        return event;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    public int getSubType() {
        return subType;
    }
}

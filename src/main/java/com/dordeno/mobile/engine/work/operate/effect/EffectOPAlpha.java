/*
 * Sets the opacity of one effect in a group through EffectDao as an undoable update. operateRun
 * passes the stored alpha to handleUpdate, which treats a return code of 0 as success. The refresh
 * event then targets the same group and index.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 特效:透明度操作
 */
@Keep
public class EffectOPAlpha extends BaseEffectOperate {
    //不透明度
    private int alpha;

    public EffectOPAlpha(int groupId, int index, int alpha) {
        super(groupId, index);
        this.alpha = alpha;
    }

    /**
     * Takes the alpha as a parameter rather than reading the field; operateRun supplies the field.
     */
    private boolean handleUpdate(IEngine engine, int inputAlpha) {
        int result = EffectDao.setEffectAlpha(engine.getQStoryboard(), groupId, effectIndex, inputAlpha);
        return result == 0;
    }

    /**
     * Returns the stored int widened to float.
     */
    public float getAlpha() {
        return alpha;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
        refreshEvent.groupId = getGroupId();
        refreshEvent.effectIndex = effectIndex;
        return refreshEvent;
    }

    /**
     * Alpha operations on the same group and index share a key, e.g. group 3 index 1 gives
     * EffectOPAlpha_3_1. The alpha value itself is not part of the key.
     */
    @Override
    public String getTaskEqualKey() {
        return "EffectOPAlpha_" + groupId + "_" + effectIndex;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleUpdate(engine, alpha);
    }
}

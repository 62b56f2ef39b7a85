/*
 * Deletes one effect from the engine's storyboard through EffectDao, either by its unique id or by
 * its group and index. operateRun does the removal and reports success only when the DAO returns
 * 0. getModifyData records a delete for the same target, and getPlayRefreshEvent asks for a
 * refresh of all effects rather than one.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import android.text.TextUtils;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPDel extends BaseEffectOperate {

    /**
     * Set only by the id constructor; when non-empty it takes priority over groupId and
     * effectIndex in operateRun.
     */
    private String uniqueId = null;

    public EffectOPDel(int groupId, int effectIndex) {
        super(groupId, effectIndex);
    }

    public EffectOPDel(String uniqueId) {
        // Passes group 0 and index -1, and getModifyData reports these values alongside the
        // uniqueId.
        super(0, -1);
        this.uniqueId = uniqueId;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_DEL, groupId, effectIndex);
        modifyData.mEffectModifyData.uniqueId = uniqueId;
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_ALL;
        return refreshEvent;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        int result;
        // TextUtils.isEmpty is true for both null and "", so either case falls through to removal
        // by group and index.
        if (!TextUtils.isEmpty(uniqueId)) {
            result = EffectDao.removeEffectByUniqueId(engine.getQStoryboard(), uniqueId);
        } else {
            result = EffectDao.removeEffectByGroup(engine.getQStoryboard(), groupId, effectIndex);
        }
        return result == 0;
    }
}

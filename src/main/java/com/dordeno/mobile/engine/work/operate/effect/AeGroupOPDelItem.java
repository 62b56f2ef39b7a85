/*
 * Removes the entry at delIndex from an effect group, addressing the group by effect index or by
 * unique id. The constructor used decides which deleteEffectGroupItem overload operateRun calls. A
 * return code of 0 counts as success, the change uses the default undo, and the player is
 * reopened.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import android.text.TextUtils;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 删除组件条目
 */
@Keep
public class AeGroupOPDelItem extends BaseEffectOperate {
    private String uniqueId = null;
    private int delIndex;

    /**
     * Index form: the group id is fixed at 120 and uniqueId stays null, so operateRun passes
     * groupId and effectIndex.
     */
    public AeGroupOPDelItem(int effectIndex, int delIndex) {
        super(120, effectIndex);
        this.delIndex = delIndex;
    }

    public AeGroupOPDelItem(String uniqueId, int delIndex) {
        super(0, -1);
        this.uniqueId = uniqueId;
        this.delIndex = delIndex;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData();
        return modifyData;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REOPEN;
        return refreshEvent;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        int result;
        // TextUtils.isEmpty treats null and an empty string alike, so either one selects the
        // index-based call.
        if (!TextUtils.isEmpty(uniqueId)) {
            result = Adapter4sdk.deleteEffectGroupItem(engine.getQStoryboard(), uniqueId, delIndex);
        } else {
            result = Adapter4sdk.deleteEffectGroupItem(engine.getQStoryboard(), groupId, effectIndex, delIndex);
        }
        return result == 0;
    }
}

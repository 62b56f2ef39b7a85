/*
 * Adds the entries listed in uuids to an effect group on the storyboard, addressing the group
 * either by effect index or by unique id. The constructor used decides which Adapter4sdk overload
 * operateRun calls. A return code of 0 counts as success, and afterwards the player is asked to
 * reopen.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import android.text.TextUtils;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

import java.util.List;

/**
 * 添加组件条目
 */
@Keep
public class AeGroupOPAddItems extends BaseEffectOperate {
    private String uniqueId = null;
    private List<String> uuids;

    /**
     * Index form: the group id is fixed at 120 and uniqueId stays null, so operateRun uses groupId
     * and effectIndex.
     */
    public AeGroupOPAddItems(int effectIndex, List<String> uuids) {
        super(120, effectIndex);
        this.uuids = uuids;
    }

    /**
     * Unique-id form: group id 0 and index -1 go to the base class, but operateRun ignores them
     * whenever uniqueId is non-empty.
     */
    public AeGroupOPAddItems(String uniqueId, List<String> uuids) {
        super(0, -1);
        this.uniqueId = uniqueId;
        this.uuids = uuids;
    }

    /**
     * The effect modify data is built with its no-argument constructor, so it carries no group id
     * or index from this operation.
     */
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
        if (!TextUtils.isEmpty(uniqueId)) {
            result = Adapter4sdk.aeGroupAddItems(engine.getQStoryboard(), uniqueId, uuids);
        } else {
            result = Adapter4sdk.aeGroupAddItems(engine.getQStoryboard(), groupId, effectIndex, uuids);
        }
        return result == 0;
    }
}

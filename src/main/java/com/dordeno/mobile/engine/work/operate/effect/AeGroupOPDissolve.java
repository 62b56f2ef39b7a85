/*
 * Dissolves an effect group on the storyboard, targeting it by effect index or by unique id.
 * operateRun picks the dissolveEffectGroup overload from whether uniqueId was set and reports
 * success for a return code of 0. The player is then reopened.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import android.text.TextUtils;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 组件解组
 */
@Keep
public class AeGroupOPDissolve extends BaseEffectOperate {

    private String uniqueId = null;

    public AeGroupOPDissolve(int effectIndex) {
        super(120, effectIndex);
    }

    /**
     * Unique-id form: group id 0 and index -1 go to the base class, but operateRun uses only
     * uniqueId when it is non-empty.
     */
    public AeGroupOPDissolve(String uniqueId) {
        super(0, -1);
        this.uniqueId = uniqueId;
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
        if (!TextUtils.isEmpty(uniqueId)) {
            result = Adapter4sdk.dissolveEffectGroup(engine.getQStoryboard(), uniqueId);
        } else {
            result = Adapter4sdk.dissolveEffectGroup(engine.getQStoryboard(), groupId, effectIndex);
        }
        return result == 0;
    }

}

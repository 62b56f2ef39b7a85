/*
 * Sets the extern source string of a paint effect. operateRun passes the storyboard, the inherited
 * effectIndex and the stored string to Adapter4sdk.setPaintExternSource. The operation reports an
 * update of that effect and asks for an effect refresh of the same group and index.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPPaintExternSource extends BaseEffectOperate {
    /**
     * Passed unchanged to the adapter, null or empty included; nothing here validates it.
     */
    private String externSource;

    public EffectOPPaintExternSource(int groupId, String externSource) {
        // 107 is handed to the base class with the group; effectIndex comes from the base class,
        // not from this constructor.
        super(107, groupId);
        this.externSource = externSource;
    }

    public String getExternSource() {
        return externSource;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, this.groupId, this.effectIndex);
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
        refreshEvent.effectIndex = getEffectIndex();
        refreshEvent.groupId = getGroupId();
        return refreshEvent;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        int result = Adapter4sdk.setPaintExternSource(engine.getQStoryboard(), this.effectIndex, this.externSource);
        return result == 0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

}

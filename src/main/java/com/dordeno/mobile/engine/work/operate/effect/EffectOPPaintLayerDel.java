/*
 * Deletes one paint layer from an effect through Adapter4sdk.delPaintLayer, passing the effect
 * index, the inherited paintLayerIndex and uuid, and treating a return code of 0 as success. On
 * success the operation reports the effect as updated and asks the player to refresh just that
 * effect by group and index.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 画笔图层 删除操作类
 */
@Keep
public class EffectOPPaintLayerDel extends BasePaintPaint {

    public EffectOPPaintLayerDel(int groupId, int effectIndex) {
        super(groupId, effectIndex);
    }

    public EffectOPPaintLayerDel(int groupId, String uuid) {
        super(groupId, uuid);
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        // Both effectIndex and uuid are passed whichever constructor was used; any nonzero code
        // makes the operation report failure.
        return Adapter4sdk.delPaintLayer(engine.getQStoryboard(), effectIndex, paintLayerIndex, uuid) == 0;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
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
}

/*
 * Appends a single point to a paint stroke. The effect is addressed either by effectIndex or by
 * uuid, depending on which constructor is used. operateRun sends both identifiers, with the
 * inherited paintLayerIndex and the point, to Adapter4sdk.appendPaintPoint. Only a display refresh
 * is requested and no ModifyData is produced.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import android.graphics.Point;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPPaintAppend extends BasePaintPaint {

    private Point point;

    public EffectOPPaintAppend(int groupId,int effectIndex,Point point){
        super(groupId, effectIndex);
        this.point = point;
    }

    public EffectOPPaintAppend(int groupId,String uuid,Point point){
        super(groupId, uuid);
        this.point = point;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        return refreshEvent;
    }

    @Override
    protected ModifyData getModifyData() {
        // Returning null means this operation supplies no effect-update description.
        return null;
    }

    @Override
    public String getTaskEqualKey(){
        // The key uses only effectIndex, so every append on the same effect index shares it
        // whatever the point, layer or uuid, for example ClipOPPaintAppend_5.
        return "ClipOPPaintAppend_"+effectIndex;
    }

    public Point getPoint(){return point;}

    @Override
    protected boolean operateRun(IEngine engine) {
        int result = Adapter4sdk.appendPaintPoint(engine.getQStoryboard(), effectIndex,paintLayerIndex,uuid,point);
        return  (result ==0);
    }
}

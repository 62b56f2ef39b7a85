/*
 * Applies animation filter settings to an effect after comparing the new animation path with the
 * one already set. handleOperate records in isFilterChange whether the path differs and passes
 * that flag to the adapter. getPlayRefreshEvent reads the same flag, so it must be called after
 * operateRun to pick the right refresh. A changed path refreshes the effect at its group and
 * index; an unchanged one refreshes only the display.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import android.text.TextUtils;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.clip.AnimFilterInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 特效:动画特效设置操作
 */
@Keep
public class EffectOPAnimFilterInfo extends BaseEffectOperate {
    private AnimFilterInfo animFilterInfo;
    //动画路径是否改变,未改变时只刷新显示
    private boolean isFilterChange = true;

    public EffectOPAnimFilterInfo(int groupId, int index, AnimFilterInfo animFilterInfo) {
        super(groupId, index);
        this.animFilterInfo = animFilterInfo;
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
        if (isFilterChange) {
            refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
            refreshEvent.groupId = getGroupId();
            refreshEvent.effectIndex = effectIndex;
        } else {
            refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        }
        return refreshEvent;
    }

    @Override
    public String getTaskEqualKey() {
        return "EffectOPAnimFilterInfo_" + groupId + "_" + effectIndex;
    }

    /**
     * 与当前动画路径比较后设置动画特效信息
     */
    protected boolean handleOperate(IEngine engine) {
        AnimFilterInfo info = Adapter4sdk.getEffectAnimFilterInfo(engine.getQStoryboard(), groupId, effectIndex);
        // Paths count as equal when both are null or when they hold the same characters. If either
        // info object is null, the flag stays true and a full change is assumed.
        if (info != null && animFilterInfo != null && TextUtils.equals(animFilterInfo.animPath, info.animPath)) {
            // The flag is never set back to true, so once cleared it stays false for this
            // instance.
            isFilterChange = false;
        }
        int result = Adapter4sdk.setEffectAnimFilterInfo(engine.getQStoryboard(), groupId, effectIndex, animFilterInfo, isFilterChange);
        return result == 0;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleOperate(engine);
    }

    public AnimFilterInfo getAnimFilterInfo() {
        return animFilterInfo;
    }
}

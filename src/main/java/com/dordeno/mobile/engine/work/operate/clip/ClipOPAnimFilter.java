/*
 * Sets an animated filter effect on one clip. operateRun sends the path and relative range from
 * AnimFilterInfo to Adapter4sdk.setClipEffect with the value 200. It reports a clip update at
 * clipIndex and asks for a refresh of effects and all clips. Default undo is turned on.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.clip.AnimFilterInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 设置片段动画滤镜（clip级）
 */
@Keep
public class ClipOPAnimFilter extends BaseClipOperate {
    /**
     * May be null, in which case an empty path and a null range are sent to the SDK.
     */
    private AnimFilterInfo animFilterInfo;


    public ClipOPAnimFilter(int clipIndex, AnimFilterInfo animFilterInfo) {
        super(clipIndex);
        this.animFilterInfo = animFilterInfo;
    }

    private boolean changeFilterInfo(IEngine iEngine, int clipIndex, AnimFilterInfo animFilterInfo) {
        // Passes the stored info's path and range, resolved by the two helpers below, so a null
        // info still makes the SDK call. A return of 0 becomes true.
        int ret = Adapter4sdk.setClipEffect(iEngine.getQStoryboard(), clipIndex, getAnimFilterEffectPath(animFilterInfo), getAnimFilterEffectRange(animFilterInfo), 200);
        return ret == 0 ? true : false;
    }

    /**
     * Returns animPath, or an empty string when the info is null.
     */
    private String getAnimFilterEffectPath(AnimFilterInfo animFilterInfo) {
        if (animFilterInfo != null) {
            return animFilterInfo.animPath;
        }
        return "";
    }

    /**
     * Returns relRange, or null when the info is null.
     */
    private VeRange getAnimFilterEffectRange(AnimFilterInfo animFilterInfo) {
        if (animFilterInfo != null) {
            return animFilterInfo.relRange;
        }
        return null;
    }

    public AnimFilterInfo getAnimFilterInfo() {
        return animFilterInfo;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE);
        modifyData.mClipModifyData.index = clipIndex;
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        // Refreshes effects and every clip rather than only the changed one.
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL;
        return refreshEvent;
    }



    @Override
    public String getTaskEqualKey() {
        // One key per clip index, for example "ClipOPAnimFilter_4", so settings for the same clip
        // share a key.
        return "ClipOPAnimFilter_" + clipIndex;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        return changeFilterInfo(iEngine, clipIndex, animFilterInfo);
    }

    @Override
    protected boolean isDefaultUndo(){
        return true;
    }
}

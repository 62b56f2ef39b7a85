/*
 * Applies an animation of a given AnimType to one subtitle effect, picked by group id and index,
 * on the engine's storyboard. operateRun hands the type and the SubtitleAnim to Adapter4sdk and
 * succeeds only on a result of 0. The modify data records an update of that same group and index,
 * and the player is asked only to redraw the display.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.AnimType;
import com.dordeno.mobile.engine.model.effect.SubtitleAnim;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class SubtitleOPFxAnim extends BaseEffectOperate {

    /**
     * These fields are public as well as exposed by getters, so a caller can replace them after
     * construction; operateRun reads them only when it runs.
     */
    public AnimType animType;
    public SubtitleAnim subtitleAnim;

    public SubtitleOPFxAnim(int groupId, int index, AnimType animType, SubtitleAnim subtitleAnim) {
        super(groupId, index);
        this.animType = animType;
        this.subtitleAnim = subtitleAnim;
    }

    public AnimType getAnimType() {
        return animType;
    }

    public SubtitleAnim getSubtitleAnim() {
        return subtitleAnim;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        // A result code other than 0 from the adapter call makes the operation report failure.
        return Adapter4sdk.setSubtitleAnim(iEngine.getQStoryboard(), groupId, effectIndex, animType, subtitleAnim) == 0;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent=new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType=PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        return refreshEvent;
    }
}

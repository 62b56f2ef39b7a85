/*
 * Writes mask keyframe data for one effect to the storyboard as an undoable update. operateRun
 * delegates to handleOperate, which passes the stored MaskKeyFrameInfo to EffectDao and treats a
 * zero return as success. The refresh event only redraws the display rather than rebuilding the
 * effect.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.MaskKeyFrameInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPMaskKeyFrame extends BaseEffectOperate {


    private MaskKeyFrameInfo maskKeyFrameInfo;

    public EffectOPMaskKeyFrame(int groupId, int effectIndex, MaskKeyFrameInfo mframeInfo) {
        super(groupId, effectIndex);
        this.maskKeyFrameInfo = mframeInfo;
    }

    public MaskKeyFrameInfo getMaskKeyFrameInfo() {
        return maskKeyFrameInfo;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleOperate(engine);
    }

    /**
     * Protected, so a subclass can replace the write while keeping the modify data, undo and
     * refresh behaviour of this class.
     */
    protected boolean handleOperate(IEngine engine) {
        return EffectDao.setMaskKeyFrameInfo(engine.getQStoryboard(), groupId, effectIndex, maskKeyFrameInfo) == 0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        // Display refresh only: groupId and effectIndex are not assigned here, because no single
        // effect is marked for refresh.
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        return refreshEvent;
    }

    /**
     * The key combines group and effect index, so keyframe edits to the same effect share one key;
     * for example, group 1, index 4 gives EffectOPMaskKeyFrame_1_4.
     */
    @Override
    public String getTaskEqualKey() {
        return "EffectOPMaskKeyFrame_" + groupId + "_" + effectIndex;
    }

}

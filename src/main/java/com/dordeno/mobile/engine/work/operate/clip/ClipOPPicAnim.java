/*
 * Enables or disables picture animation on one clip via ClipDao.setClipPicAnim, succeeding on a
 * zero return. The constructor calls setDefaultUndo(false). operateUndo calls the same helper with
 * the stored flag negated, so undoing an enable writes false and undoing a disable writes true.
 * The change is reported as a clip update with a full effect-and-clip refresh.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class ClipOPPicAnim extends BaseClipOperate {
    private boolean isAnimEnable;

    public ClipOPPicAnim(int clipIndex, boolean enable) {
        super(clipIndex);
        this.isAnimEnable = enable;
        setDefaultUndo(false);
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleOperate(engine, isAnimEnable);
    }

    @Override
    protected boolean operateUndo(IEngine engine) {
        // Reuses handleOperate, so undo follows the same zero-return success rule as run.
        return handleOperate(engine, !isAnimEnable);
    }

    private boolean handleOperate(IEngine engine, boolean enable) {
        int nRet = ClipDao.setClipPicAnim(engine.getQStoryboard(), clipIndex, enable);
        return (0 == nRet);
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE);
        modifyData.mClipModifyData.index = clipIndex;
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL;
        return refreshEvent;
    }

    public boolean isAnimEnable() {
        return isAnimEnable;
    }
}

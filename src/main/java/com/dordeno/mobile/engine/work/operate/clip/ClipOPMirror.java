/*
 * Sets the mirror mode of one clip and can restore the previous mode. The constructor calls
 * setDefaultUndo(false). When isDefaultUndo() is false, operateRun reads the clip's current mirror
 * into oldMirror before writing the new one, and operateUndo writes oldMirror back. Both
 * directions go through ClipDao.setClipMirror and succeed only on a zero return.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.ClipData;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class ClipOPMirror extends BaseClipOperate {
    private ClipData.Mirror mirror;
    /**
     * Only operateRun fills this field, so operateUndo depends on operateRun having run first on
     * the same instance.
     */
    private ClipData.Mirror oldMirror;

    public ClipOPMirror(int clipIndex, ClipData.Mirror mirror) {
        super(clipIndex);
        this.mirror = mirror;
        setDefaultUndo(false);
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        if (!isDefaultUndo()) {
            // The read must come before setClipMirror below, or it would capture the new mirror
            // instead of the old one.
            oldMirror = ClipDao.getClipMirror(engine.getQStoryboard(), clipIndex);
        }
        int nRet = ClipDao.setClipMirror(engine.getQStoryboard(), clipIndex, mirror);
        return (0 == nRet);
    }

    @Override
    protected boolean operateUndo(IEngine engine) {
        int nRet = ClipDao.setClipMirror(engine.getQStoryboard(), clipIndex, oldMirror);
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
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REOPEN;
        return refreshEvent;
    }

    public ClipData.Mirror mirror() {
        return mirror;
    }
}

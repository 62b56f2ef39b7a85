/*
 * Sets the overlay of an effect, choosing between a full overlay write and a level-only write.
 * handleOperate first reads the effect's current overlay from the storyboard. When that overlay's
 * path matches the requested one, it clears isOverlayChange and writes only the level.
 * getPlayRefreshEvent reads that flag afterwards, so it asks for an effect refresh after a full
 * write and a display refresh after a level-only write; this makes its answer depend on operateRun
 * having run first.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import android.text.TextUtils;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.EffectOverlayInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

import jallarix.engine.storyboard.QStoryboard;

@Keep
public class EffectOPOverlayInfo extends BaseEffectOperate {
    private EffectOverlayInfo effectOverlayInfo;
    /**
     * Starts true and is only ever set to false within an instance, never back to true.
     */
    private boolean isOverlayChange = true;

    public EffectOPOverlayInfo(int groupId, int effectIndex, EffectOverlayInfo effectOverlayInfo) {
        super(groupId, effectIndex);
        this.effectOverlayInfo = effectOverlayInfo;
    }

    public EffectOverlayInfo getEffectOverlayInfo() {
        return effectOverlayInfo;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, this.groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        if (isOverlayChange) {
            refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
            refreshEvent.groupId = getGroupId();
            refreshEvent.effectIndex = this.effectIndex;
        } else {
            refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        }
        return refreshEvent;
    }

    @Override
    public String getTaskEqualKey() {
        return "EffectOverlayInfo_" + groupId + "_" + effectIndex;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleOperate(engine);
    }

    protected boolean handleOperate(IEngine engine) {
        EffectOverlayInfo overlayInfo = EffectDao.getEffectOverlay(engine.getQStoryboard(), groupId, effectIndex);
        // TextUtils.equals also treats two null paths as equal. This branch requires
        // effectOverlayInfo to be non-null, which keeps the level read below from failing.
        if (overlayInfo != null && effectOverlayInfo != null && TextUtils.equals(overlayInfo.overlayPath, effectOverlayInfo.overlayPath)) {
            isOverlayChange = false;
        }
        QStoryboard qStoryboard = engine.getQStoryboard();
        // While the flag is still true, a null current overlay or a different path sends the whole
        // info; identical path strings send only effectOverlayInfo.level.
        int result = isOverlayChange ? EffectDao.setEffectOverlay(qStoryboard, groupId, effectIndex, effectOverlayInfo) :
                EffectDao.setEffectOverlayLevel(qStoryboard, groupId, effectIndex, effectOverlayInfo.level);
        return result == 0;
    }


}

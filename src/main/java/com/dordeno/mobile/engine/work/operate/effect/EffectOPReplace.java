/*
 * Replaces the source of one effect with the path in an EffectReplaceItem through
 * EffectDao.replaceEffectSource. Input is checked first, the DAO call counts as successful only on
 * 0, and on success the effect is marked updated while the player is asked to refresh all effects
 * rather than just this one.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import android.text.TextUtils;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.EffectReplaceItem;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPReplace extends BaseEffectOperate {
    private static final String TAG = "EffectOperateReplace";
    private EffectReplaceItem effectReplaceItem;

    public EffectOPReplace(int groupId, int index, EffectReplaceItem effectReplaceItem) {
        super(groupId, index);
        this.effectReplaceItem = effectReplaceItem;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        // TextUtils.isEmpty is true for both a null and an empty path, so a missing item or path
        // logs an error and fails without touching the storyboard.
        if (effectReplaceItem == null || TextUtils.isEmpty(effectReplaceItem.mEffectPath)) {
            QELogger.e(TAG, "no effectAddItem or mEffectPath");
            return false;
        }
        return EffectDao.replaceEffectSource(engine.getQStoryboard(), groupId, effectIndex, effectReplaceItem) == 0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    public EffectReplaceItem getEffectReplaceItem() {
        return effectReplaceItem;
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
        // A refresh of all effects needs no group or index, so both are left unset.
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_ALL;
        return refreshEvent;
    }
}

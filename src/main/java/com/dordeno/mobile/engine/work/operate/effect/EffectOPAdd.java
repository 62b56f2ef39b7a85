/*
 * Inserts a new effect, described by an EffectAddItem, into a group of the storyboard. For
 * subtitle groups it then writes each supplied text through a nested EffectOPMultiSubtitleText.
 * The change is reported as an add at the group and index, and an effect-add refresh is requested
 * for that same position.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import android.text.TextUtils;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.constant.QEGroupConst;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.EffectAddItem;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 特效:添加操作
 */
@Keep
public class EffectOPAdd extends BaseEffectOperate {
    private EffectAddItem effectAddItem;

    public EffectOPAdd(int groupId, int index, EffectAddItem effectAddItem) {
        super(groupId, index);
        this.effectAddItem = effectAddItem;
    }

    public EffectAddItem getEffectAddItem() {
        return effectAddItem;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_ADD, groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_ADD;
        refreshEvent.groupId = getGroupId();
        refreshEvent.effectIndex = effectIndex;
        return refreshEvent;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        // Only this insert decides the returned result. The nested text operations below run after
        // it without checking its return code, and their own outcomes are not checked either.
        int result = EffectDao.insertEffect(engine.getQStoryboard(), getGroupId(), effectIndex, this.effectAddItem);
        if (QEGroupConst.isSubtitleGroup(groupId)) {
            if (this.effectAddItem != null && this.effectAddItem.subtitleTexts != null) {
                // Each non-empty text is applied at its list position, e.g. texts ["A", "", "B"]
                // set text 0 and text 2 and leave text 1 alone. Null entries are skipped as well,
                // and a null item or null list skips the loop entirely.
                for (int i = 0; i < this.effectAddItem.subtitleTexts.size(); i++) {
                    if (!TextUtils.isEmpty(this.effectAddItem.subtitleTexts.get(i))) {
                        EffectOPMultiSubtitleText effectOPMultiSubtitleText = new EffectOPMultiSubtitleText(effectIndex, i, this.effectAddItem.subtitleTexts.get(i));
                        effectOPMultiSubtitleText.operate(engine);
                    }
                }
            }
        }
        return result == 0;
    }
}

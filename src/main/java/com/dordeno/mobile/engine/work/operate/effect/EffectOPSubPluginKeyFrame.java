/*
 * Writes second-level plugin data onto the effect at groupId and effectIndex in one of two modes,
 * picked by the constructor used. The first constructor stores key-frame attributes for a named
 * entry of the plugin of a given subType. The second stores a whole SubPluginInfo. operateRun
 * picks the EffectDao call by whether mSubPluginInfo is set and succeeds only on result 0. A
 * display refresh and an update record follow.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.SubPluginInfo;
import com.dordeno.mobile.engine.model.effect.keyframe.KeyAttributeInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

import java.util.List;

@Keep
public class EffectOPSubPluginKeyFrame extends BaseEffectOperate {
    /**
     * Stays -1 when the SubPluginInfo constructor is used, since only the key-frame constructor
     * sets it.
     */
    private int subType = -1;
    private String name;
    private List<KeyAttributeInfo> attributeInfoList;
    /**
     * Non-null selects the SubPluginInfo path in operateRun, and null selects the key-frame path.
     */
    private SubPluginInfo mSubPluginInfo = null;

    public EffectOPSubPluginKeyFrame(int groupId, int effectIndex, int subType, String name, List<KeyAttributeInfo> keyAttributeInfoList) {
        super(groupId, effectIndex);
        this.subType = subType;
        this.name = name;
        this.attributeInfoList = keyAttributeInfoList;
    }

    /**
     * Leaves subType at -1 and name and attributeInfoList null. A null subPluginInfo passed here
     * therefore leads to the key-frame path with those values.
     */
    public EffectOPSubPluginKeyFrame(int groupId, int effectIndex, SubPluginInfo subPluginInfo) {
        super(groupId, effectIndex);
        this.mSubPluginInfo = subPluginInfo;
    }

    public List<KeyAttributeInfo> getAttributeInfoList() {
        return attributeInfoList;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE, groupId, effectIndex);
        return modifyData;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        // The -1 start value is overwritten by whichever branch below runs.
        int result = -1;
        if (mSubPluginInfo == null) {
            result = EffectDao.setEffectSubPluginKeyFrames(engine.getQStoryboard(), groupId, effectIndex, subType, name, attributeInfoList);
        } else {
            result = EffectDao.setEffectSubPluginInfo(engine.getQStoryboard(), groupId, effectIndex, mSubPluginInfo);
        }
        return result == 0;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent event = new PlayerRefreshListener.RefreshEvent();
        event.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        return event;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    public int getSubType() {
        return subType;
    }

    public String getName() {
        return name;
    }

    public SubPluginInfo getSubPluginInfo() {
        return mSubPluginInfo;
    }
}

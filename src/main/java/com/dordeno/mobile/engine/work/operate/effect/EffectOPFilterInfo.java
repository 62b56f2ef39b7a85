/*
 * Replaces the filter of one effect on the storyboard through EffectDao, and chooses how the
 * player refreshes based on whether the filter path changed. operateRun delegates to
 * handleOperate, which reads the stored filter, compares paths and writes the new FilterInfo with
 * the resulting flag. getPlayRefreshEvent reads isFilterChange, so it gives the right answer only
 * after operateRun has run. Before that the flag is still true and it asks for an effect refresh.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import android.text.TextUtils;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.clip.FilterInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class EffectOPFilterInfo extends BaseEffectOperate {
    private FilterInfo filterInfo;
    /**
     * Starts true and is only ever cleared, in handleOperate, when the stored and new filter paths
     * match.
     */
    private boolean isFilterChange = true;

    public EffectOPFilterInfo(int groupId, int effectIndex, FilterInfo filterInfo) {
        super(groupId, effectIndex);
        this.filterInfo = filterInfo;
    }

    public FilterInfo getFilterInfo() {
        return filterInfo;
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
        return "EffectOPFilterInfo_" + groupId + "_" + effectIndex;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return handleOperate(engine);
    }

    /**
     * If either FilterInfo is null the flag stays true, so the write is treated as a filter change
     * and the effect is refreshed.
     */
    protected boolean handleOperate(IEngine engine) {
        int result = 0;
        FilterInfo filterInfo = EffectDao.getEffectFilterInfo(engine.getQStoryboard(), groupId, effectIndex);
        if (filterInfo != null && this.filterInfo != null) {
            // TextUtils.equals treats two null paths as equal, so two filters without a path count
            // as unchanged and only the display is refreshed.
            if (TextUtils.equals(this.filterInfo.filterPath, filterInfo.filterPath)) {
                isFilterChange = false;
            }
        }
        // The same flag is passed to the DAO, so the write and the refresh choice made later agree
        // with each other.
        result = EffectDao.setEffectFilterInfo(engine.getQStoryboard(), groupId, effectIndex, this.filterInfo, isFilterChange);
        return result == 0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

}

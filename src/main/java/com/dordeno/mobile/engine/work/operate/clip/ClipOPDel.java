/*
 * Removes one clip, chosen either by index or by unique id. A non-empty unique id takes priority,
 * and the index constructor leaves the id null. It reports a clip delete with both values plus a
 * storyboard change and asks the player to reopen. Default undo is turned on.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import android.text.TextUtils;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 删除片段
 */
@Keep
public class ClipOPDel extends BaseClipOperate {

    /**
     * Null unless the id constructor is used. That constructor sets the index to -1.
     */
    private String uniqueId = null;

    public ClipOPDel(int clipIndex) {
        super(clipIndex);
    }

    public ClipOPDel(String uniqueId) {
        super(-1);
        this.uniqueId = uniqueId;
    }

    private boolean engineOperate(IEngine iEngine) {
        // With neither a valid index nor an id, nothing is removed and false is returned.
        if (clipIndex < 0 && TextUtils.isEmpty(uniqueId)) {
            return false;
        }
        int retCode = 2;
        // An id wins over the index, so with the id constructor the -1 index is never used for
        // removal.
        if (!TextUtils.isEmpty(uniqueId)) {
            retCode = ClipDao.removeClipByUuid(iEngine.getQStoryboard(), uniqueId);
        } else if (clipIndex >= 0) {
            retCode = ClipDao.removeClip(iEngine.getQStoryboard(), clipIndex);
        }
        return retCode == 0 ? true : false;
    }

    public String getEngineId(){
        return uniqueId;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_DEL);
        modifyData.mClipModifyData.index = clipIndex;
        // Sends both values, so listeners get -1 with an id or null with an index.
        modifyData.mClipModifyData.uniqueId = uniqueId;
        modifyData.mStoryboardModifyData = new ModifyData.StoryboardModifyData(true);
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REOPEN;
        return refreshEvent;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        return engineOperate(iEngine);
    }
}

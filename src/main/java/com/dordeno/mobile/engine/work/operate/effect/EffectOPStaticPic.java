/*
 * Shows or hides the static frame of one effect through EffectDao.showEffectStaticPic and undoes
 * itself by calling the same method with the flag inverted. It turns off default undo in its
 * constructor, reports no modify data, refreshes only this effect and tells the player it need not
 * pause.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 静止帧操作 只有显示和隐藏静止帧的时候调用
 */
@Keep
public class EffectOPStaticPic extends BaseEffectOperate {

    private boolean showStaticPic;

    public EffectOPStaticPic(int groupId, int index, boolean showStaticPic) {
        super(groupId, index);
        this.showStaticPic = showStaticPic;
        // Default undo is switched off here since operateUndo below reverses the flag itself.
        setDefaultUndo(false);
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return EffectDao.showEffectStaticPic(engine.getQStoryboard(), groupId, effectIndex, showStaticPic) == 0;
    }

    @Override
    protected boolean operateUndo(IEngine engine) {
        // Undo of a run with showStaticPic true calls with false, hiding the frame again, and the
        // reverse for false.
        return EffectDao.showEffectStaticPic(engine.getQStoryboard(), groupId, effectIndex, !showStaticPic) == 0;
    }

    public boolean isShowStaticPic() {
        return showStaticPic;
    }

    @Override
    protected ModifyData getModifyData() {
        return null;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
        refreshEvent.groupId = getGroupId();
        refreshEvent.effectIndex = effectIndex;
        return refreshEvent;
    }

    @Override
    protected boolean isPlayerNeedPause() {
        return false;
    }
}

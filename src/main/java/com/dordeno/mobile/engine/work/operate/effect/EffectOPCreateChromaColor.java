/*
 * Captures the current frame of one effect into a blank bitmap and builds a ChromaColor from that
 * frame and the effect's position, for chroma color picking. It changes no project data:
 * operateRun only returns true, the modify data and refresh event are null, and undo is not
 * supported. The real work is done in handleWithPlayer, which needs a non-null listener. The
 * result is then read through getChromaColor, which stays null if any step fails.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.clip.effect.EffectUtils;
import com.dordeno.mobile.engine.clip.effect.StoryboardSizeUtil;
import com.dordeno.mobile.engine.entity.ChromaColor;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.EffectPosInfo;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

import jallarix.engine.clip.QEffect;
import jallarix.utils.QBitmap;

/**
 * 创建色度抠图 取色数据
 *
 */
@Keep
public class EffectOPCreateChromaColor extends BaseEffectOperate {
    /**
     * Stays null until handleWithPlayer completes every step successfully.
     */
    private ChromaColor chromaColor;

    public EffectOPCreateChromaColor(int groupId, int effectIndex) {
        super(groupId, effectIndex);
    }

    @Override
    protected ModifyData getModifyData() {
        return null;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        return null;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return true;
    }


    @Override
    public boolean supportUndo() {
        return false;
    }

    @Override
    protected void handleWithPlayer(IEngine engine, PlayerRefreshListener listener) {
        QEffect effect = EffectUtils.getGroupEffect(engine.getQStoryboard(), groupId, effectIndex);
        // A null bitmap means there is nothing to draw into, so the method returns and leaves
        // chromaColor unchanged.
        QBitmap bitmap = EffectUtils.createBlankBitmap(effect);
        if (bitmap == null) {
            return;
        }
        if (listener != null) {
            // needForceRefresh is true when the call with false returns false; the call with true
            // must then return true before the frame is read.
            boolean needForceRefresh = !EffectUtils.ensureChromaSubItem(effect, false);
            if (EffectUtils.ensureChromaSubItem(effect, true)) {
                // The effect refresh is sent before fillCurEffectFrame, so the frame is read only
                // after the player has been told to refresh this effect.
                if (needForceRefresh) {
                    PlayerRefreshListener.RefreshEvent event = new PlayerRefreshListener.RefreshEvent();
                    event.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
                    event.groupId = getGroupId();
                    event.effectIndex = effectIndex;
                    listener.onRefreshPlayer(event);
                }
                // Only a return of 0 from fillCurEffectFrame leads on to building the ChromaColor.
                int ret = listener.fillCurEffectFrame(effect, bitmap, 0);
                if (ret == 0) {
                    // The position is worked out against the storyboard resolution, and a null
                    // result leaves chromaColor unset.
                    EffectPosInfo posInfo = EffectUtils.getEffectPosInfo(effect,
                            StoryboardSizeUtil.getStoryboardResolution(engine.getQStoryboard()));
                    if (posInfo != null) {
                        chromaColor = new ChromaColor(bitmap, posInfo);
                    }
                }
            }
        }
    }

    public ChromaColor getChromaColor() {
        return chromaColor;
    }
}

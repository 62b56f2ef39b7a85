/*
 * Produces a bitmap of an effect group through Adapter4sdk and keeps it for getBitmap. The work
 * happens in handleWithPlayer rather than operateRun, which just returns true. The operation has
 * no undo, no modify data and no refresh event.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import android.graphics.Bitmap;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * 创建组件位图
 */
@Keep
public class AeGroupOPCreateBitmap extends BaseEffectOperate {
    /**
     * volatile, so a bitmap written in handleWithPlayer is visible to a thread that later calls
     * getBitmap. It stays null until handleWithPlayer has run.
     */
    private volatile Bitmap mBitmap;

    public AeGroupOPCreateBitmap(int groupId, int index) {
        super(groupId, index);
    }

    @Override
    protected void handleWithPlayer(IEngine engine, PlayerRefreshListener refreshListener) {
        mBitmap = Adapter4sdk.createAeGroupBitmap(engine.getQStoryboard(), groupId, effectIndex, refreshListener);
    }

    @Override
    protected ModifyData getModifyData() {
        return null;
    }

    @Override
    public boolean supportUndo() {
        return false;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        return null;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return true;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}

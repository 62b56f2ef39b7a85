/*
 * Base for player control commands that carry only a seek time. operateRun changes nothing and
 * reports success. Undo is switched off both by setSupportUndo(false) in the constructor and by
 * supportUndo always returning false, so subclasses differ only in the refresh event they return.
 */
package com.dordeno.mobile.engine.work.operate.player;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;

/**
 * 播放器控制指令  获取ModifyData = null 不支持撤销和重做
 */
@Keep
public abstract class BasePlayerOperate extends BaseOperate {

    private int seektime;

    public BasePlayerOperate(int seektime) {
        this.seektime = seektime;
        setSupportUndo(false);
    }

    @Override
    protected ModifyData getModifyData() {
        return null;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        // Nothing in the project is changed here; a subclass such as PlayerOPSeek acts only
        // through its refresh event.
        return true;
    }

    @Override
    protected boolean isDefaultUndo() {
        return false;
    }

    @Override
    public boolean supportUndo() {
        return false;
    }

    public int getSeektime() {
        return seektime;
    }
}

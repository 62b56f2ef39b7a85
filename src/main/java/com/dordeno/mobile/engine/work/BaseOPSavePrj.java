/*
 * An operation with no edit of its own: the constructor flags it as needing a project save, and
 * its run step just reports success without undo, pause, modify data or refresh event.
 */
package com.dordeno.mobile.engine.work;

public class BaseOPSavePrj extends BaseOperate {

    public BaseOPSavePrj() {
        this.setNeedSavePrj(true);
    }

    @Override
    protected ModifyData getModifyData() {
        return null;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return true;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        return null;
    }

    @Override
    protected boolean isDefaultUndo() {
        return false;
    }

    @Override
    protected boolean isPlayerNeedPause() {
        return false;
    }

    @Override
    public String getTaskEqualKey() {
        return "BaseOPSavePrj";
    }
}

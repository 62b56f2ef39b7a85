/*
 * An operation that only carries a key and makes no change: operateRun succeeds without touching
 * the engine, and it supplies no refresh event of its own.
 */
package com.dordeno.mobile.engine.work;

import com.dordeno.mobile.engine.keep.Keep;

@Keep
public class BackupOperate extends BaseOperate {
    private String uniqueKey;

    BackupOperate(String uniqueKey) {
        super();
        this.uniqueKey = uniqueKey;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        return true;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        return null;
    }
}

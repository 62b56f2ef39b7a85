/*
 * Callback that is handed a BaseOperate through onOperate.
 */
package com.dordeno.mobile.engine.work;

public interface OperateCallback {
    void onOperate(BaseOperate operate);
}

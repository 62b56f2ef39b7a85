package com.dordeno.mobile.engine.project.observer;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.BaseOperate;

/**
 * An observer of a workspace: ObserverRegistry calls onChange on the main thread after each
 * operation has run.
 */
@Keep
public interface BaseObserver {

    void onChange(BaseOperate operate);
}

package com.dordeno.mobile.engine.project;

import com.dordeno.mobile.engine.keep.Keep;

/**
 * The outcome of creating or loading a project: its workspace, or the storyboard result that tells
 * why it failed.
 */
@Keep
public interface QEWorkSpaceListener {

    void onSuccess(IQEWorkSpace qeWorkSpace);

    void onError(QEStoryBoardResult errInfo);
}

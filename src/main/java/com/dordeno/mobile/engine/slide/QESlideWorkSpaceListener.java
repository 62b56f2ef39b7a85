package com.dordeno.mobile.engine.slide;

import com.dordeno.mobile.engine.keep.Keep;

/**
 * The outcome of creating or loading a slide project: its workspace, or the result that tells why it
 * failed.
 */
@Keep
public interface QESlideWorkSpaceListener {

    void onSuccess(ISlideWorkSpace slideWorkSpace);

    void onError(QESlideShowResult result);
}

package com.dordeno.mobile.component.template;

import com.dordeno.mobile.component.template.keep.Keep;

import java.util.List;

/**
 * Called on the main thread. From the install tasks, onFailed receives 103.
 */
@Keep
public interface XytInstallListener {
    /**
     * install success.
     */
    void onSuccess();

    /**
     * install failed.
     *
     * @param paths     paths that failed
     * @param errorCode error code
     */
    void onFailed(List<String> paths, int errorCode);
}

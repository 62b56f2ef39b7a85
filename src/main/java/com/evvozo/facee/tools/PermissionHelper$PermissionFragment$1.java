/*
 * One-shot lifecycle observer that requests its stored permissions from its fragment on the first
 * ON_RESUME. It then unregisters itself so later resumes do not ask again.
 */
package com.evvozo.facee.tools;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

class PermissionHelper$PermissionFragment$1 implements LifecycleObserver {
    /**
     * All three fields must be set before the observer is added to the lifecycle, since onResume
     * reads them without checks.
     */
    String[] val$permissions;
    int val$requestCode;
    PermissionHelper.PermissionFragment val$fragment;

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        val$fragment.requestPermissions(val$permissions, val$requestCode);
        val$fragment.getLifecycle().removeObserver(this);
    }

}

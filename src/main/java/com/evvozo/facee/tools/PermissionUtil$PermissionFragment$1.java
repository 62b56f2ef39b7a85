/*
 * Defers a permission request until the fragment resumes, asks once, then detaches itself as a
 * lifecycle observer.
 */
package com.evvozo.facee.tools;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

class PermissionUtil$PermissionFragment$1 implements LifecycleObserver {
    /**
     * All three fields must be set before ON_RESUME arrives, since onResume reads them directly.
     */
    String[] permissions;
    int requestCode;
    PermissionFragment fragment;

    // Requests the permissions once the fragment is resumed, then stops observing
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        this.fragment.requestPermissions(this.permissions, this.requestCode);
        // Detaching here keeps later resumes of the same fragment from asking again.
        this.fragment.getLifecycle().removeObserver(this);
    }
}

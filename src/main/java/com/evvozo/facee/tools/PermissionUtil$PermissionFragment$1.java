package com.evvozo.facee.tools;

import androidx.lifecycle.q_2;

class PermissionUtil$PermissionFragment$1 implements q_2 {
    String[] permissions;
    int requestCode;
    PermissionFragment fragment;

    // Requests the permissions once the fragment is resumed, then stops observing
    @androidx.lifecycle.a0_2(androidx.lifecycle.j_2.b_2.ON_RESUME)
    void onResume() {
        this.fragment.requestPermissions(this.permissions, this.requestCode);
        // Removing itself after the first resume keeps later resumes from asking for the
        // permissions again.
        this.fragment.getLifecycle().c(this);
    }
}

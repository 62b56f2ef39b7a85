/*
 * Fragment that receives permission results and passes each to its registered callbacks; those
 * that report the result handled are dropped, and once none remain the fragment removes itself
 * from its manager.
 */
package com.evvozo.facee.tools;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class PermissionFragment extends Fragment {
    /**
     * Copy-on-write, so dispatch iterates a snapshot and callbacks may change the list meanwhile;
     * its iterator cannot remove, hence the collect-then-removeAll in the result handler.
     */
    CopyOnWriteArrayList<PermissionCallback> callbacks = new CopyOnWriteArrayList<>();

    public interface PermissionCallback {
        /** Returns true when the callback has handled the result and can be removed. */
        boolean onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        this.callbacks.clear();
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<PermissionCallback> handledCallbacks = new ArrayList<>();
        Iterator<PermissionCallback> it = this.callbacks.iterator();
        while (it.hasNext()) {
            PermissionCallback callback = it.next();
            if (callback != null && callback.onPermissionResult(requestCode, permissions, grantResults)) {
                handledCallbacks.add(callback);
            }
        }
        this.callbacks.removeAll(handledCallbacks);
        // Detach this helper fragment once no callback is waiting anymore
        if (this.callbacks.isEmpty() && getFragmentManager() != null) {
            try {
                // State loss is allowed so removal after the state is saved does not throw; any
                // IllegalStateException that still arises is ignored and the fragment stays
                // attached.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } catch (IllegalStateException unused) {
            }
        }
    }
}

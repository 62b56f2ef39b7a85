/*
 * Holds a headless fragment that routes permission results to registered callbacks and the storage
 * permissions the app asks for. Callbacks are kept in a copy-on-write list, so the list can be
 * iterated while other code adds to it. When every callback has reported itself done, the fragment
 * removes itself from its FragmentManager.
 */
package com.evvozo.facee.tools;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PermissionHelper {

    /**
     * Tag string taken from the fragment's class name.
     */
    private static final String TAG = PermissionFragment.class.getName();

    public static class PermissionFragment extends Fragment {

        CopyOnWriteArrayList<PermissionCallback> callbacks;

        public interface PermissionCallback {
            /**
             * Return true when this callback is done; it is then removed. Return false to keep
             * receiving later results.
             */
            boolean onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
        }

        public PermissionFragment() {
            super();
            callbacks = new CopyOnWriteArrayList<PermissionCallback>();
        }

        @Override
        public void onDestroy() {
            // Clearing on destroy drops references to every callback that has not reported done.
            callbacks.clear();
            super.onDestroy();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Finished callbacks are collected first and removed in one step after the loop; null
            // entries are skipped and never removed.
            List<PermissionCallback> tempCallbacks = new ArrayList<PermissionCallback>();
            for (PermissionCallback callback : callbacks) {
                if (callback != null && callback.onPermissionResult(requestCode, permissions, grantResults)) {
                    tempCallbacks.add(callback);
                }
            }
            callbacks.removeAll(tempCallbacks);

            // Remove this fragment once no callback is waiting any more
            if (callbacks.isEmpty()) {
                // A fragment not attached to a manager has nothing to remove itself from.
                if (getFragmentManager() == null) {
                    return;
                }
                try {
                    // Committing after the host has saved its state throws IllegalStateException;
                    // it is swallowed, and the fragment stays in place.
                    getFragmentManager().beginTransaction()
                            .remove(this)
                            .commit();
                } catch (IllegalStateException e) {
                    /* no-op */
                }
            }
        }
    }

    public static String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}

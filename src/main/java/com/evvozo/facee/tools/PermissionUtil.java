/*
 * Requests runtime permissions through a headless fragment added to the activity and reports the
 * results to callbacks. requestPermissions answers at once with all-granted results when every
 * permission is already held; otherwise it reuses the fragment found by tag, or posts the adding
 * of a new one to the decor view. The fragment keeps callbacks in a list, passes each permission
 * result to all of them, drops those that return true, and removes itself once none remain.
 */
package com.evvozo.facee.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PermissionUtil {

    private static final String FRAGMENT_TAG = PermissionFragment.class.getName();
    /**
     * Public and not final, so callers can reassign or edit this array.
     */
    public static String[] STORAGE_PERMISSIONS = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

    static String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    /**
     * Returns true for an empty array; stops at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 监听权限请求结果，以回调方式返回
     */
    public static void requestPermissions(FragmentActivity activity, final int requestCode, final String[] permissions,
                                          final PermissionFragment.PermissionCallback callback) {
        // Checks against the application context, so the activity may be null when everything is
        // already granted.
        Context applicationContext = AppContextHolder.getAppContext();

        if (hasPermissions(applicationContext, permissions)) {
            // Example: two permissions give {PERMISSION_GRANTED, PERMISSION_GRANTED} with the same
            // request code, as if the user had granted both.
            int[] grantResults = new int[permissions.length];
            for (int i = 0; i < grantResults.length; i++) {
                grantResults[i] = PermissionChecker.PERMISSION_GRANTED;
            }
            callback.onResult(requestCode, permissions, grantResults);
            return;
        }

        // When permissions are missing and there is no activity, nothing is requested and the
        // callback never fires.
        if (activity == null) {
            return;
        }

        final FragmentManager manager = activity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(getFragmentTag());
        if (fragment == null) {
            final PermissionFragment newFragment = new PermissionFragment();
            // The add and the request are posted together and run later on the main thread; a
            // second call made before the post runs finds no fragment by tag yet and posts another
            // one.
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // commitAllowingStateLoss does not throw if the activity state was already
                    // saved; the commit is asynchronous, so the fragment is usually not attached
                    // when requestPermissions runs, and its own deferral handles that.
                    manager.beginTransaction().add(newFragment, getFragmentTag()).commitAllowingStateLoss();
                    newFragment.requestPermissions(permissions, requestCode, callback);
                }
            });
        } else {
            fragment.requestPermissions(permissions, requestCode, callback);
        }
    }

    public static class PermissionFragment extends Fragment {

        /**
         * Copy-on-write, so the loop in onRequestPermissionsResult iterates a snapshot even if
         * callbacks change meanwhile.
         */
        CopyOnWriteArrayList<PermissionCallback> callbacks = new CopyOnWriteArrayList<>();

        /**
         * A callback already in the list, compared by equals, is not added again.
         */
        public void addCallback(PermissionCallback callback) {
            if (callbacks.contains(callback)) {
                return;
            }
            callbacks.add(callback);
        }

        @Override
        public void onDestroy() {
            // Pending callbacks are dropped without being called when the fragment is destroyed.
            callbacks.clear();
            super.onDestroy();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<PermissionCallback> consumeCallbacks = new ArrayList<>();
            for (PermissionCallback item : callbacks) {
                if (item != null) {
                    // Every non-null callback sees every result, whatever its request code;
                    // returning true marks it as consumed so that it is removed after the loop.
                    boolean consume = item.onResult(requestCode, permissions, grantResults);
                    if (consume) {
                        consumeCallbacks.add(item);
                    }
                }
            }
            callbacks.removeAll(consumeCallbacks);
            // The fragment removes itself once no callbacks remain; an IllegalStateException from
            // that transaction is swallowed.
            if (callbacks.isEmpty() && getFragmentManager() != null) {
                try {
                    getFragmentManager().beginTransaction().remove(PermissionFragment.this).commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                }
            }
        }

        void requestPermissions(final String[] permissions, final int requestCode, PermissionCallback callback) {
            addCallback(callback);
            if (getHost() == null) {
                // Not attached yet: defer the request until the fragment resumes
                getLifecycle().addObserver(new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    void onResume() {
                        // This two-argument call is Fragment's own requestPermissions, not the
                        // three-argument method in this class.
                        requestPermissions(permissions, requestCode);
                        // Removing the observer after the first resume keeps later resumes from
                        // asking again.
                        getLifecycle().removeObserver(this);
                    }
                });
            } else {
                requestPermissions(permissions, requestCode);
            }
        }

        public interface PermissionCallback {
            boolean onResult(int requestCode, String[] permissions, int[] grantResults);
        }
    }
}

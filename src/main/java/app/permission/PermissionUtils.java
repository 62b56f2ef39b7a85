/*
 * Runtime-permission helpers for a FragmentActivity. hasPermissions checks each permission, asks
 * the system for the missing ones with request code 12, and returns whether all of them were
 * already granted. The host then passes the system's answer to handlePermissionResult. That method
 * calls onSuccess when nothing was denied, onShowRationale if some denied permission still allows
 * a rationale, and onDenied otherwise.
 */
package app.permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * 检查权限，缺少的权限会被请求
     */
    public static boolean hasPermissions(FragmentActivity activity, String... permissions) {
        // An empty permissions list gives true and requests nothing.
        List<String> permissionLacks = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionLacks.add(permission);
            }
        }
        boolean result = permissionLacks.size() == 0;
        if (!result) {
            // The request is asynchronous. A false return means the permissions are not granted
            // yet, and the answer comes back through the activity callback with code 12.
            requestPermissions(activity, 12,
                    permissionLacks.toArray(new String[permissionLacks.size()]));
        }
        return result;
    }


    /**
     * 权限请求结果处理，Activity或者Fragment回调里面调用
     *
     * @param activity     FragmentActivity
     * @param permissions  权限列表
     * @param grantResults 授权结果
     * @param callback     PermissionCallback
     */
    public static void handlePermissionResult(FragmentActivity activity,
                                              @NonNull String[] permissions,
                                              @NonNull int[] grantResults,
                                              PermissionCallback callback) {
        int length = grantResults.length;
        // Denied entries are recorded by their index in grantResults, so checkRationale can look
        // up the matching name in permissions.
        List<Integer> denieds = new ArrayList<>();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denieds.add(i);
                }
            }
        }

        if (denieds.size() == 0) {
            // 当所有请求的权限都允许时，调用 success
            callback.onSuccess();
        } else {
            // 有被拒绝的权限
            checkRationale(activity, callback, permissions, denieds, 0);
        }
    }

    /**
     * Walks the denied indices from index onward and stops at the first one that still allows a
     * rationale. For example, with denied indices [0, 2] and a rationale only for 2, it checks 0,
     * recurses to 2 and calls onShowRationale. The recursion goes as deep as the number of denied
     * entries.
     */
    private static void checkRationale(FragmentActivity activity,
                                       PermissionCallback callback,
                                       String[] permissions,
                                       List<Integer> denieds,
                                       int index) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[denieds.get(index)])) {
            // 有一个权限被拒绝但未勾选 Never ask again
            callback.onShowRationale();
        } else {
            // 该权限已勾选 "Never ask again"，继续检查下一个被拒绝的权限
            if (index < denieds.size() - 1) {
                checkRationale(activity, callback, permissions, denieds, index + 1);
            } else {
                callback.onDenied();
            }
        }
    }

    private static void requestPermissions(FragmentActivity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public interface PermissionCallback {
        void onSuccess();

        void onShowRationale();

        void onDenied();
    }
}

package permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permissions of the photo picker: checks, requests (11 for the camera, 12 for storage, the
 * codes the picker handles in onRequestPermissionsResult) and the reading of a request's result.
 */
object PermissionHelper {

    interface PermissionResultCallback {
        fun onSuccess()

        /** Refused with "don't ask again": only the system settings can grant it now. */
        fun onPermanentlyDenied()

        fun onDenied()
    }

    @JvmStatic
    fun checkPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * True when all are granted; otherwise requests the missing ones and returns false.
     */
    @JvmStatic
    fun checkAndRequestPermissions(activity: Activity, vararg permissions: String): Boolean {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return true
        val requestCode = if (Manifest.permission.CAMERA in permissions) 11 else 12
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        return false
    }

    @JvmStatic
    fun handleRequestResult(
        activity: Activity,
        permissions: Array<out String>,
        grantResults: IntArray,
        callback: PermissionResultCallback
    ) {
        val denied = permissions.filterIndexed { i, _ ->
            grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED
        }
        when {
            permissions.isNotEmpty() && denied.isEmpty() -> callback.onSuccess()
            denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } ->
                callback.onPermanentlyDenied()
            else -> callback.onDenied()
        }
    }
}

package app.device.info

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

/** Device-dependent helpers. */
object DeviceInfo {
    /** An activity PendingIntent, immutable where the system requires it (Android 12 and later). */
    @JvmStatic
    fun getPendingActivity(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
        PendingIntent.getActivity(
            context, requestCode, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags or PendingIntent.FLAG_IMMUTABLE else flags
        )
}

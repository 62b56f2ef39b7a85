/*
 * Reads and writes feedback values in the private "sp_feedback" preferences file. These are the
 * bound email and two flags that record whether the upload hint and the notification-permission
 * prompt have been shown.
 */
package aldelio

import android.content.Context

object FeedbackSpUtils {

    fun getBindEmail(ctx:Context):String{
        // Returns an empty string when no email is stored, so callers never receive null.
        return ctx.getSharedPreferences("sp_feedback", Context.MODE_PRIVATE)
            .getString("sp_key_bind_email", "")?:""
    }

    fun setBindEmail(ctx: Context, email: String?) {
        ctx.getSharedPreferences("sp_feedback", Context.MODE_PRIVATE)
            .edit()
            .putString("sp_key_bind_email", email)
            .apply()
    }

    /**
     * Stays false until setUploadHintShown has run once.
     */
    fun isUploadHintShown(ctx:Context):Boolean{
        return ctx.getSharedPreferences("sp_feedback", Context.MODE_PRIVATE)
            .getBoolean("show_upload_hint", false)
    }

    /**
     * Only sets the flag to true; none of these methods clears it.
     */
    fun setUploadHintShown(ctx: Context) {
        ctx.getSharedPreferences("sp_feedback", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("show_upload_hint", true)
                .apply()
    }

    fun isNotiPermShown(ctx:Context):Boolean{
        return ctx.getSharedPreferences("sp_feedback", Context.MODE_PRIVATE)
            .getBoolean("SP_KEY_SHOW_NOTI_PERM", false)
    }

    /**
     * Only sets the flag to true, like setUploadHintShown.
     */
    fun setNotiPermShown(ctx: Context) {
        ctx.getSharedPreferences("sp_feedback", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("SP_KEY_SHOW_NOTI_PERM", true)
            .apply()
    }
}

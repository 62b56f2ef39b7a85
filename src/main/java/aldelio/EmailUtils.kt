/*
 * Validates email addresses with Android's built-in email pattern, and rejects null or blank input
 * first.
 */
package aldelio

import android.util.Patterns

object EmailUtils {
    /**
     * 检查邮箱是否有效
     */
    fun isValidEmail(target: CharSequence?): Boolean {
        if(target.isNullOrBlank()) return false
        return Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }
}

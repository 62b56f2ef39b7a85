package dialog

import android.app.AlertDialog
import android.content.Context

/**
 * Explains why a permission is needed before it is asked for: [onAgree] or [onRefuse] runs with
 * the user's answer. It cannot be dismissed otherwise.
 */
class PermissionDialog(
    private val context: Context,
    private val message: String,
    private val agreeText: String,
    private val onAgree: () -> Unit,
    private val refuseText: String,
    private val onRefuse: () -> Unit
) {
    fun show() {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(agreeText) { _, _ -> onAgree() }
            .setNegativeButton(refuseText) { _, _ -> onRefuse() }
            .show()
    }
}

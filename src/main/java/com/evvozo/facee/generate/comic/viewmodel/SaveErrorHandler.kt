/*
 * Adapts a failure callback taking a code and a message: it cancels the given tracker, then runs
 * whenSaveError, ignoring both arguments.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.facee.tools.AnalyticsTracker

internal class SaveErrorHandler(
    private val loadingDialog: AnalyticsTracker,
    private val whenSaveError: () -> Unit,
) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        loadingDialog.cancel()
        whenSaveError()
    }
}

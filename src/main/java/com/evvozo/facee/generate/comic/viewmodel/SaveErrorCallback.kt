/*
 * An error callback that cancels the loading dialog and then runs whenSaveError, ignoring the code
 * and message it receives.
 */
package com.evvozo.facee.generate.comic.viewmodel

import com.evvozo.facee.tools.LottieLoadingDialog

private class SaveErrorCallback(
    private val loadingDialog: LottieLoadingDialog,
    private val whenSaveError: () -> Unit,
) : (Int, String?) -> Unit {
    override fun invoke(code: Int, message: String?) {
        loadingDialog.cancel()
        whenSaveError()
    }
}

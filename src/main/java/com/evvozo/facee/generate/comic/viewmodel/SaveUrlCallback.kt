/*
 * A callback that receives the saved URL, cancels the loading dialog, and then passes the URL and
 * both outcome lambdas to the view model's realSave.
 */
package com.evvozo.facee.generate.comic.viewmodel

import android.net.Uri
import com.evvozo.facee.tools.LottieLoadingDialog

private class SaveUrlCallback(
    private val loadingDialog: LottieLoadingDialog,
    private val model: TemplateFaceFusionViewModel,
    private val whenSave: (Uri) -> Unit,
    private val whenSaveError: () -> Unit,
) : (String) -> Unit {
    override fun invoke(url: String) {
        loadingDialog.cancel()
        model.realSave(url, whenSave, whenSaveError)
    }
}

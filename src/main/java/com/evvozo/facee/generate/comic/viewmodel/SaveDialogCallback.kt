/*
 * Handles a finished export path: it dismisses the loading dialog first, then hands the path and
 * both callbacks to the view model's realSave.
 */
package com.evvozo.facee.generate.comic.viewmodel

import android.net.Uri
import com.evvozo.facee.tools.LoadingDialog2

class SaveDialogCallback(
    private val loadingDialog: LoadingDialog2,
    private val model: TemplateFaceFusionViewModel,
    private val whenSave: (Uri) -> Unit,
    private val whenSaveError: () -> Unit
) : (String) -> Unit {

    override fun invoke(path: String) {
        loadingDialog.cancel()
        model.realSave(path, whenSave, whenSaveError)
    }
}

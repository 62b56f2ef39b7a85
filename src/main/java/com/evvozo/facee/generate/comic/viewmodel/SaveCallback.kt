/*
 * Callback taking a string: it cancels the loading dialog, then passes the string and both save
 * callbacks to the view model's realSave.
 */
package com.evvozo.facee.generate.comic.viewmodel

import android.net.Uri
import com.evvozo.facee.tools.LottieLoadingDialog

/**
 * 关闭加载弹窗并保存到本地
 */
class SaveCallback(
    private val loadingDialog: LottieLoadingDialog, private val model: TemplateFaceFusionViewModel,
    private val whenSave: (uri: Uri?) -> Unit,
    private val whenSaveError: () -> Unit
) : (String) -> Unit {
    override fun invoke(it: String) {
        loadingDialog.cancel()
        model.realSave(it, whenSave, whenSaveError)
    }
}

/*
 * Reports a save outcome. Success needs both a URI and a path, and it sets save status 1 and
 * passes the URI on. Otherwise it sets status -1 and calls the error callback.
 */
package com.evvozo.facee.generate.comic.viewmodel

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

class SaveResultNotifier(
    private val uri: Uri?,
    private val path: String?,
    private val model: TemplateFaceFusionViewModel,
    private val  whenSaveError: () -> Unit,
    private val whenSave: (Uri) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (uri != null && path != null) {
            model.setSaveStatue(1)
            whenSave(uri)
        } else {
            model.setSaveStatue(-1)
            whenSaveError()
        }
    }

}

/*
 * Copies a video into the media store through the view model, resolves the URI's real path, then
 * hands both to SaveResultNotifier.
 */
package com.evvozo.facee.generate.comic.viewmodel

import android.net.Uri
import app.ext.runOnMainImmediate
import com.evvozo.facee.tools.file.getRealPath
import kotlinx.coroutines.CoroutineScope

class SaveVideoToMediaStore(private val model: TemplateFaceFusionViewModel,private val videoPath:String,private val  whenSaveError: () -> Unit,
                           private val whenSave: (Uri) -> Unit)   {
    suspend operator fun invoke(scope: CoroutineScope) {
        val uri = model.file2MediaStore(videoPath)
        val path = uri?.getRealPath()
        // The notifier runs on the main thread, and a null URI or path sends it down the error
        // branch.
        runOnMainImmediate { SaveResultNotifier(uri, path, model,whenSaveError,whenSave)(this) }
    }

}

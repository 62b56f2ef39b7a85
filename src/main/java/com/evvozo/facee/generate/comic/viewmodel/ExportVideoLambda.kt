/*
 * Passes videoPath to the view model's file2MediaStore and resolves a path for the returned Uri,
 * then inside withMainImmediate sets a save status and calls whenSave or whenSaveError.
 */
package com.evvozo.facee.generate.comic.viewmodel

import android.net.Uri
import ext.withMainImmediate
import com.evvozo.facee.tools.file.UriPathResolver
import kotlinx.coroutines.CoroutineScope

class ExportVideoLambda(
    private val model: TemplateFaceFusionViewModel,
    private val videoPath: String,
    private val whenSaveError: () -> Unit,
    private val whenSave: (uri: Uri) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        //保存
        val fromFile = model.file2MediaStore(videoPath)
        val savePath = fromFile?.let { UriPathResolver.getPath(it) }
        withMainImmediate {
            // Success needs both a Uri and a resolvable path; status 1 marks success, -1 failure.
            if (fromFile != null && savePath != null) {
                model.setSaveStatue(1)
                whenSave.invoke(fromFile)
            } else {
                model.setSaveStatue(-1)
                whenSaveError.invoke()
            }
        }
    }
}

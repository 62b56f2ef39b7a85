package com.evvozo.facee.generate.comic.viewmodel

import android.net.Uri
import com.evvozo.facee.common.util.CoroutineUtils
import com.evvozo.facee.tools.util.FileUtils

/**
 * 保存视频的处理协程
 */
internal suspend fun TemplateFaceFusionViewModel.saveVideoCoroutine(
    path: String,
    whenSaveError: () -> Unit,
    whenSave: (uri: Uri) -> Unit
) {
    // A null URI and a URI whose file path cannot be resolved are both treated as a failed save.
    val uri = file2MediaStore(path)
    val videoPath = uri?.let {
        FileUtils.getFilePath(it)
    }
    CoroutineUtils.runDefault {
        if (uri != null && videoPath != null) {
            // saveStatus is set before the callback runs (1 on success, -1 on failure), so the
            // callback already sees the final state.
            saveStatus = 1
            whenSave(uri)
        } else {
            saveStatus = -1
            whenSaveError()
        }
    }
}

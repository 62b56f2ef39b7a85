/*
 * Connects ImageSaver's callback to the coroutine suspended in ComicShareFragment.saveBitmapToUri.
 * On success, work moves to an IO coroutine that watermarks the file for users who have not
 * purchased, looks up its media Uri and resumes the caller. It then passes the file to
 * MediaFileSaver and posts ScanEventRunnable 500 ms later. Errors and cancellation resume with
 * null.
 */
package com.evvozo.facee.generate.comic.share

import android.net.Uri
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.tools.MediaFileSaver
import com.evvozo.facee.tools.UriUtils
import com.evvozo.facee.tools.addWatermark
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import saver.ImageSaveCallback
import java.io.File
import java.io.IOException

class FileSaveCallback(
    private val continuation: Continuation<Uri?>,
    private val fragment: ComicShareFragment
) : ImageSaveCallback {
    override fun onFileSaved(file: File?) {
        CoroutineScope(Dispatchers.IO).launch {
            val hasPurchased = PasProxy.getInstance().isPurchased()
            // The watermark is written before the Uri lookup, so the returned Uri refers to the
            // watermarked file.
            if (!hasPurchased) {
                addWatermark(file?.absolutePath)
            }
            val uri = if (file != null && file.absolutePath != null && fragment.context != null) {
                UriUtils.getMediaUriByPath(fragment.requireContext(), file.absolutePath)
            } else {
                null
            }
            // The caller resumes here, before MediaFileSaver runs, so it may continue while that
            // step is still in progress.
            continuation.resume(uri)
            if (file != null && fragment.context != null) {
                MediaFileSaver.saveFile(fragment.requireContext(), true, File(file.absolutePath))
                // Posted on the decor view, so the event runs on the main thread, and is skipped
                // when the activity is gone.
                fragment.activity?.window?.decorView?.postDelayed(ScanEventRunnable, 500)
            }
        }
    }

    override fun onError(exception: IOException) {
        continuation.resume(null)
    }

    override fun onCancel() {
        continuation.resume(null)
    }
}

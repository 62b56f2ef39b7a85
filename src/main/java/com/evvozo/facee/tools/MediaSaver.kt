package com.evvozo.facee.tools

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * The names the share and picker code use for MediaFileSaver's save and copy.
 */
object MediaSaver {

    @JvmStatic
    fun iocSaveImageFile(context: Context, isPic: Boolean?, file: File?): Uri? =
        MediaFileSaver.saveFile(context, isPic, file)

    @JvmStatic
    fun copyUriToTempFile(ctx: Context, uri: Uri): File? = MediaFileSaver.copyUriToFile(ctx, uri)
}

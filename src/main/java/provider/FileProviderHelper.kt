package provider

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * content:// uris of the app's files through its FileProvider (authority "<package>.provider").
 */
object FileProviderHelper {

    @JvmStatic
    fun getUri(context: Context, file: File?): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".provider", file!!)
}

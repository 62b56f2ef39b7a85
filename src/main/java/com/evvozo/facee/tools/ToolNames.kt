package com.evvozo.facee.tools

import android.app.Application
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import androidx.fragment.app.Fragment
import com.evvozo.facee.tools.UriUtils.extractExtension
import com.evvozo.facee.tools.UriUtils.getExtensionOrNull
import com.evvozo.facee.tools.UriUtils.getSuffix
import java.io.File

// Names under which callers across the tree read tools that stand here under other names.

/** The key-value store (MMKV) under the name the home screens use. */
typealias PreferenceUtils = MmkvUtils

/** The app's language tag, as the template requests send it ("lang"). */
object LanguageHelper {
    @JvmStatic
    fun getLang(): String = LocaleUtils.getLocale()
}

/** Country of the app's region, as the template requests send it. */
class AppStateModel private constructor() {
    val countryCode: String get() = DeviceInfo.getInstance().countryCode

    fun getCountry(): String = countryCode

    companion object {
        private val instance = AppStateModel()

        @JvmStatic
        fun getInstance(): AppStateModel = instance
    }
}

/** A fragment that is gone (destroyed or detached) gets no more UI work. */
object ActivityUtils2 {
    @JvmStatic
    fun isUnavailable(fragment: Fragment): Boolean = ActivityUtils.isFragmentDestroyed(fragment)

    @JvmStatic
    fun isFragmentUnavailable(fragment: Fragment): Boolean = ActivityUtils.isFragmentDestroyed(fragment)
}

/** The app's directories, as StorageDirs keeps them. */
object StoragePaths {
    @JvmStatic
    fun getDirFile(dirName: String): File = StorageDirs.getDirectory(dirName)

    @JvmStatic
    fun getPictureDir(): String = StorageDirs.getFaceeDir()

    @JvmStatic
    fun getVideoDir(): String = StorageDirs.getDcimDir()
}

/** Log lines of the generate and attribution code. */
object Logger {
    private const val TAG = "Facee"

    @JvmStatic
    fun log(msg: String?) {
        Log.d(TAG, msg.orEmpty())
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg.orEmpty())
    }
}

/** The Application under the holder names some callers use. */
object AppHolder {
    @JvmStatic
    fun getApp(): Application = AppContext.getApplication()

    @JvmStatic
    fun getApplication(): Application = AppContext.getApplication()

    @JvmStatic
    val xyApp: Application get() = AppContext.getApplication()
}

/** Paths, names and extensions of media URIs and URLs, over UriUtils' rules. */
object MediaStoreHelper {
    @JvmStatic
    fun getRealPath(context: Context, uri: Uri): String? = UriUtils.getPath(context, uri)

    @JvmStatic
    fun getPathFromUri(context: Context, uri: Uri): String? = UriUtils.getPath(context, uri)

    /** The last word characters of the URL, the key the saved file names carry. */
    @JvmStatic
    fun getUrlKey(url: String): String = url.getSuffix()

    @JvmStatic
    fun getExtension(url: String, fallbackExtension: String): String = url.extractExtension(fallbackExtension)

    @JvmStatic
    fun getExtension(path: String): String? = path.getExtensionOrNull()

    /** The provider's display name, else the last path segment. */
    @JvmStatic
    fun getName(context: Context, uri: Uri): String? = runCatching {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }.getOrNull() ?: uri.lastPathSegment

    @JvmStatic
    fun getUriName(uri: Uri): String? = getName(AppContext.getApplication(), uri)
}

/** The shared loading animation (LoadingDialog), shown over one activity at a time. */
object LoadingDialogHelper {
    @JvmStatic
    fun show(activity: android.app.Activity?) {
        LoadingDialog.showDialog(activity)
    }

    @JvmStatic
    fun hide() = LoadingDialog.dismissCurrent()

    @JvmStatic
    fun dismiss() = LoadingDialog.dismissCurrent()
}

/** The Application under the name the picker's path loader uses. */
object GlobeApplication {
    @JvmStatic
    fun getIns(): Application = AppContext.getApplication()
}

/** Names and URIs of saved media, over UriUtils' rules. */
object MediaUtils {
    @JvmStatic
    fun lastCharsOf(url: String): String = url.getSuffix()

    @JvmStatic
    fun extensionOrEmpty(url: String?, fallbackExtension: String): String = UriUtils.getSafeExtension(url, fallbackExtension)

    /** The media-store URI of a file path (inserted when the store has none yet). */
    @JvmStatic
    fun pathToUri(context: Context, path: String): Uri? = UriUtils.getMediaUriByPath(context, path)
}

/** View state checks of the home list cells. */
object ViewUtils {
    @JvmStatic
    fun isAttached(view: android.view.View): Boolean = view.isAttachedToWindow
}

/** "A picture or video was saved": the gallery refresh event under the names the share code posts. */
typealias MediaSavedEvent = RefreshPhotosEvent
typealias ShareSavedEvent = RefreshPhotosEvent
typealias ImageSavedEvent = RefreshPhotosEvent

/** Posted when a face-fusion video is made. */
class GenerateSuccessEvent

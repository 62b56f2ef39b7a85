package com.huantansheng.easyphotos.db

import android.net.Uri
import androidx.room.TypeConverter

/**
 * Type converters named by UserDatabase: a Uri is stored as its string form.
 */
class Converters {
    @TypeConverter
    fun uriToString(uri: Uri?): String? = uri?.toString()

    @TypeConverter
    fun stringToUri(value: String?): Uri? = value?.let { Uri.parse(it) }
}

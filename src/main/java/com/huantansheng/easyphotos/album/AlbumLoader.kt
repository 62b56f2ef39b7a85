package com.huantansheng.easyphotos.album

import android.content.Context

/**
 * Loads the album list of the media store in the background (see [AlbumCursorTask]).
 */
object AlbumLoader {

    @JvmStatic
    fun load(context: Context, callback: AlbumCursorTask.LoadCallback) {
        AlbumCursorTask.executor.execute(AlbumCursorTask(context, callback))
    }
}

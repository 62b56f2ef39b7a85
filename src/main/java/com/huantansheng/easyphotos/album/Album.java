package com.huantansheng.easyphotos.album;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.huantansheng.easyphotos.R;

/**
 * One folder (bucket) of the media store's images, or the "all photos" album
 * ({@link #ALBUM_ID_ALL}). Rows come from the cursor that {@link AlbumCursorTask} builds.
 */
public class Album {
    public static final String ALBUM_ID_ALL = String.valueOf(-1);

    /** Cursor columns of an album row. */
    public static final String COLUMN_ID = "bucket_id";
    public static final String COLUMN_NAME = "bucket_display_name";
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_COUNT = "count";

    public final String id;
    /** Cover: the newest picture of the album. */
    public final Uri uri;
    public final Uri cover;
    public final String displayName;
    public final long itemCount;

    public Album(String id, Uri coverUri, String displayName, long itemCount) {
        this.id = id;
        this.uri = coverUri;
        this.cover = coverUri;
        this.displayName = displayName;
        this.itemCount = itemCount;
    }

    public static Album fromCursor(Cursor cursor) {
        String uri = cursor.getString(cursor.getColumnIndex(COLUMN_URI));
        return new Album(
                cursor.getString(cursor.getColumnIndex(COLUMN_ID)),
                Uri.parse(uri != null ? uri : ""),
                cursor.getString(cursor.getColumnIndex(COLUMN_NAME)),
                cursor.getLong(cursor.getColumnIndex(COLUMN_COUNT)));
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }

    /** Name shown on the folder tab. */
    public String getDirName() {
        return displayName;
    }

    public String getDisplayName(Context context) {
        if (isAll()) {
            return context.getString(R.string.selector_folder_all_easy_photos);
        }
        return displayName;
    }
}

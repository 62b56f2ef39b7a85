/*
 * Uses Android's creation of this content provider at process start to run push initialisation and
 * log it; the provider serves no data, so query, getType and insert return null and delete and
 * update report zero rows.
 */
package com.dordeno.mobile.component.push.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import pushinit.PushInit;

import pushlog.PushLog;

public class PushInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        PushInit.init(getContext());
        PushLog.log("PushInitProvider onCreate");
        // Returning true tells the system the provider started; PushInit.init has already run by
        // this point.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

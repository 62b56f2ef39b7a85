/*
 * Converts one entity type to and from table rows, and deletes its row.
 */
package com.dordeno.mobile.component.template.cache.db;

import android.content.ContentValues;
import android.database.Cursor;

interface EntityMapper<T> {

    T fromCursor(Cursor cursor);

    ContentValues toContentValues(T value);

    void delete(T value);
}

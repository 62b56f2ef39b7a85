/*
 * Turns one object of type T into the ContentValues for a single table row.
 */
package app.upload.db;

import android.content.ContentValues;

interface ValuesConverter<T> {

    ContentValues toValues(T p);
}

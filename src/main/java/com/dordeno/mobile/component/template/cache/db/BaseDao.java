/*
 * Base for table access objects. Each subclass names its table and supplies the row conversions
 * from EntityMapper, and this class adds insert, batch, delete and query helpers on top of them.
 * The constructor takes the writable database from the XytDbHelper singleton. XytDbHelper.init
 * must therefore have run first; otherwise getInstance returns null and construction throws
 * NullPointerException.
 */
package com.dordeno.mobile.component.template.cache.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T> implements EntityMapper<T> {

    public static class Column {

        /**
         * This is the column's position in a full-row cursor. It only lines up when a query
         * selects every column in table order, as queryAll does.
         */
        public final int index;
        public final String columnName;

        public Column(int ordinal, Class<?> type, boolean primary, String name) {
            index = ordinal;
            columnName = name;
        }
    }

    protected SQLiteDatabase db;

    protected abstract String getTableName();


    public BaseDao() {
        db = XytDbHelper.getInstance().getWritableDatabase();
    }

    // about transaction
    protected void beginTransaction() {
        db.beginTransaction();
    }

    protected void markTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    protected void endTransaction() {
        db.endTransaction();
    }

    /**
     * Reads the cursor to its end and then closes it, so the caller must not use the cursor
     * afterwards.
     */
    protected List<T> readAll(Cursor cursor) {
        final List<T> value = new ArrayList<>();
        while (cursor.moveToNext()) {
            value.add(fromCursor(cursor));
        }
        cursor.close();
        return value;
    }

    public long insert(T entity) {
        // replace means a row that clashes on its primary key is overwritten instead of failing.
        // The result is the new row id, or -1 on error.
        return db.replace(getTableName(), null, toContentValues(entity));
    }

    public void insertAll(List<T> entities) {
        // If any insert throws, the loop stops and the error is swallowed. The caller gets no
        // signal of the failure.
        try {
            beginTransaction();
            for (T entity : entities) {
                insert(entity);
            }
            markTransactionSuccessful();
        } catch (Throwable ignored) {
        }
        // Runs whether or not the loop finished. Without the success mark, the whole batch is
        // rolled back, so it commits all rows or none.
        endTransaction();
    }

    public void deleteAll(List<T> entities) {
        try {
            beginTransaction();
            for (T entity : entities) {
                delete(entity);
            }
            markTransactionSuccessful();
        } catch (Throwable ignored) {
        }
        endTransaction();
    }

    public void deleteBy(String key, String value) {
        // key is pasted into the SQL and must be a column name. Only value is bound as an
        // argument.
        String whereClause = key + "=?";
        String[] whereArgs = {value};
        db.delete(getTableName(), whereClause, whereArgs);
    }

    public List<T> queryAll() {
        return readAll(db.query(getTableName(), null, null, null, null, null, null));
    }

}

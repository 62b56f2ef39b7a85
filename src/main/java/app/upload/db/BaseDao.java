/*
 * Base for table DAOs: a subclass supplies its table name and row conversion, and inherits an
 * insert-or-replace plus transaction wrappers over the shared writable database.
 */
package app.upload.db;

import android.database.sqlite.SQLiteDatabase;

abstract class BaseDao<T> implements ValuesConverter<T> {
    /**
     * This is set when each DAO is constructed, so UploadDbHelper.init must already have run or
     * getInstance yields null here.
     */
    protected SQLiteDatabase db = UploadDbHelper.getInstance().getWritableDatabase();

    public long insert(T t) {
        return db.replace(getTableName(), null, toValues(t));
    }

    protected abstract String getTableName();

    protected void beginTransaction() {
        db.beginTransaction();
    }

    protected void endTransaction() {
        db.endTransaction();
    }

    protected void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

}

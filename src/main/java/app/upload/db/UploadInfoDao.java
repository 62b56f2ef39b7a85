/*
 * Maps UploadRecord objects to and from the upload_info table. toValues turns a record into column
 * values for BaseDao.insert. findByUniqueKey runs a parameterised query and readRecord copies the
 * first row back into a new record. UploadDbHelper uses the static createTableSql and dropTableSql
 * strings when it creates the database, upgrades past version 2 or downgrades it. Column indexes
 * are looked up again from every cursor and stored in static fields that all instances share.
 */
package app.upload.db;

import android.content.ContentValues;
import android.database.Cursor;

import xa.UploadRecord;

public class UploadInfoDao extends BaseDao<UploadRecord> {
    /**
     * These are overwritten by every readRecord call, so they only hold positions for the latest
     * cursor; getColumnIndex gives -1 for a column the query did not select.
     */
    protected static int idIndex;
    protected static int uniqueKeyIndex;
    protected static int uploadNetUrlIndex;
    protected static int bucketIndex;
    protected static int filePathIndex;

    public UploadRecord readRecord(Cursor cursor) {
        UploadRecord record = new UploadRecord();
        idIndex = cursor.getColumnIndex("id");
        uniqueKeyIndex = cursor.getColumnIndex("unique_key");
        uploadNetUrlIndex = cursor.getColumnIndex("upload_net_url");
        bucketIndex = cursor.getColumnIndex("bucket");
        filePathIndex = cursor.getColumnIndex("file_path");


        // This reads whichever row the cursor is on, so the caller must position it first, as
        // findByUniqueKey does with moveToFirst.
        record.id = cursor.getInt(idIndex);
        record.uniqueKey = cursor.getString(uniqueKeyIndex);
        record.uploadNetUrl = cursor.getString(uploadNetUrlIndex);
        record.bucket = cursor.getString(bucketIndex);
        record.filePath = cursor.getString(filePathIndex);
        return record;
    }

    @Override
    public ContentValues toValues(UploadRecord uploadRecord) {
        ContentValues values = new ContentValues();
        // id is left out so SQLite assigns the next integer key; the other four columns are not
        // null, so a null field makes the insert fail and return -1.
        values.put("unique_key", uploadRecord.uniqueKey);
        values.put("upload_net_url", uploadRecord.uploadNetUrl);
        values.put("bucket", uploadRecord.bucket);
        values.put("file_path", uploadRecord.filePath);
        return values;
    }

    public UploadRecord findByUniqueKey(String uniqueKey) {
        try {
            String sql = "select * from upload_info where unique_key = ?";
            // String.valueOf turns a null key into the text "null", which is then matched
            // literally.
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(uniqueKey)});

            // Only the first matching row is read; the schema puts no uniqueness constraint on
            // unique_key, so several rows can share one.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }

            UploadRecord result = readRecord(cursor);

            cursor.close();

            return result;
        } catch (Exception e) {
            // Any query or read error is only printed, and the caller gets null exactly as for no
            // match.
            e.printStackTrace();
        }

        return null;
    }

    public static String createTableSql() {
        return "create table if not exists upload_info (id integer primary key, unique_key varchar not null, upload_net_url varchar not null, bucket varchar not null, file_path varchar not null);";
    }

    public static String dropTableSql() {
        return "drop table if exists upload_info;";
    }

    @Override
    protected String getTableName() {
        return "upload_info";
    }
}

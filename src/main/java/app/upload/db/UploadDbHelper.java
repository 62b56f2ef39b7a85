/*
 * Owns the one SQLite file used by the upload code. init stores an application context once, and
 * getInstance lazily builds the helper from it under a class lock, so init has to come before the
 * first use. A fresh install creates all three tables in onCreate, while onUpgrade adds only the
 * tables that the stored version lacks.
 */
package app.upload.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UploadDbHelper extends SQLiteOpenHelper {
    /**
     * Raising this runs onUpgrade on existing databases, so any new table needs both an oldVersion
     * step there and a line in onCreate.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "qv_oss_upload.db";

    public static Context appContext;

    private static UploadDbHelper instance;

    private UploadDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns the shared helper, or null if {@link #init(Context)} has not been called yet.
     */
    public static UploadDbHelper getInstance() {
        if (instance == null) {
            synchronized (UploadDbHelper.class) {
                if (instance == null && appContext != null) {
                    instance = new UploadDbHelper(appContext);
                }
            }
        }
        return instance;
    }

    public static void init(Context context) {
        if (appContext == null) {
            synchronized (UploadDbHelper.class) {
                if (appContext == null && context != null) {
                    // The application context is kept rather than the caller's, so a static field
                    // never pins an Activity; later calls with another context are ignored.
                    appContext = context.getApplicationContext();
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TableSchema.createTableSql());
        db.execSQL(IndexTableSchema.createTableSql());
        db.execSQL(UploadInfoDao.createTableSql());
    }

    /**
     * Only the upload table is rebuilt on downgrade.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(UploadInfoDao.dropTableSql());
        db.execSQL(UploadInfoDao.createTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The checks are separate ifs, not else-if: a version-1 database runs both steps, and a
        // version-2 database runs only the upload table step.
        if (oldVersion < 2) {
            db.execSQL(IndexTableSchema.createTableSql());
        }
        if (oldVersion < 3) {
            db.execSQL(UploadInfoDao.createTableSql());
        }
    }

}

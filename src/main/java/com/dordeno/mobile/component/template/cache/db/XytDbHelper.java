/*
 * Opens the template database through a lazily created singleton. init stores the application
 * context, and getInstance returns null until that has happened. Creating and dropping tables is
 * handed to XytInfoDao. onUpgrade applies one step per version boundary crossed, in order, so a
 * single upgrade can run several steps.
 */
package com.dordeno.mobile.component.template.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class XytDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "qv_xyt.db";
    public static final int DATABASE_VERSION = 5;
    public static Context appContext;
    private static volatile XytDbHelper instance;

    private XytDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static XytDbHelper getInstance() {
        if (instance == null) {
            synchronized (XytDbHelper.class) {
                // The volatile field plus the second check inside the lock keep concurrent callers
                // from building two helpers.
                if (instance == null && appContext != null) {
                    instance = new XytDbHelper(appContext);
                }
            }
        }
        return instance;
    }

    public static void init(final Context context) {
        if (appContext == null) {
            synchronized (XytDbHelper.class) {
                if (appContext == null && context != null) {
                    appContext = context.getApplicationContext();
                }
            }
        }
    }

    public static void createTables(SQLiteDatabase db) {
        XytInfoDao.createTable(db);
    }

    public static void dropTables(SQLiteDatabase db) {
        XytInfoDao.dropTable(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On a downgrade the table is rebuilt from scratch, losing every stored row.
        dropTables(db);
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Below version 3, the old table is dropped and the current table is created empty.
        if (oldVersion < 3) {
            db.execSQL("DROP TABLE IF EXISTS \"xyt_info\"");
            dropTables(db);
            createTables(db);
        }

        if (oldVersion < 4) {
            try {
                // Rows that already exist get 0 for this column. When coming from below version 3,
                // the table just created already has the column, so this ALTER fails as a
                // duplicate; the catch lets the upgrade go on.
                db.execSQL("ALTER TABLE " + XytInfoDao.TABLE_NAME + " ADD " + XytInfoDao.TEMPLATE_DEFAULT.columnName + " INTEGER DEFAULT 0;");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 5) {
            // Removes the table that version 5 no longer uses.
            db.execSQL("DROP TABLE IF EXISTS \"" + "xyt_zip" + "\"");
        }

    }
}

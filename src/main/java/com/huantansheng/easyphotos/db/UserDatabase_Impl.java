/*
 * Room database implementation for two tables, FaceBodyPhoto and recentPhoto, and the DAOs that
 * read and write them. createOpenHelper wraps a RoomOpenHelper delegate that creates the tables,
 * checks the on-disk schema against what the entities expect, and runs registered callbacks on
 * create, open and destructive migration. clearAllTables empties both tables in one transaction
 * and then compacts the file. The invalidation tracker watches both tables so observers learn of
 * writes. Each DAO is built lazily on first request and then shared through a volatile field.
 */
package com.huantansheng.easyphotos.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserDatabase_Impl extends UserDatabase {
    /**
     * Null until faceBodyPhotoDao() is first called; volatile so a thread reading it outside the
     * lock sees a fully built instance.
     */
    private volatile FaceBodyDao faceBodyPhotoDao;

    private volatile RecentPhotoDao recentPhotoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; the two strings are the identity hash and legacy hash that
        // RoomOpenHelper compares with the hash stored in room_master_table to detect a schema
        // change without a migration.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stored before the tracker is initialised and callbacks run, so both see the open
                // database through this instance.
                UserDatabase_Impl.this.mDatabase = _db;
                UserDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (UserDatabase_Impl.this.mCallbacks != null) {
                    int _size = UserDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        UserDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // RoomOpenHelper calls this after createAllTables, so user callbacks already find
                // both tables in place.
                if (UserDatabase_Impl.this.mCallbacks != null) {
                    int _size = UserDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        UserDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected schema: every column is NOT NULL, and primaryKeyPosition 1 marks
                // filePath as the single key column while 0 means not part of the key; initial
                // capacity 7 matches the seven columns.
                HashMap<String, TableInfo.Column> _columnsFaceBodyPhoto = new HashMap<>(7);
                _columnsFaceBodyPhoto.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 1, null, 1));
                _columnsFaceBodyPhoto.put("fileUpdateTime", new TableInfo.Column("fileUpdateTime", "INTEGER", true, 0, null, 1));
                _columnsFaceBodyPhoto.put("dbUpdateTime", new TableInfo.Column("dbUpdateTime", "INTEGER", true, 0, null, 1));
                _columnsFaceBodyPhoto.put("haveFace", new TableInfo.Column("haveFace", "INTEGER", true, 0, null, 1));
                _columnsFaceBodyPhoto.put("haveBody", new TableInfo.Column("haveBody", "INTEGER", true, 0, null, 1));
                _columnsFaceBodyPhoto.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                _columnsFaceBodyPhoto.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysFaceBodyPhoto = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesFaceBodyPhoto = new HashSet<>(0);
                TableInfo _infoFaceBodyPhoto = new TableInfo("FaceBodyPhoto", _columnsFaceBodyPhoto, _foreignKeysFaceBodyPhoto, _indicesFaceBodyPhoto);
                // Reads the live schema from SQLite; equals compares columns, foreign keys and
                // indices, so any added, renamed or retyped column fails validation and
                // RoomOpenHelper throws with this Expected/Found message.
                TableInfo _existingFaceBodyPhoto = TableInfo.read(_db, "FaceBodyPhoto");
                if (!_infoFaceBodyPhoto.equals(_existingFaceBodyPhoto)) {
                    return new RoomOpenHelper.ValidationResult(false, "FaceBodyPhoto(com.huantansheng.easyphotos.db.FaceBodyPhoto).\n Expected:\n" + _infoFaceBodyPhoto + "\n Found:\n" + _existingFaceBodyPhoto);
                }
                // Same check for recentPhoto, where path is the key column; reached only if
                // FaceBodyPhoto already matched.
                HashMap<String, TableInfo.Column> _columnsRecentPhoto = new HashMap<>(9);
                _columnsRecentPhoto.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsRecentPhoto.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, 1));
                _columnsRecentPhoto.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                _columnsRecentPhoto.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                _columnsRecentPhoto.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                _columnsRecentPhoto.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                _columnsRecentPhoto.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                _columnsRecentPhoto.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsRecentPhoto.put("dbUpdateTime", new TableInfo.Column("dbUpdateTime", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysRecentPhoto = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesRecentPhoto = new HashSet<>(0);
                TableInfo _infoRecentPhoto = new TableInfo("recentPhoto", _columnsRecentPhoto, _foreignKeysRecentPhoto, _indicesRecentPhoto);
                TableInfo _existingRecentPhoto = TableInfo.read(_db, "recentPhoto");
                // Both tables match, so the database is accepted and no error message is needed.
                if (_infoRecentPhoto.equals(_existingRecentPhoto)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "recentPhoto(com.huantansheng.easyphotos.models.album.entity.Photo).\n Expected:\n" + _infoRecentPhoto + "\n Found:\n" + _existingRecentPhoto);
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column names, types, NOT NULL and keys here must agree with the TableInfo built
                // in onValidateSchema, or a freshly created database would fail validation on its
                // next open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FaceBodyPhoto` (`filePath` TEXT NOT NULL, `fileUpdateTime` INTEGER NOT NULL, `dbUpdateTime` INTEGER NOT NULL, `haveFace` INTEGER NOT NULL, `haveBody` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, PRIMARY KEY(`filePath`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recentPhoto` (`name` TEXT NOT NULL, `path` TEXT NOT NULL, `time` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `size` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `type` TEXT NOT NULL, `dbUpdateTime` INTEGER NOT NULL, PRIMARY KEY(`path`))");
                // Writes the same identity hash passed to RoomOpenHelper; a later open with a
                // different hash is treated as a schema change.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '435e7feac2d9595f35345e49573e8154')");
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Used for destructive migration: both tables are dropped, callbacks are told, and
                // RoomOpenHelper then recreates them through createAllTables, so all stored rows
                // are lost.
                db.execSQL("DROP TABLE IF EXISTS `FaceBodyPhoto`");
                db.execSQL("DROP TABLE IF EXISTS `recentPhoto`");
                if (UserDatabase_Impl.this.mCallbacks != null) {
                    int _size = UserDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        UserDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }
        }, "435e7feac2d9595f35345e49573e8154", "23a5cdd0b9d258ff6640c118ad653931");
        // The RoomOpenHelper is set as the SQLite helper's callback, so create, upgrade and open
        // events from the platform reach the delegate above.
        SupportSQLiteOpenHelper.Configuration.Builder _sqhBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqhBuilder.name(configuration.name).callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(_sqhBuilder.build());
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries, since deleting and vacuuming can block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or, on
            // failure, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `FaceBodyPhoto`");
            _db.execSQL("DELETE FROM `recentPhoto`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even if a delete failed; the full checkpoint moves write-ahead-log pages into
            // the main file so VACUUM can shrink it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when this call is nested in
            // a caller's open transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or views exist, so both maps stay empty and only the two named
        // tables are tracked for invalidation.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FaceBodyPhoto", "recentPhoto");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the type converter classes its implementation needs, so Room
        // can check those converters were supplied.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(FaceBodyDao.class, FaceBodyPhotoDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RecentPhotoDao.class, RecentPhotoDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public FaceBodyDao faceBodyPhotoDao() {
        // Fast path without locking once the DAO exists.
        if (this.faceBodyPhotoDao != null) {
            return this.faceBodyPhotoDao;
        }
        // Re-checks under the lock so two threads racing past the first check cannot build two DAO
        // instances.
        synchronized (this) {
            if (this.faceBodyPhotoDao == null) {
                this.faceBodyPhotoDao = new FaceBodyPhotoDaoImpl(this);
            }
        }
        return this.faceBodyPhotoDao;
    }

    @Override
    public RecentPhotoDao recentPhotoDao() {
        // Same lazy double-checked creation as faceBodyPhotoDao(), guarded by the same lock on
        // this database.
        if (this.recentPhotoDao != null) {
            return this.recentPhotoDao;
        }
        synchronized (this) {
            if (this.recentPhotoDao == null) {
                this.recentPhotoDao = new RecentPhotoDaoImpl(this);
            }
        }
        return this.recentPhotoDao;
    }
}

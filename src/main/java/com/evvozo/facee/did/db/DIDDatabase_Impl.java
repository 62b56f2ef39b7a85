/*
 * Builds and opens the Room database behind DIDDatabase. createOpenHelper hands RoomOpenHelper a
 * delegate that creates the two tables, checks their shape on each open and drops them on a
 * destructive migration. The invalidation tracker watches both tables, so observed queries refresh
 * after writes. Each of the two DAO getters builds its DAO once, lazily, against this database.
 * clearAllTables empties both tables in one transaction, then checkpoints and compacts the file.
 */
package com.evvozo.facee.did.db;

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

import app.did.db.DidEntityDao_Impl;
import app.did.db.DidPhotoDao_Impl;
import app.did.db.PhotoDao;
import app.did.db.UserDao;

/**
 * Room database over tables did (DIDEntity) and didRecentPhoto (DIDPhoto), in the form Room's
 * compiler writes it (no annotation processor runs in this build): the tables follow the columns
 * DidEntityDao_Impl and DidPhotoDao_Impl read and write.
 */
public final class DIDDatabase_Impl extends DIDDatabase {
    /**
     * Volatile so that the unlocked null check in getEventDao sees a DAO that another thread has
     * fully published.
     */
    private volatile UserDao eventDao;

    /**
     * Follows the same lazy, volatile pattern as eventDao and is filled by getDigitalManDao.
     */
    private volatile PhotoDao digitalManDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) is schema version 1. The two trailing strings are the identity hash that
        // RoomOpenHelper compares with the one stored in room_master_table, so a different stored
        // hash means the file was made for another schema.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the opened handle on the RoomDatabase first, then sets up the
                // invalidation tracker on that same connection before any user callback sees it.
                DIDDatabase_Impl.this.mDatabase = _db;
                DIDDatabase_Impl.this.internalInitInvalidationTracker(_db);
                // mCallbacks holds the callbacks added on the builder and may be null when none
                // were added, so each loop is guarded.
                if (DIDDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0; _i < DIDDatabase_Impl.this.mCallbacks.size(); _i++) {
                        DIDDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's FTS content-sync triggers before migrations run; neither table
                // here is an FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs after createAllTables on a fresh file, so user onCreate callbacks already
                // see both tables.
                if (DIDDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0; _i < DIDDatabase_Impl.this.mCallbacks.size(); _i++) {
                        DIDDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column gives the name, SQL affinity, notNull, primary-key position (1 only
                // for businessId, 0 for the rest), default and creation source. All sixteen
                // columns are NOT NULL with no default, matching the CREATE TABLE below.
                HashMap<String, TableInfo.Column> _columnsDid = new HashMap<>(16);
                _columnsDid.put("businessId", new TableInfo.Column("businessId", "TEXT", true, 1, null, 1));
                _columnsDid.put("fileUrl", new TableInfo.Column("fileUrl", "TEXT", true, 0, null, 1));
                _columnsDid.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                _columnsDid.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, 1));
                _columnsDid.put("oriFileUrl", new TableInfo.Column("oriFileUrl", "TEXT", true, 0, null, 1));
                _columnsDid.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                _columnsDid.put("voiceId", new TableInfo.Column("voiceId", "TEXT", true, 0, null, 1));
                _columnsDid.put("voiceStyle", new TableInfo.Column("voiceStyle", "TEXT", true, 0, null, 1));
                _columnsDid.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, 1));
                _columnsDid.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0, null, 1));
                _columnsDid.put("maxTextLength", new TableInfo.Column("maxTextLength", "INTEGER", true, 0, null, 1));
                _columnsDid.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                _columnsDid.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                _columnsDid.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, 1));
                _columnsDid.put("from", new TableInfo.Column("from", "TEXT", true, 0, null, 1));
                _columnsDid.put("makeTime", new TableInfo.Column("makeTime", "TEXT", true, 0, null, 1));
                TableInfo _infoDid = new TableInfo("did", _columnsDid, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo _existingDid = TableInfo.read(_db, "did");
                if (!_infoDid.equals(_existingDid)) {
                    return new RoomOpenHelper.ValidationResult(false, "did(com.evvozo.facee.did.db.model.DIDEntity).\n Expected:\n" + _infoDid + "\n Found:\n" + _existingDid);
                }
                // Same check for didRecentPhoto, whose primary key is path (position 1), so two
                // photos with the same path are stored as one row.
                HashMap<String, TableInfo.Column> _columnsPhoto = new HashMap<>(9);
                _columnsPhoto.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsPhoto.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, 1));
                _columnsPhoto.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                _columnsPhoto.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                _columnsPhoto.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                _columnsPhoto.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                _columnsPhoto.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                _columnsPhoto.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsPhoto.put("dbUpdateTime", new TableInfo.Column("dbUpdateTime", "INTEGER", true, 0, null, 1));
                TableInfo _infoPhoto = new TableInfo("didRecentPhoto", _columnsPhoto, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo _existingPhoto = TableInfo.read(_db, "didRecentPhoto");
                if (!_infoPhoto.equals(_existingPhoto)) {
                    return new RoomOpenHelper.ValidationResult(false, "didRecentPhoto(com.evvozo.facee.did.db.model.DIDPhoto).\n Expected:\n" + _infoPhoto + "\n Found:\n" + _existingPhoto);
                }
                // Only reached when both tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The backquotes keep the column named from, which is an SQL keyword, usable. NOT
                // NULL on every column means each DIDEntity field must be non-null when inserted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `did` (`businessId` TEXT NOT NULL, `fileUrl` TEXT NOT NULL, `status` TEXT NOT NULL, `createdTime` INTEGER NOT NULL, `oriFileUrl` TEXT NOT NULL, `text` TEXT NOT NULL, `voiceId` TEXT NOT NULL, `voiceStyle` TEXT NOT NULL, `language` TEXT NOT NULL, `errorCode` INTEGER NOT NULL, `maxTextLength` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `price` TEXT NOT NULL, `from` TEXT NOT NULL, `makeTime` TEXT NOT NULL, PRIMARY KEY(`businessId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `didRecentPhoto` (`name` TEXT NOT NULL, `path` TEXT NOT NULL, `time` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `size` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `type` TEXT NOT NULL, `dbUpdateTime` INTEGER NOT NULL, PRIMARY KEY(`path`))");
                // Room's own bookkeeping table; the row written next stores the identity hash that
                // later opens compare against.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d1c3b0a9e2f4c6d8b5a1e3f0c2d4b6a')");
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Called by Room for a destructive migration. After both drops, the callbacks get
                // onDestructiveMigration, and Room then recreates the tables through
                // createAllTables.
                db.execSQL("DROP TABLE IF EXISTS `did`");
                db.execSQL("DROP TABLE IF EXISTS `didRecentPhoto`");
                if (DIDDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0; _i < DIDDatabase_Impl.this.mCallbacks.size(); _i++) {
                        DIDDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }
        }, "7d1c3b0a9e2f4c6d8b5a1e3f0c2d4b6a", "7d1c3b0a9e2f4c6d8b5a1e3f0c2d4b6a");
        // The framework helper is named after the configured database and uses openHelper as its
        // callback, so opening the file drives the delegate above.
        SupportSQLiteOpenHelper.Configuration.Builder _sqhBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqhBuilder.name(configuration.name).callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(_sqhBuilder.build());
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed on the builder, since
        // the deletes and VACUUM can block for a long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so if the second fails, endTransaction runs
            // without setTransactionSuccessful and rolls back the first.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `did`");
            _db.execSQL("DELETE FROM `didRecentPhoto`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the deletions into the main
            // file, and VACUUM then shrinks it. SQLite refuses VACUUM inside a transaction, so the
            // inTransaction check skips it while an outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Both maps are empty because there are no FTS or view tables; writes to did or
        // didRecentPhoto notify the observers of that table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "did", "didRecentPhoto");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Keyed by DAO interface; Room checks that every converter a DAO implementation needs was
        // supplied on the builder.
        _typeConvertersMap.put(UserDao.class, DidEntityDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PhotoDao.class, DidPhotoDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public UserDao getEventDao() {
        // Double-checked locking: the unlocked read serves the common case, and the recheck under
        // the lock keeps two threads from each making a DAO.
        if (this.eventDao != null) {
            return this.eventDao;
        }
        synchronized (this) {
            if (this.eventDao == null) {
                this.eventDao = new DidEntityDao_Impl(this);
            }
        }
        return this.eventDao;
    }

    @Override
    public PhotoDao getDigitalManDao() {
        // Same double-checked creation as getEventDao, here building DidPhotoDao_Impl.
        if (this.digitalManDao != null) {
            return this.digitalManDao;
        }
        synchronized (this) {
            if (this.digitalManDao == null) {
                this.digitalManDao = new DidPhotoDao_Impl(this);
            }
        }
        return this.digitalManDao;
    }
}

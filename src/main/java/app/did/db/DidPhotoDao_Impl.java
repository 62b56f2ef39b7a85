/*
 * Keeps photo and media records (name, path, time, size, dimensions, duration, type) in the
 * didRecentPhoto table through Room, implementing PhotoDao. Inserts replace any row they clash
 * with, deletes match on path either from a DIDPhoto or from a bare path string, and getAll lists
 * rows with the highest dbUpdateTime first. Each write runs in its own transaction, and the read
 * copies cursor rows into DIDPhoto objects, setting dbUpdateTime after construction because the
 * constructor doesn't take it.
 */
package app.did.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.evvozo.facee.did.db.model.DIDPhoto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DidPhotoDao_Impl implements PhotoDao {
    private final RoomDatabase database;

    /**
     * Binds nine parameters in the order of its column list, with null checks only on the three
     * text fields.
     */
    private final EntityInsertionAdapter<DIDPhoto> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<DIDPhoto> deletionAdapter;

    /**
     * One compiled DELETE reused across deleteByPath calls; each call takes it with acquire() and
     * must hand it back with release().
     */
    private final SharedSQLiteStatement deleteByPathStatement;

    public DidPhotoDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DIDPhoto>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE: a new row that clashes with an existing one on a unique or primary
                // key removes the old row first, so inserting the same record again refreshes it
                // instead of throwing.
                return "INSERT OR REPLACE INTO `didRecentPhoto` (`name`,`path`,`time`,`width`,`height`,`size`,`duration`,`type`,`dbUpdateTime`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DIDPhoto value) {
                if (value.getName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getName());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPath());
                }
                stmt.bindLong(3, value.getTime());
                stmt.bindLong(4, value.getWidth());
                stmt.bindLong(5, value.getHeight());
                stmt.bindLong(6, value.getSize());
                stmt.bindLong(7, value.getDuration());
                if (value.getType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getType());
                }
                // getAll sorts on the value bound here, so the list order reflects whatever
                // dbUpdateTime the entity carries when it is inserted.
                stmt.bindLong(9, value.getDbUpdateTime());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DIDPhoto>(database) {
            @Override
            public String createQuery() {
                // Only path is bound; other fields of the passed DIDPhoto play no part, and a null
                // path deletes nothing because `path = NULL` never matches.
                return "DELETE FROM `didRecentPhoto` WHERE `path` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DIDPhoto value) {
                if (value.getPath() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPath());
                }
            }
        };
        this.deleteByPathStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // SQLite table names are case-insensitive, so this lower-case name targets the
                // same didRecentPhoto table as the other statements.
                final String query = "DELETE FROM didrecentphoto WHERE path = ?";
                return query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Same effect as delete(DIDPhoto) for callers that only know the path; a path with no row
     * deletes nothing and raises no error.
     */
    @Override
    public void deleteByPath(String path) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByPathStatement.acquire();
        // The parameter is bound before the transaction opens; a null path binds NULL and so
        // deletes nothing.
        if (path == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, path);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction and inside the finally, so the shared statement is
            // returned even when the delete throws.
            this.deleteByPathStatement.release(_stmt);
        }
    }

    @Override
    public void delete(DIDPhoto entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts one entity per call, each in its own transaction, which commits only if the insert
     * didn't throw.
     */
    @Override
    public void insert(DIDPhoto entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<DIDPhoto> getAll() {
        // Highest dbUpdateTime first: rows stamped 50, 90 and 70 come back as 90, 70, 50; an empty
        // table gives an empty list.
        final String sql = "SELECT * FROM didrecentphoto Order by dbUpdateTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDbUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dbUpdateTime");
            final List<DIDPhoto> _result = new ArrayList<DIDPhoto>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DIDPhoto _item;
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                // The constructor takes eight fields; dbUpdateTime is read next and applied
                // through its setter, so the stored value replaces whatever the constructor left
                // there.
                _item = new DIDPhoto(_tmpName, _tmpPath, _tmpTime, _tmpWidth, _tmpHeight, _tmpSize, _tmpDuration, _tmpType);
                final long _tmpDbUpdateTime;
                _tmpDbUpdateTime = _cursor.getLong(_cursorIndexOfDbUpdateTime);
                _item.setDbUpdateTime(_tmpDbUpdateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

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

import u1.b_2;
import u1.c_2;
import v1.k_2;

/**
 * Room DAO for the `didRecentPhoto` table. Writes use the same d(), e(), try { work; C() } finally
 * { i() } order as the `did` DAO.
 */
public final class DidPhotoDao_Impl implements PhotoDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<DIDPhoto> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<DIDPhoto> deletionAdapter;

    private final SharedSQLiteStatement deleteByPathStatement;

    public DidPhotoDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DIDPhoto>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a conflicting insert delete the old row and write the new one
                // instead of failing. Re-inserting an existing photo therefore overwrites it,
                // including dbUpdateTime.
                return "INSERT OR REPLACE INTO `didRecentPhoto` (`name`,`path`,`time`,`width`,`height`,`size`,`duration`,`type`,`dbUpdateTime`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(k_2 stmt, DIDPhoto value) {
                if (value.getName() == null) {
                    stmt.r0(1);
                } else {
                    stmt.X(1, value.getName());
                }
                if (value.getPath() == null) {
                    stmt.r0(2);
                } else {
                    stmt.X(2, value.getPath());
                }
                // Positions 3 to 7 and 9 are primitives and are written without a null check. Only
                // name, path and type can be null.
                stmt.i0(3, value.getTime());
                stmt.i0(4, value.getWidth());
                stmt.i0(5, value.getHeight());
                stmt.i0(6, value.getSize());
                stmt.i0(7, value.getDuration());
                if (value.getType() == null) {
                    stmt.r0(8);
                } else {
                    stmt.X(8, value.getType());
                }
                stmt.i0(9, value.getDbUpdateTime());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DIDPhoto>(database) {
            @Override
            public String createQuery() {
                // The match is on path alone, so two DIDPhoto objects with the same path delete
                // the same rows.
                return "DELETE FROM `didRecentPhoto` WHERE `path` = ?";
            }

            @Override
            public void bind(k_2 stmt, DIDPhoto value) {
                if (value.getPath() == null) {
                    stmt.r0(1);
                } else {
                    stmt.X(1, value.getPath());
                }
            }
        };
        this.deleteByPathStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // SQLite table names are case-insensitive, so `didrecentphoto` names the same
                // table as `didRecentPhoto` in the other queries.
                final String query = "DELETE FROM didrecentphoto WHERE path = ?";
                return query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteByPath(String path) {
        this.database.d();
        // The shared statement is acquired and bound before e(), but it is only handed back in the
        // finally block below.
        final k_2 _stmt = this.deleteByPathStatement.acquire();
        if (path == null) {
            _stmt.r0(1);
        } else {
            _stmt.X(1, path);
        }
        this.database.e();
        try {
            _stmt.l();
            this.database.C();
        } finally {
            this.database.i();
            // The release pairs with the acquire above and runs even when l() throws, so the
            // shared statement can be handed out again.
            this.deleteByPathStatement.release(_stmt);
        }
    }

    @Override
    public void delete(DIDPhoto entity) {
        this.database.d();
        this.database.e();
        try {
            this.deletionAdapter.a(entity);
            this.database.C();
        } finally {
            this.database.i();
        }
    }

    @Override
    public void insert(DIDPhoto entity) {
        this.database.d();
        this.database.e();
        try {
            this.insertionAdapter.insert(entity);
            this.database.C();
        } finally {
            this.database.i();
        }
    }

    @Override
    public List<DIDPhoto> getAll() {
        // Rows come back most recently written first, by dbUpdateTime. Because OR REPLACE rewrites
        // the whole row, re-inserting a photo with a newer dbUpdateTime moves it to the top.
        final String sql = "SELECT * FROM didrecentphoto Order by dbUpdateTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.d(sql, 0);
        this.database.d();
        final Cursor _cursor = c_2.b(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfName = b_2.e(_cursor, "name");
            final int _cursorIndexOfPath = b_2.e(_cursor, "path");
            final int _cursorIndexOfTime = b_2.e(_cursor, "time");
            final int _cursorIndexOfWidth = b_2.e(_cursor, "width");
            final int _cursorIndexOfHeight = b_2.e(_cursor, "height");
            final int _cursorIndexOfSize = b_2.e(_cursor, "size");
            final int _cursorIndexOfDuration = b_2.e(_cursor, "duration");
            final int _cursorIndexOfType = b_2.e(_cursor, "type");
            final int _cursorIndexOfDbUpdateTime = b_2.e(_cursor, "dbUpdateTime");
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
                // dbUpdateTime is not a constructor parameter. It is set on the built object
                // afterwards, so it must be applied before the item is added.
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

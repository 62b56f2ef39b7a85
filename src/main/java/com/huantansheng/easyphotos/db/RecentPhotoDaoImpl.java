/*
 * Stores and reads recent photos in the recentPhoto table through Room's runtime classes. The
 * three write paths use statements that the constructor sets up once, and each runs inside a
 * transaction on the given RoomDatabase. Reads go through a pooled RoomSQLiteQuery, and the cursor
 * rows are mapped back into Photo objects. Inserts replace rows by path, so saving a photo again
 * refreshes its row, and getAll lists the rows newest dbUpdateTime first. Every method blocks the
 * calling thread.
 */
package com.huantansheng.easyphotos.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecentPhotoDao over the recentPhoto table of UserDatabase_Impl (in the form Room's compiler
 * writes it; no annotation processor runs in this build). Photo.uri is not stored.
 */
public final class RecentPhotoDaoImpl implements RecentPhotoDao {
    /**
     * Database that every statement is compiled against and whose transactions wrap each write.
     */
    private final RoomDatabase __db;

    /**
     * Upsert of a whole Photo, reused across calls rather than recompiled.
     */
    private final EntityInsertionAdapter<Photo> __insertionAdapterOfPhoto;

    private final EntityDeletionOrUpdateAdapter<Photo> __deletionAdapterOfPhoto;

    /**
     * Table-wide delete; deleteAll's acquire/release pair hands the compiled statement back for
     * reuse.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public RecentPhotoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPhoto = new EntityInsertionAdapter<Photo>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE turns a second insert of the same path (the primary key) into an
                // overwrite. For example, saving a path with dbUpdateTime 200 over a row holding
                // 100 leaves one row with 200.
                return "INSERT OR REPLACE INTO `recentPhoto` (`name`,`path`,`time`,`width`,`height`,`size`,`duration`,`type`,`dbUpdateTime`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Photo value) {
                // Indexes are 1-based and follow the column list of the query. Photo declares
                // name, path and type @NonNull, so they are bound without a null check.
                stmt.bindString(1, value.name);
                stmt.bindString(2, value.path);
                stmt.bindLong(3, value.time);
                stmt.bindLong(4, value.width);
                stmt.bindLong(5, value.height);
                stmt.bindLong(6, value.size);
                stmt.bindLong(7, value.duration);
                stmt.bindString(8, value.type);
                stmt.bindLong(9, value.dbUpdateTime);
            }
        };
        this.__deletionAdapterOfPhoto = new EntityDeletionOrUpdateAdapter<Photo>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched on path alone, so only the argument's path matters.
                return "DELETE FROM `recentPhoto` WHERE `path` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Photo value) {
                stmt.bindString(1, value.path);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM recentPhoto";
            }
        };
    }

    @Override
    public void insert(final Photo photo) {
        // Room rejects a blocking call made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPhoto.insert(photo);
            // Marking success before endTransaction commits the insert. If insert throws, the
            // finally ends the transaction without success and it rolls back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final Photo photo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the path and runs the delete; a path with no row changes nothing.
            __deletionAdapterOfPhoto.handle(photo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction so that the release in the finally always pairs with it,
        // even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hands the statement back so the next deleteAll can reuse it.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<Photo> getAll() {
        // Newest first: a row with dbUpdateTime 300 comes before one with 100.
        final String _sql = "SELECT * FROM recentPhoto Order by dbUpdateTime DESC";
        // Taken from Room's query pool with zero bound arguments and returned to it in the
        // finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory, and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name, so the order of SELECT * does not matter; a missing
            // column throws.
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDbUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dbUpdateTime");
            // Sized to the row count; an empty table gives an empty list.
            final List<Photo> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // uri is not a column, so rows come back with uri null and selected false, and
                // Photo.getIcon falls back to path.
                final Photo _item = new Photo(
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getString(_cursorIndexOfPath),
                        _cursor.getLong(_cursorIndexOfTime),
                        _cursor.getInt(_cursorIndexOfWidth),
                        _cursor.getInt(_cursorIndexOfHeight),
                        _cursor.getLong(_cursorIndexOfSize),
                        _cursor.getLong(_cursorIndexOfDuration),
                        _cursor.getString(_cursorIndexOfType));
                // Not a constructor parameter, so it is set after construction.
                _item.dbUpdateTime = _cursor.getLong(_cursorIndexOfDbUpdateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to the pool even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty because every column is a String or a number, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

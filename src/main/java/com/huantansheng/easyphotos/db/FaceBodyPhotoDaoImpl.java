/*
 * Implements FaceBodyDao's suspend operations on the FaceBodyPhoto table. Each method wraps its
 * SQL in a Callable and passes it to CoroutinesRoom.execute: writes run inside an explicit
 * transaction, and reads run with a cancellation signal. The constructor builds the insertion
 * adapter and three shared delete statements once. Every write then acquires its statement, binds
 * the parameters, executes it and releases it in finally, so later calls can reuse the statement.
 * Rows map to FaceBodyPhoto by column name, with the two flags stored as 0 or 1. count and
 * deleteOverLimit let the table be measured and trimmed to its newest rows.
 */
package com.huantansheng.easyphotos.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * FaceBodyDao over the FaceBodyPhoto table of UserDatabase_Impl (in the form Room's compiler
 * writes it; no annotation processor runs in this build).
 */
public final class FaceBodyPhotoDaoImpl implements FaceBodyDao {
    /**
     * The database every statement and query in this class runs against.
     */
    private final RoomDatabase __db;

    /**
     * Turns each FaceBodyPhoto into one bound INSERT; it is reused across insertAll calls.
     */
    private final EntityInsertionAdapter<FaceBodyPhoto> __insertionAdapterOfFaceBodyPhoto;

    /**
     * These shared statements are compiled lazily by Room and reused, so each acquire must be
     * matched by a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByFilePath;

    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteOverLimit;

    public FaceBodyPhotoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFaceBodyPhoto = new EntityInsertionAdapter<FaceBodyPhoto>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT: a constraint violation throws. Inside insertAll's transaction, the
                // whole batch is then rolled back instead of partly stored.
                return "INSERT OR ABORT INTO `FaceBodyPhoto` (`filePath`,`fileUpdateTime`,`dbUpdateTime`,`haveFace`,`haveBody`,`width`,`height`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FaceBodyPhoto value) {
                // Bind positions 1 to 7 must follow the column order in the INSERT text above.
                stmt.bindString(1, value.getFilePath());
                stmt.bindLong(2, value.getFileUpdateTime());
                stmt.bindLong(3, value.getDbUpdateTime());
                // Booleans are stored as 1 or 0; findByFilePath turns them back with != 0.
                stmt.bindLong(4, value.getHaveFace() ? 1 : 0);
                stmt.bindLong(5, value.getHaveBody() ? 1 : 0);
                stmt.bindLong(6, value.getWidth());
                stmt.bindLong(7, value.getHeight());
            }
        };
        this.__preparedStmtOfDeleteByFilePath = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM FaceBodyPhoto WHERE filePath = ?";
            }
        };
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM FaceBodyPhoto";
            }
        };
        this.__preparedStmtOfDeleteOverLimit = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Keeps only the newest rows by dbUpdateTime. With 5 rows and limit 3, the
                // subquery selects the 3 newest paths and the other 2 rows are deleted. With limit
                // 0, every row is deleted, and a negative limit means no bound in SQLite, so
                // nothing is deleted. When several rows share the same dbUpdateTime at the
                // cut-off, which of them survive is not defined.
                return "DELETE FROM FaceBodyPhoto WHERE filePath NOT IN (SELECT filePath FROM FaceBodyPhoto ORDER BY dbUpdateTime DESC LIMIT ?)";
            }
        };
    }

    @Override
    public Object insertAll(final FaceBodyPhoto[] faceBodyPhoto, final Continuation<? super Unit> $completion) {
        // The true flag runs the Callable as a transaction through Room's transaction executor;
        // the returned Object is the suspend result.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // If insert throws, endTransaction runs without setTransactionSuccessful, so none
                // of the array is committed.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfFaceBodyPhoto.insert(faceBodyPhoto);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteByFilePath(final String filePath, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is acquired before the transaction and released in finally after
                // it ends, so it returns to reuse even when the delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFilePath.acquire();
                _stmt.bindString(1, filePath);
                __db.beginTransaction();
                try {
                    // A path with no matching row is not an error; zero rows are deleted.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteByFilePath.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object clearAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Removes every row; no parameter needs binding.
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfClearAll.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteOverLimit(final int limit, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOverLimit.acquire();
                // limit is widened to a long for SQLite; see the query above for how its value
                // selects the rows kept.
                _stmt.bindLong(1, limit);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteOverLimit.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object findByFilePath(final String filePath, final Continuation<? super FaceBodyPhoto> $completion) {
        final String _sql = "SELECT * FROM FaceBodyPhoto WHERE filePath = ?";
        // One argument slot for the path; the pooled query is released in finally after the cursor
        // closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, filePath);
        // Cancelling the calling coroutine triggers this signal and aborts the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false: a single SELECT needs no explicit transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FaceBodyPhoto>() {
            @Override
            public FaceBodyPhoto call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are looked up by name, and a missing column throws instead of
                    // reading the wrong one.
                    final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
                    final int _cursorIndexOfFileUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUpdateTime");
                    final int _cursorIndexOfDbUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dbUpdateTime");
                    final int _cursorIndexOfHaveFace = CursorUtil.getColumnIndexOrThrow(_cursor, "haveFace");
                    final int _cursorIndexOfHaveBody = CursorUtil.getColumnIndexOrThrow(_cursor, "haveBody");
                    final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
                    final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                    final FaceBodyPhoto _result;
                    // Only the first row is read, so a duplicate path yields just one photo; no
                    // match returns null.
                    if (_cursor.moveToFirst()) {
                        _result = new FaceBodyPhoto(
                                _cursor.getString(_cursorIndexOfFilePath),
                                _cursor.getLong(_cursorIndexOfFileUpdateTime),
                                _cursor.getLong(_cursorIndexOfDbUpdateTime),
                                _cursor.getInt(_cursorIndexOfHaveFace) != 0,
                                _cursor.getInt(_cursorIndexOfHaveBody) != 0,
                                _cursor.getInt(_cursorIndexOfWidth),
                                _cursor.getInt(_cursorIndexOfHeight));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object count(final Continuation<? super Integer> $completion) {
        // count(*) without GROUP BY always yields exactly one non-null row, for example 0 on an
        // empty table.
        final String _sql = "select count(*) from FaceBodyPhoto";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        _result = _cursor.isNull(0) ? null : _cursor.getInt(0);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * This DAO uses no type converters, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

/*
 * Maps DIDEntity objects to and from the did table through Room, implementing UserDao with
 * blocking calls. Writes go through three statement adapters that the constructor builds once and
 * every call reuses: insert and delete take any number of entities, update takes one, and each
 * call runs in its own transaction that commits only if every row succeeds. Reads borrow a pooled
 * query, open a cursor, resolve each column index by name and copy every row field by field into a
 * new DIDEntity, always closing the cursor and releasing the query afterwards. businessId is the
 * column that delete, update and the single-row lookup match on.
 */
package app.did.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.evvozo.facee.did.db.model.DIDEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Holds one RoomDatabase and the statement objects prepared against it, so one instance should
 * live as long as that database and be shared rather than rebuilt per call.
 */
public final class DidEntityDao_Impl implements UserDao {
    /**
     * Supplies the transactions and the cursor queries for every method here; the adapters below
     * are bound to this same database.
     */
    private final RoomDatabase database;

    /**
     * Reused by each insert call; it binds 16 parameters in the order of the column list in its
     * INSERT text.
     */
    private final EntityInsertionAdapter<DIDEntity> insertionAdapter;

    /**
     * Matches rows by businessId only, so every other field of the entity passed to delete has no
     * effect on which row goes.
     */
    private final EntityDeletionOrUpdateAdapter<DIDEntity> deletionAdapter;

    /**
     * Rewrites all 16 columns of the row whose businessId equals the entity's own.
     */
    private final EntityDeletionOrUpdateAdapter<DIDEntity> updateAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * No SQL runs here; each adapter only supplies its SQL text and a bind routine, and Room
     * compiles the statement when the adapter is first used.
     */
    public DidEntityDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DIDEntity>(database) {
            @Override
            public String createQuery() {
                // OR ABORT: if the new row clashes with an existing row on a unique or primary
                // key, SQLite raises a constraint error instead of overwriting, and the error
                // escapes through insert() below.
                return "INSERT OR ABORT INTO `did` (`businessId`,`fileUrl`,`status`,`createdTime`,`oriFileUrl`,`text`,`voiceId`,`voiceStyle`,`language`,`errorCode`,`maxTextLength`,`width`,`height`,`price`,`from`,`makeTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DIDEntity value) {
                if (value.getBusinessId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getBusinessId());
                }
                if (value.getFileUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFileUrl());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getStatus());
                }
                // createdTime and the four numeric fields further down go through bindLong with no
                // null branch; an int width of 1080, for example, is stored as the integer 1080.
                stmt.bindLong(4, value.getCreatedTime());
                if (value.getOriFileUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getOriFileUrl());
                }
                if (value.getText() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getText());
                }
                if (value.getVoiceId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getVoiceId());
                }
                if (value.getVoiceStyle() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getVoiceStyle());
                }
                if (value.getLanguage() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLanguage());
                }
                // These four numbers are written as longs but the read methods below take them
                // back with getInt, so their stored values are expected to fit in an int.
                stmt.bindLong(10, value.getErrorCode());
                stmt.bindLong(11, value.getMaxTextLength());
                stmt.bindLong(12, value.getWidth());
                stmt.bindLong(13, value.getHeight());
                if (value.getPrice() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getPrice());
                }
                if (value.getFrom() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getFrom());
                }
                if (value.getMakeTime() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getMakeTime());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DIDEntity>(database) {
            @Override
            public String createQuery() {
                // A null businessId binds NULL, and `businessId = NULL` is never true in SQL, so
                // an entity without a key deletes nothing and raises no error.
                return "DELETE FROM `did` WHERE `businessId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DIDEntity value) {
                if (value.getBusinessId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getBusinessId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DIDEntity>(database) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 16 carry the new values in the same column order as the
                // insert, and 17 selects the row. Both 1 and 17 are bound from getBusinessId(), so
                // an update can never change a row's key; an entity whose businessId is not in the
                // table updates zero rows without failing.
                return "UPDATE OR ABORT `did` SET `businessId` = ?,`fileUrl` = ?,`status` = ?,`createdTime` = ?,`oriFileUrl` = ?,`text` = ?,`voiceId` = ?,`voiceStyle` = ?,`language` = ?,`errorCode` = ?,`maxTextLength` = ?,`width` = ?,`height` = ?,`price` = ?,`from` = ?,`makeTime` = ? WHERE `businessId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DIDEntity value) {
                // Binds in the same order and with the same null handling as the insertion
                // adapter, so a field added to one must be added to the other at the matching
                // position.
                if (value.getBusinessId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getBusinessId());
                }
                if (value.getFileUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFileUrl());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getStatus());
                }
                stmt.bindLong(4, value.getCreatedTime());
                if (value.getOriFileUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getOriFileUrl());
                }
                if (value.getText() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getText());
                }
                if (value.getVoiceId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getVoiceId());
                }
                if (value.getVoiceStyle() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getVoiceStyle());
                }
                if (value.getLanguage() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLanguage());
                }
                stmt.bindLong(10, value.getErrorCode());
                stmt.bindLong(11, value.getMaxTextLength());
                stmt.bindLong(12, value.getWidth());
                stmt.bindLong(13, value.getHeight());
                if (value.getPrice() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getPrice());
                }
                if (value.getFrom() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getFrom());
                }
                if (value.getMakeTime() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getMakeTime());
                }
                // key for the WHERE clause
                if (value.getBusinessId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getBusinessId());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM did";
                return query;
            }
        };
    }

    /**
     * Returns an empty list: every column maps directly to a SQLite text or integer value, so no
     * type converters are involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * All entities in the varargs array are inserted in one transaction. For insert(a, b) where b
     * clashes with an existing row, the constraint error rolls back a as well, and nothing is
     * written. An empty array commits an empty transaction.
     */
    @Override
    public void insert(DIDEntity... entity) {
        // Room's check that rejects this blocking call when it is made from inside a suspending
        // (coroutine) transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entity);
            // Reached only when every row went in; if the adapter throws, this is skipped and
            // endTransaction rolls the whole batch back.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs on both the normal and the exception path, committing if marked successful and
            // rolling back otherwise, so no transaction is left open.
            this.database.endTransaction();
        }
    }

    /**
     * Nothing is returned, so a caller can't tell whether any row matched; the affected-row count
     * that handle() produces is not passed on.
     */
    @Override
    public void update(DIDEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The entity goes through the 17-parameter statement, inside the same transaction
            // bracket as insert.
            this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Removes each entity's row by businessId inside one transaction. Entities whose key matches
     * no row are passed over without error, and the same entity listed twice deletes its row once
     * while the second pass hits zero rows.
     */
    @Override
    public void delete(DIDEntity... entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple runs the single-parameter DELETE once per element of the array.
            this.deletionAdapter.handleMultiple(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every row, newest createdTime first: rows created at 100, 300 and 200 come back as
     * 300, 200, 100. Rows with equal createdTime have no guaranteed relative order. An empty table
     * gives an empty list, never null.
     */
    @Override
    public List<DIDEntity> getAll() {
        final String sql = "SELECT * FROM did Order by createdTime DESC";
        // Borrows a query object from Room's pool with zero bind arguments; it goes back to the
        // pool through release() in the finally below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotSuspendingTransaction();
        // false and null: the cursor is used as returned, without copying, and no cancellation
        // signal is attached.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Indexes are resolved by name once, before the loop, so the column order of SELECT *
            // doesn't matter; a column absent from the table makes getColumnIndexOrThrow throw
            // rather than letting a wrong field be read.
            final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
            final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
            final int _cursorIndexOfOriFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "oriFileUrl");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfVoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceId");
            final int _cursorIndexOfVoiceStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceStyle");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final int _cursorIndexOfMaxTextLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTextLength");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            final int _cursorIndexOfMakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "makeTime");
            // Sized from the cursor's row count up front, so the list doesn't have to grow while
            // rows are added.
            final List<DIDEntity> _result = new ArrayList<DIDEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DIDEntity _item;
                final String _tmpBusinessId;
                // Each text column is checked with isNull before getString, so a NULL in the table
                // reaches the entity as null.
                if (_cursor.isNull(_cursorIndexOfBusinessId)) {
                    _tmpBusinessId = null;
                } else {
                    _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
                }
                final String _tmpFileUrl;
                if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                    _tmpFileUrl = null;
                } else {
                    _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                }
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                final long _tmpCreatedTime;
                // createdTime and the int columns are read without an isNull check, matching the
                // insert side, which never writes NULL for them.
                _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                final String _tmpOriFileUrl;
                if (_cursor.isNull(_cursorIndexOfOriFileUrl)) {
                    _tmpOriFileUrl = null;
                } else {
                    _tmpOriFileUrl = _cursor.getString(_cursorIndexOfOriFileUrl);
                }
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final String _tmpVoiceId;
                if (_cursor.isNull(_cursorIndexOfVoiceId)) {
                    _tmpVoiceId = null;
                } else {
                    _tmpVoiceId = _cursor.getString(_cursorIndexOfVoiceId);
                }
                final String _tmpVoiceStyle;
                if (_cursor.isNull(_cursorIndexOfVoiceStyle)) {
                    _tmpVoiceStyle = null;
                } else {
                    _tmpVoiceStyle = _cursor.getString(_cursorIndexOfVoiceStyle);
                }
                final String _tmpLanguage;
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                }
                final int _tmpErrorCode;
                _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                final int _tmpMaxTextLength;
                _tmpMaxTextLength = _cursor.getInt(_cursorIndexOfMaxTextLength);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                final String _tmpPrice;
                if (_cursor.isNull(_cursorIndexOfPrice)) {
                    _tmpPrice = null;
                } else {
                    _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                }
                final String _tmpFrom;
                if (_cursor.isNull(_cursorIndexOfFrom)) {
                    _tmpFrom = null;
                } else {
                    _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                }
                final String _tmpMakeTime;
                if (_cursor.isNull(_cursorIndexOfMakeTime)) {
                    _tmpMakeTime = null;
                } else {
                    _tmpMakeTime = _cursor.getString(_cursorIndexOfMakeTime);
                }
                // Arguments must follow the DIDEntity constructor's parameter order; most
                // neighbouring parameters are Strings, so swapping two, such as fileUrl and
                // oriFileUrl, would still compile and silently mix up fields.
                _item = new DIDEntity(_tmpBusinessId, _tmpFileUrl, _tmpStatus, _tmpCreatedTime, _tmpOriFileUrl, _tmpText, _tmpVoiceId, _tmpVoiceStyle, _tmpLanguage, _tmpErrorCode, _tmpMaxTextLength, _tmpWidth, _tmpHeight, _tmpPrice, _tmpFrom, _tmpMakeTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs whether the mapping finished or threw: the cursor is closed first, then the
            // pooled query is returned, so neither leaks.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same row mapping and order as getAll, limited to rows whose status equals the argument
     * exactly. A null argument binds NULL, and `status = NULL` matches nothing, so it returns an
     * empty list, not the rows whose status is NULL.
     */
    @Override
    public List<DIDEntity> getByStatus(String status) {
        final String sql = "SELECT * FROM did WHERE status = ? Order by createdTime DESC";
        // One bind slot, for the status placeholder; it is filled before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        if (status == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, status);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
            final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
            final int _cursorIndexOfOriFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "oriFileUrl");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfVoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceId");
            final int _cursorIndexOfVoiceStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceStyle");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final int _cursorIndexOfMaxTextLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTextLength");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            final int _cursorIndexOfMakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "makeTime");
            final List<DIDEntity> _result = new ArrayList<DIDEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DIDEntity _item;
                final String _tmpBusinessId;
                if (_cursor.isNull(_cursorIndexOfBusinessId)) {
                    _tmpBusinessId = null;
                } else {
                    _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
                }
                final String _tmpFileUrl;
                if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                    _tmpFileUrl = null;
                } else {
                    _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                }
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                final long _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                final String _tmpOriFileUrl;
                if (_cursor.isNull(_cursorIndexOfOriFileUrl)) {
                    _tmpOriFileUrl = null;
                } else {
                    _tmpOriFileUrl = _cursor.getString(_cursorIndexOfOriFileUrl);
                }
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final String _tmpVoiceId;
                if (_cursor.isNull(_cursorIndexOfVoiceId)) {
                    _tmpVoiceId = null;
                } else {
                    _tmpVoiceId = _cursor.getString(_cursorIndexOfVoiceId);
                }
                final String _tmpVoiceStyle;
                if (_cursor.isNull(_cursorIndexOfVoiceStyle)) {
                    _tmpVoiceStyle = null;
                } else {
                    _tmpVoiceStyle = _cursor.getString(_cursorIndexOfVoiceStyle);
                }
                final String _tmpLanguage;
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                }
                final int _tmpErrorCode;
                _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                final int _tmpMaxTextLength;
                _tmpMaxTextLength = _cursor.getInt(_cursorIndexOfMaxTextLength);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                final String _tmpPrice;
                if (_cursor.isNull(_cursorIndexOfPrice)) {
                    _tmpPrice = null;
                } else {
                    _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                }
                final String _tmpFrom;
                if (_cursor.isNull(_cursorIndexOfFrom)) {
                    _tmpFrom = null;
                } else {
                    _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                }
                final String _tmpMakeTime;
                if (_cursor.isNull(_cursorIndexOfMakeTime)) {
                    _tmpMakeTime = null;
                } else {
                    _tmpMakeTime = _cursor.getString(_cursorIndexOfMakeTime);
                }
                _item = new DIDEntity(_tmpBusinessId, _tmpFileUrl, _tmpStatus, _tmpCreatedTime, _tmpOriFileUrl, _tmpText, _tmpVoiceId, _tmpVoiceStyle, _tmpLanguage, _tmpErrorCode, _tmpMaxTextLength, _tmpWidth, _tmpHeight, _tmpPrice, _tmpFrom, _tmpMakeTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the row with this businessId, or null when there is none. A null argument also
     * yields null because `businessId = NULL` never matches.
     */
    @Override
    public DIDEntity getByBusinessId(String businessId) {
        final String sql = "SELECT * FROM did WHERE businessId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        if (businessId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, businessId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
            final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
            final int _cursorIndexOfOriFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "oriFileUrl");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfVoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceId");
            final int _cursorIndexOfVoiceStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceStyle");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final int _cursorIndexOfMaxTextLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTextLength");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            final int _cursorIndexOfMakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "makeTime");
            final DIDEntity _result;
            // Only the first row is read; if more than one row had this businessId, the others
            // would be ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpBusinessId;
                if (_cursor.isNull(_cursorIndexOfBusinessId)) {
                    _tmpBusinessId = null;
                } else {
                    _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
                }
                final String _tmpFileUrl;
                if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                    _tmpFileUrl = null;
                } else {
                    _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                }
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                final long _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                final String _tmpOriFileUrl;
                if (_cursor.isNull(_cursorIndexOfOriFileUrl)) {
                    _tmpOriFileUrl = null;
                } else {
                    _tmpOriFileUrl = _cursor.getString(_cursorIndexOfOriFileUrl);
                }
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final String _tmpVoiceId;
                if (_cursor.isNull(_cursorIndexOfVoiceId)) {
                    _tmpVoiceId = null;
                } else {
                    _tmpVoiceId = _cursor.getString(_cursorIndexOfVoiceId);
                }
                final String _tmpVoiceStyle;
                if (_cursor.isNull(_cursorIndexOfVoiceStyle)) {
                    _tmpVoiceStyle = null;
                } else {
                    _tmpVoiceStyle = _cursor.getString(_cursorIndexOfVoiceStyle);
                }
                final String _tmpLanguage;
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                }
                final int _tmpErrorCode;
                _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                final int _tmpMaxTextLength;
                _tmpMaxTextLength = _cursor.getInt(_cursorIndexOfMaxTextLength);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                final String _tmpPrice;
                if (_cursor.isNull(_cursorIndexOfPrice)) {
                    _tmpPrice = null;
                } else {
                    _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                }
                final String _tmpFrom;
                if (_cursor.isNull(_cursorIndexOfFrom)) {
                    _tmpFrom = null;
                } else {
                    _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                }
                final String _tmpMakeTime;
                if (_cursor.isNull(_cursorIndexOfMakeTime)) {
                    _tmpMakeTime = null;
                } else {
                    _tmpMakeTime = _cursor.getString(_cursorIndexOfMakeTime);
                }
                _result = new DIDEntity(_tmpBusinessId, _tmpFileUrl, _tmpStatus, _tmpCreatedTime, _tmpOriFileUrl, _tmpText, _tmpVoiceId, _tmpVoiceStyle, _tmpLanguage, _tmpErrorCode, _tmpMaxTextLength, _tmpWidth, _tmpHeight, _tmpPrice, _tmpFrom, _tmpMakeTime);
            } else {
                // With no matching row the caller gets null, not an entity with empty fields, so
                // callers must check for it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

/*
 * Maps XytInfo objects to rows of the xyt_info_v2 table. Each Column constant gives a column name
 * and its position in the row. createTable builds the schema from those constants, toContentValues
 * writes by name, and fromCursor reads by position. Rows are deleted by their id.
 */
package com.dordeno.mobile.component.template.cache.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dordeno.mobile.component.template.model.XytInfo;

public class XytInfoDao extends BaseDao<XytInfo> {
    static final String TABLE_NAME = "xyt_info_v2";

    /**
     * Indexes must follow the column order in createTable, because fromCursor reads by position
     * from queryAll's select-all cursor. A new column needs the next index, a place at the end of
     * createTable, an upgrade step in XytDbHelper, and handling in both mapping methods.
     */
    public static final Column ID = new Column(0, Long.class, true, "id");
    public static final Column XYT_ZIP_ID = new Column(1, String.class, false, "xytZipId");
    public static final Column TTID_LONG = new Column(2, long.class, false, "ttidLong");
    public static final Column TTID_HEX_STR = new Column(3, String.class, false, "ttidHexStr");
    public static final Column TEMPLATE_TYPE = new Column(4, int.class, false, "templateType");
    public static final Column FILE_PATH = new Column(5, String.class, false, "filePath");
    public static final Column FILE_NAME = new Column(6, String.class, false, "fileName");
    public static final Column EXTRA_INFO = new Column(7, String.class, false, "extraInfo");
    public static final Column TITLE = new Column(8, String.class, false, "title");
    public static final Column FROM_TYPE = new Column(9, int.class, false, "fromType");
    public static final Column CATEGORY_ID = new Column(10, int.class, false, "catagoryID");
    public static final Column VERSION = new Column(11, int.class, false, "version");
    public static final Column LAYOUT_FLAG = new Column(12, int.class, false, "layoutFlag");
    public static final Column STREAM_WIDTH = new Column(13, int.class, false, "streamWidth");
    public static final Column STREAM_HEIGHT = new Column(14, int.class, false, "streamHeight");
    public static final Column CREATE_TIME = new Column(15, long.class, false, "createTime");
    public static final Column SUB_PASTER_ID = new Column(16, String.class, false, "subPasterId");
    public static final Column NEED_DOWNLOAD = new Column(17, boolean.class, false, "needDownload");
    public static final Column CONFIGURE_COUNT = new Column(18, int.class, false, "configureCount");
    /**
     * The version 4 upgrade appends this column last, so index 19 holds for upgraded tables and
     * for new ones alike.
     */
    public static final Column TEMPLATE_DEFAULT = new Column(19, boolean.class, false, "templateDefault");

    public static void createTable(SQLiteDatabase db) {
        // Closes the quoted column name, declares it INTEGER NOT NULL, and opens the next quote.
        // For example, ttidLong followed by this gives "ttidLong" INTEGER NOT NULL ," and then the
        // next name. Booleans are stored this way too.
        String constraint = "\" INTEGER NOT NULL ,\"";
        // IF NOT EXISTS makes a repeat call do nothing, so an existing table and its rows are
        // kept.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS " +
                        "\"" + TABLE_NAME + "\" (\"" +
                        ID.columnName + "\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"" +
                        XYT_ZIP_ID.columnName + "\" TEXT,\"" +
                        TTID_LONG.columnName + constraint +
                        TTID_HEX_STR.columnName + "\" TEXT,\"" +
                        TEMPLATE_TYPE.columnName + constraint +
                        FILE_PATH.columnName + "\" TEXT,\"" +
                        FILE_NAME.columnName + "\" TEXT,\"" +
                        EXTRA_INFO.columnName + "\" TEXT,\"" +
                        TITLE.columnName + "\" TEXT,\"" +
                        FROM_TYPE.columnName + constraint +
                        CATEGORY_ID.columnName + constraint +
                        VERSION.columnName + constraint +
                        LAYOUT_FLAG.columnName + constraint +
                        STREAM_WIDTH.columnName + constraint +
                        STREAM_HEIGHT.columnName + constraint +
                        CREATE_TIME.columnName + constraint +
                        SUB_PASTER_ID.columnName + "\" TEXT,\"" +
                        NEED_DOWNLOAD.columnName + constraint +
                        CONFIGURE_COUNT.columnName + constraint +
                        TEMPLATE_DEFAULT.columnName + "\" INTEGER NOT NULL );");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS \"" + TABLE_NAME + "\"");
    }

    @Override
    public ContentValues toContentValues(XytInfo info) {
        ContentValues value = new ContentValues();
        // With a null or 0 id, the column is left out and SQLite assigns a new autoincrement id.
        // With a real id, replace overwrites that row.
        if (info.id != null && info.id != 0) {
            value.put(ID.columnName, info.id);
        }
        // Null text fields are left out and the column ends up NULL. Because replace deletes the
        // old row before inserting, an omitted field does not keep its earlier stored value.
        if (info.xytZipttId != null) {
            value.put(XYT_ZIP_ID.columnName, info.xytZipttId);
        }

        // Primitive fields are always written, which satisfies the NOT NULL columns.
        value.put(TTID_LONG.columnName, info.ttidLong);
        if (info.ttidHexStr != null) {
            value.put(TTID_HEX_STR.columnName, info.ttidHexStr);
        }
        value.put(TEMPLATE_TYPE.columnName, info.templateType);
        if (info.filePath != null) {
            value.put(FILE_PATH.columnName, info.filePath);
        }
        if (info.fileName != null) {
            value.put(FILE_NAME.columnName, info.fileName);
        }
        if (info.extraInfo != null) {
            value.put(EXTRA_INFO.columnName, info.extraInfo);
        }
        // The title is written through getSourceTitle, the counterpart of setSourceTitle in
        // fromCursor.
        if (info.getSourceTitle() != null) {
            value.put(TITLE.columnName, info.getSourceTitle());
        }
        value.put(FROM_TYPE.columnName, info.fromType);
        value.put(CATEGORY_ID.columnName, info.catagoryID);
        value.put(VERSION.columnName, info.version);
        value.put(LAYOUT_FLAG.columnName, info.layoutFlag);
        value.put(STREAM_WIDTH.columnName, info.streamWidth);
        value.put(STREAM_HEIGHT.columnName, info.streamHeight);
        value.put(CREATE_TIME.columnName, info.createTime);
        if (info.subPasterId != null) {
            value.put(SUB_PASTER_ID.columnName, info.subPasterId);
        }
        // Booleans are stored as 1 or 0. fromCursor treats any nonzero value as true.
        value.put(NEED_DOWNLOAD.columnName, info.needDownload ? 1 : 0);
        value.put(CONFIGURE_COUNT.columnName, info.configureCount);
        value.put(TEMPLATE_DEFAULT.columnName, info.templateDefault ? 1 : 0);
        return value;
    }


    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void delete(XytInfo value) {
        String whereClause = ID.columnName + "=?";
        // The id is bound as a string. The column's INTEGER affinity lets SQLite compare it with
        // the stored number.
        String[] whereArgs = {"" + value.getId()};
        db.delete(TABLE_NAME, whereClause, whereArgs);
    }

    @Override
    public XytInfo fromCursor(Cursor cursor) {
        XytInfo info = new XytInfo();
        info.setId(cursor.isNull(ID.index) ? null : cursor.getLong(ID.index));
        info.setXytZipttId(cursor.isNull(XYT_ZIP_ID.index) ? null :
                cursor.getString(XYT_ZIP_ID.index)
        );
        // NOT NULL numeric columns are read directly with no null check. long fields use getLong
        // and int fields use getInt.
        info.setTtidLong(cursor.getLong(TTID_LONG.index));
        info.setTtidHexStr(cursor.isNull(TTID_HEX_STR.index) ? null :
                cursor.getString(TTID_HEX_STR.index)
        );
        info.setTemplateType(cursor.getInt(TEMPLATE_TYPE.index));
        info.setFilePath(cursor.isNull((FILE_PATH.index)) ? null :
                cursor.getString(FILE_PATH.index)
        );
        info.setFileName(cursor.isNull((FILE_NAME.index)) ? null :
                cursor.getString(FILE_NAME.index)
        );
        info.setExtraInfo(cursor.isNull((EXTRA_INFO.index)) ? null :
                cursor.getString(EXTRA_INFO.index)
        );
        info.setSourceTitle(cursor.isNull((TITLE.index)) ? null :
                cursor.getString(TITLE.index)
        );
        info.setFromType(cursor.getInt(FROM_TYPE.index));
        info.setCatagoryID(cursor.getInt(CATEGORY_ID.index));
        info.setVersion(cursor.getInt(VERSION.index));
        info.setLayoutFlag(cursor.getInt(LAYOUT_FLAG.index));
        info.setStreamWidth(cursor.getInt(STREAM_WIDTH.index));
        info.setStreamHeight(cursor.getInt(STREAM_HEIGHT.index));
        info.setCreateTime(cursor.getLong(CREATE_TIME.index));
        info.setSubPasterId(cursor.isNull(SUB_PASTER_ID.index) ? null :
                cursor.getString(SUB_PASTER_ID.index)
        );
        info.setNeedDownload(cursor.getShort(NEED_DOWNLOAD.index) != 0);
        info.setConfigureCount(cursor.getInt(CONFIGURE_COUNT.index));
        // On rows filled in by the version 4 upgrade, the stored default 0 reads back as false.
        info.setTemplateDefault(cursor.getShort(TEMPLATE_DEFAULT.index) != 0);
        return info;
    }
}

/*
 * Opens the version 1 analysis SQLite database and builds its tables through AnalysisTables when
 * the database is first created. Upgrades do nothing. A downgrade drops the tables and creates
 * them again.
 */
package analysis2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import analysis.AnalysisTables;

// SQLiteOpenHelper 的主要功能是数据库的创建和升级，没有数据库会调用 onCreate（），若数据库版本不同则调用 onUpgrade()
class AnalysisDbHelper extends SQLiteOpenHelper {

    private Context context;

    AnalysisDbHelper(Context context) {
        super(context, "kaka_analysis.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // 创建数据表
        AnalysisTables.createTables(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 重建数据表
        AnalysisTables.dropTables(db);
        // Creating the tables must come after dropping them, so that a downgrade still ends with a
        // usable schema; any rows stored before are lost.
        AnalysisTables.createTables(db);
    }
}

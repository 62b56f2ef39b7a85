/*
 * Holds one process-wide AnalysisManager whose init opens the analysis database once and wraps its
 * writable handle in an AnalysisStore. getStore returns null until init has run, so callers must
 * call init with a Context before using the store.
 */
package analysis2;

import android.content.Context;

import analysis.AnalysisStore;

/**
 * 主要是创建分析数据库
 */
public class AnalysisManager {

    private static AnalysisManager instance;

    private volatile boolean initialized;

    private AnalysisDbHelper dbHelper;
    private volatile AnalysisStore store;

    private AnalysisManager() {
    }

    public static synchronized AnalysisManager getInstance() {
        if (instance == null) {
            synchronized (AnalysisManager.class) {
                if (instance == null) {
                    instance = new AnalysisManager();
                }
            }
        }
        return instance;
    }

    public AnalysisStore getStore() {
        return this.store;
    }

    public void init(Context context) {
        if (this.initialized) {
            return;
        }
        // This is double-checked locking. The volatile flag lets repeat calls return without
        // taking the lock, and the second check inside the lock keeps two racing threads from each
        // opening a helper and a store.
        synchronized (AnalysisManager.class) {
            if (this.initialized) {
                return;
            }
            this.dbHelper = new AnalysisDbHelper(context);
            this.store = new AnalysisStore(this.dbHelper.getWritableDatabase());
            this.initialized = true;
        }
    }
}

/*
 * Holds the package's one template cache. init hands the application context to the database
 * helper, then builds an in-memory cache and marks itself done. getCache returns null until init
 * has run.
 */
package com.dordeno.mobile.component.template;

import android.content.Context;

import com.dordeno.mobile.component.template.cache.XytCache;
import com.dordeno.mobile.component.template.cache.db.XytDbHelper;
import com.dordeno.mobile.component.template.cache.memory.XytMemoryCache;

class CacheHolder {
    private XytCache cache;
    private boolean initialized;

    private void createCache() {
        this.cache = new XytMemoryCache();
    }

    XytCache getCache() {
        return this.cache;
    }

    void init(Context context) {
        // Once initialized, later calls return without touching the helper or replacing the cache.
        if (this.initialized) {
            return;
        }
        synchronized (this) {
            XytDbHelper.init(context.getApplicationContext());
            createCache();
            this.initialized = true;
        }
    }
}

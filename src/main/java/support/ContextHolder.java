/*
 * Holds one Context for the whole process: a non-null context is stored as its application context
 * when available, and getContext returns null until then.
 */
package support;

import android.content.Context;

public class ContextHolder {
    private static final ContextHolder instance = new ContextHolder();
    private Context context;

    public static ContextHolder getInstance() {
        return instance;
    }

    public synchronized void setContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public synchronized Context getContext() {
        return context;
    }
}

/*
 * A Runnable whose equality comes from a key supplied by an optional TaskKey: two tasks are equal
 * when their providers return the same non-empty key.
 */
package com.dordeno.mobile.engine.task;

import android.text.TextUtils;

public abstract class KeyedTask implements Runnable {
    private TaskKey keyProvider = null;

    public KeyedTask() {
    }

    public KeyedTask(TaskKey keyProvider) {
        this.keyProvider = keyProvider;
    }

    private String getEqualKey() {
        String key = "";
        if (this.keyProvider != null) {
            String respKey = this.keyProvider.getTaskEqualKey();
            if (respKey != null) {
                key = respKey;
            }
        }

        return key;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof KeyedTask) {
            String equalKey = this.getEqualKey();
            // A missing provider, or a null or empty key, makes the task unequal to everything,
            // itself included; two tasks keyed "a" and "a" match.
            return !TextUtils.isEmpty(equalKey) && equalKey.equals(((KeyedTask) obj).getEqualKey());
        } else {
            return false;
        }
    }
}

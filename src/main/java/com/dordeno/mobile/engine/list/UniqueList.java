/*
 * A copy-on-write list that adds an element only when no equal one is already present, and then
 * calls onAdded.
 */
package com.dordeno.mobile.engine.list;

import java.util.concurrent.CopyOnWriteArrayList;

public class UniqueList<T> extends CopyOnWriteArrayList<T> {

    public UniqueList() {
    }

    public void addUnique(T clip) {
        // The lock makes the contains check and the add one step, so concurrent addUnique callers
        // cannot both add the same element.
        synchronized (this) {
            if (!this.contains(clip)) {
                this.add(clip);
                this.onAdded(clip);
            }
        }

    }

    public void onAdded(T clip) {
        throw null;
    }

    public void removeItem(T o) {
        synchronized (this) {
            this.remove(o);
        }
    }

    public void clearAll() {
        synchronized (this) {
            this.clear();
        }
    }
}

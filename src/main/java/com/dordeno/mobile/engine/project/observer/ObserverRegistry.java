/*
 * Holds observers, skipping one already listed, and passes each operation to all of them in the
 * order they were added.
 */
package com.dordeno.mobile.engine.project.observer;

import com.dordeno.mobile.engine.work.BaseOperate;

import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverRegistry {

    private CopyOnWriteArrayList<BaseObserver> observers = new CopyOnWriteArrayList<>();

    public void clear() {
        if (observers != null) {
            observers.clear();
        }
    }

    public <T extends BaseObserver> void addObserver(T observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void notifyObservers(BaseOperate operate) {
        // The copy-on-write list iterates over a snapshot, so observers added or removed inside
        // onChange only take effect on the next call.
        for (BaseObserver observer : observers) {
            observer.onChange(operate);
        }
    }

    public boolean removeObserver(BaseObserver observer) {
        return observers.remove(observer);
    }
}

package com.dordeno.jallarix.vivaiap.warehouse;

import com.dordeno.jallarix.vivaiap.base.entity.Res;

import java.util.ArrayList;
import java.util.List;

/**
 * A provider's current list of goods or purchases; readers get a copy.
 */
public class ProviderRes<T> {
    private final List<T> items = new ArrayList<>();

    public synchronized List<T> getAll() {
        return new ArrayList<>(items);
    }

    public synchronized void setAll(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public synchronized T get(int index) {
        return items.get(index);
    }

    /** The item whose id is {@code id}, or null. */
    public synchronized T get(String id) {
        for (T item : items) {
            if (item instanceof Res && id != null && id.equals(((Res) item).getId())) {
                return item;
            }
        }
        return null;
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    public synchronized void clear() {
        items.clear();
    }
}

package com.dordeno.mobile.component.valmevik.core;

/**
 * The cloud composite client under the name the app calls it by: its instance is CompositeManager's.
 */
public class ValmeVikClient {
    private ValmeVikClient() {
    }

    public static CompositeManager getInstance() {
        return CompositeManager.getInstance();
    }
}

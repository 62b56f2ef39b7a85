// Stand-in for the hybrid H5 container library (h5api/h5core): not the real SDK.
package com.vivavideo.mobile.h5api.provided;

import java.util.HashMap;
import java.util.Map;

/** Providers by name (the interface's class name). */
public class H5ProviderManager {
    private final Map<String, Object> providers = new HashMap<>();

    public void setProvider(String name, Object provider) {
        providers.put(name, provider);
    }

    public void removeProvider(String name) {
        providers.remove(name);
    }
}

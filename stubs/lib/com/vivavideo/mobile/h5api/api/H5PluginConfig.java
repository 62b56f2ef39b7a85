// Stand-in for the hybrid H5 container library (h5api/h5core): not the real SDK.
package com.vivavideo.mobile.h5api.api;

public class H5PluginConfig {
    public H5Plugin h5Plugin;
}

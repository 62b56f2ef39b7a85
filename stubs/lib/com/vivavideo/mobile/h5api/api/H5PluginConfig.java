// Stand-in for the VivaVideo hybrid H5 container (h5api/h5core): not the real SDK.
package com.vivavideo.mobile.h5api.api;

public class H5PluginConfig {
    public H5Plugin h5Plugin;
}

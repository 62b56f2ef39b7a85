// Stand-in for the hybrid H5 container library (h5api/h5core): not the real SDK.
package com.vivavideo.mobile.h5api.service;

import com.vivavideo.mobile.h5api.api.H5Bundle;
import com.vivavideo.mobile.h5api.api.H5Context;
import com.vivavideo.mobile.h5api.api.H5PluginConfig;
import com.vivavideo.mobile.h5api.provided.H5ProviderManager;

public interface HybridService {
    void startPage(H5Context context, H5Bundle bundle);

    void addPluginConfig(H5PluginConfig config);

    H5ProviderManager getProviderManager();
}

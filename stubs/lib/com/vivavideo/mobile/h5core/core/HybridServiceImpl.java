// Stand-in for the hybrid H5 container library (h5api/h5core): not the real SDK.
// The page opens in the device's browser (an ACTION_VIEW intent for the bundle's "url"), since the
// container's own web activity is not here.
package com.vivavideo.mobile.h5core.core;

import android.content.Intent;
import android.net.Uri;

import com.vivavideo.mobile.h5api.api.H5Bundle;
import com.vivavideo.mobile.h5api.api.H5Context;
import com.vivavideo.mobile.h5api.api.H5PluginConfig;
import com.vivavideo.mobile.h5api.provided.H5ProviderManager;
import com.vivavideo.mobile.h5api.service.HybridService;

import java.util.ArrayList;
import java.util.List;

public class HybridServiceImpl implements HybridService {
    private final List<H5PluginConfig> plugins = new ArrayList<>();
    private final H5ProviderManager providerManager = new H5ProviderManager();

    @Override
    public void startPage(H5Context context, H5Bundle bundle) {
        String url = bundle.getParams().getString("url");
        if (url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getContext().startActivity(intent);
    }

    @Override
    public void addPluginConfig(H5PluginConfig config) {
        plugins.add(config);
    }

    @Override
    public H5ProviderManager getProviderManager() {
        return providerManager;
    }
}

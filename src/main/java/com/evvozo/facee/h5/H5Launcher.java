/*
 * Opens a web address either in another installed app or in the in-app hybrid web page. openLink
 * first maps the address to an app package through getPackageForUrl and checks with
 * isPackageInstalled that the package is present. If no package matches, the package is not
 * installed, or the launch throws, the address goes to openPage instead. openPage starts the page
 * through a new HybridServiceImpl and then calls registerPlugin, which attaches one TitleBarPlugin
 * to that service.
 */
package com.evvozo.facee.h5;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.evvozo.facee.tools.ApplicationHolder;
import com.evvozo.facee.tools.bitmap.StringUtils;
import com.vivavideo.mobile.h5api.api.H5Bundle;
import com.vivavideo.mobile.h5api.api.H5Context;
import com.vivavideo.mobile.h5api.api.H5PluginConfig;
import com.vivavideo.mobile.h5api.provided.H5ViewProvider;
import com.vivavideo.mobile.h5api.service.HybridService;
import com.vivavideo.mobile.h5core.core.HybridServiceImpl;

public class H5Launcher {

    /**
     * Each call builds its own service, and the page reads the address from the "url" key of the
     * params bundle.
     */
    public static void openPage(String url) {
        HybridService service = new HybridServiceImpl();
        H5Bundle h5Bundle = new H5Bundle();
        Bundle params = new Bundle();
        params.putString("url", url);
        h5Bundle.setParams(params);
        service.startPage(new H5Context(ApplicationHolder.getApplication()), h5Bundle);

        // The plugin goes onto the same service instance that started the page; no other reference
        // to that service is kept.
        registerPlugin(service);
    }

    /**
     * Example: an address containing "instagram" with that app installed goes to an ACTION_VIEW
     * intent limited to that package; with the app absent, it opens in the hybrid page.
     */
    public static void openLink(Activity activity, String url) {
        String packageName = getPackageForUrl(url);
        if (StringUtils.isEmpty(packageName) || !isPackageInstalled(activity,
                packageName)) {
            openPage(url);
        } else {
            // Any exception from parsing or starting the activity, such as no activity handling
            // the intent, falls back to the in-app page.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage(packageName);
                activity.startActivity(intent);
            } catch (Exception e) {
                openPage(url);
            }
        }
    }

    /**
     * The same TitleBarPlugin instance is both the event plugin and the object the view provider
     * lambda returns, so the page's title view and the plugin are one object.
     */
    private static void registerPlugin(HybridService service) {
        final TitleBarPlugin titleBar = new TitleBarPlugin(ApplicationHolder.getApplication(), service);

        H5PluginConfig pluginConfig = new H5PluginConfig();
        pluginConfig.h5Plugin = titleBar;
        service.addPluginConfig(pluginConfig);

        service.getProviderManager().setProvider(H5ViewProvider.class.getName(),
                (H5ViewProvider) () -> titleBar);
    }

    /**
     * A missing package throws NameNotFoundException, which is printed; info then stays null and
     * the result is false.
     */
    public static boolean isPackageInstalled(Activity activity, String pkg) {
        PackageInfo info = null;
        try {
            info = activity.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null;
    }

    /**
     * Returns "" for a null or empty address or when neither substring matches; the checks use
     * plain substring search, and the first match wins when an address contains both.
     */
    public static String getPackageForUrl(String url) {
        String packageName = "";
        if (StringUtils.isEmpty(url)) return packageName;
        if (url.contains("tiktok")) {
            packageName = "com.zhiliaoapp.musically";
        } else if (url.contains("instagram")) {
            packageName = "com.instagram.android";
        }
        return packageName;
    }
}

/*
 * Opens a URL either in a native app, chosen by a substring of the URL, or in an in-app hybrid web
 * container. openUrl asks resolveAppPackage for a package name, confirms it with
 * isPackageInstalled and sends an ACTION_VIEW intent limited to that package; when no package
 * matches, it is not installed, or the launch throws, it falls back to openPage. openPage builds a
 * new HybridService on every call, starts the page with the application context, then registers a
 * TitleBarStylePlugin on that same service instance.
 */
package com.evvozo.facee.h5;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.evvozo.facee.tools.AppContextHolder;
import com.evvozo.facee.tools.bitmap.StringUtils;
import com.vivavideo.mobile.h5api.api.H5Bundle;
import com.vivavideo.mobile.h5api.api.H5Context;
import com.vivavideo.mobile.h5api.api.H5PluginConfig;
import com.vivavideo.mobile.h5api.provided.H5ViewProvider;
import com.vivavideo.mobile.h5api.service.HybridService;
import com.vivavideo.mobile.h5core.core.HybridServiceImpl;

/**
 * 使用 VivaVideo H 5 容器的导航帮助类
 */
public class H5Navigator {
    public static void openPage(String url) {
        HybridService hybridService = new HybridServiceImpl();
        H5Bundle bundle = new H5Bundle();
        Bundle params = new Bundle();
        params.putString("url", url);
        bundle.setParams(params);
        hybridService.startPage(new H5Context(AppContextHolder.getAppContext()), bundle);
        registerPlugin(hybridService);
    }

    public static void openUrl(Activity activity, String url) {
        String pkg = resolveAppPackage(url);
        // An empty package from resolveAppPackage short-circuits here, so no package lookup is
        // made for ordinary URLs.
        if (!StringUtils.isEmpty(pkg) && isPackageInstalled(activity, pkg)) {
            try {
                Uri uri = Uri.parse(url);
                Intent share = new Intent(Intent.ACTION_VIEW, uri);
                share.setPackage(pkg);
                activity.startActivity(share);
                return;
            } catch (Exception ex) {
                openPage(url);
                return;
            }
        }
        openPage(url);
    }

    private static void registerPlugin(HybridService hybridService) {
        TitleBarStylePlugin plugin = new TitleBarStylePlugin(AppContextHolder.getAppContext(), hybridService);
        H5PluginConfig config = new H5PluginConfig();
        config.h5Plugin = plugin;
        hybridService.addPluginConfig(config);
        // The provider returns the same plugin instance on every request, so the title bar and the
        // plugin config share one object.
        hybridService.getProviderManager().setProvider(H5ViewProvider.class.getName(), (H5ViewProvider) () -> plugin);
    }

    public static boolean isPackageInstalled(Activity activity, String packageName) {
        PackageInfo pinfo = null;
        try {
            // Flags of 0 ask only for basic info; a missing package throws NameNotFoundException,
            // which leaves pinfo null and makes the result false.
            pinfo = activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pinfo != null;
    }

    /**
     * Substrings are checked in order, so a URL containing both "tiktok" and "instagram" maps to
     * the first package; a null, empty or unmatched URL gives "".
     */
    public static String resolveAppPackage(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("tiktok")) {
            return "com.zhiliaoapp.musically";
        }
        if (url.contains("instagram")) {
            return "com.instagram.android";
        }
        return "";
    }
}

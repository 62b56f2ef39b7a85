/*
 * Opens a URL either in a matching installed app or in the in-app hybrid page. openUrl asks
 * getTargetPackage for a package chosen by substrings of the URL and isPackageInstalled whether it
 * is present. If either check fails, or launching throws, openUrl falls back to openInternalPage.
 * That method starts a page on a new hybrid service and then registers a StatusBarTitlePlugin as
 * both plugin and title view.
 */
package h5;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import app.bitmap.StringUtils;

import com.evvozo.facee.tools.AppContext;
import com.vivavideo.mobile.h5api.api.H5Bundle;
import com.vivavideo.mobile.h5api.api.H5Context;
import com.vivavideo.mobile.h5api.api.H5PluginConfig;
import com.vivavideo.mobile.h5api.provided.H5ViewProvider;
import com.vivavideo.mobile.h5api.service.HybridService;
import com.vivavideo.mobile.h5api.view.H5TitleView;
import com.vivavideo.mobile.h5core.core.HybridServiceImpl;

public class H5Navigator {
  /**
   * Returns true only when the package manager finds the package; NameNotFoundException leaves
   * packageInfo null and yields false.
   */
  public static boolean isPackageInstalled(Activity activity, String packageName) {
    PackageInfo packageInfo = null;
    try {
      packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    if (packageInfo == null) {
      return false;
    } else {
      return true;
    }
  }

  public static String getTargetPackage(String url) {
    String packageName = "";
    if (StringUtils.isEmpty(url)) {
      return packageName;
    }
    // The first matching substring wins, so a URL containing both picks this branch; no match
    // leaves the empty string.
    if (url.contains("tiktok")) {
      packageName = "com.zhiliaoapp.musically";
    } else if(url.contains("instagram")) {
      packageName = "com.instagram.android";
    }
    return packageName;
  }

  private static void registerPlugin(HybridService hybridService) {
    StatusBarTitlePlugin statusBarTitlePlugin = new StatusBarTitlePlugin(AppContext.getApplication(), hybridService);
    H5PluginConfig h5PluginConfig = new H5PluginConfig();
    h5PluginConfig.h5Plugin = statusBarTitlePlugin;
    hybridService.addPluginConfig(h5PluginConfig);
    // The same plugin instance serves as the title view, under the class-name key that the plugin
    // removes again when its view detaches.
    hybridService.getProviderManager().setProvider(H5ViewProvider.class.getName(), new H5ViewProvider() {
      @Override
      public H5TitleView toTitleView() {
        return statusBarTitlePlugin;
      }
    });
  }

  public static void openUrl(Activity activity, String url){
    String pkg = H5Navigator.getTargetPackage(url);
    if (!StringUtils.isEmpty(pkg) && H5Navigator.isPackageInstalled(activity, pkg)) {
      try {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        intent.setPackage(pkg);
        activity.startActivity(intent);
      } catch (Exception e) {
        // Any failure to launch, such as no activity handling the intent, falls back to the in-app
        // page.
        H5Navigator.openInternalPage(url);
      }
    } else {
      H5Navigator.openInternalPage(url);
    }
  }

  public static void openInternalPage(String url) {
    HybridService hybridService = new HybridServiceImpl();
    H5Bundle h5Bundle = new H5Bundle();

    Bundle params = new Bundle();
    params.putString("url", url);
    h5Bundle.setParams(params);
    hybridService.startPage(new H5Context(AppContext.getApplication()), h5Bundle);
    registerPlugin(hybridService);
  }

}

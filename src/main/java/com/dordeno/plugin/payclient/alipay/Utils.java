/*
 * Helpers around the Alipay SDK: a synchronous authorization call, a check that the Alipay app is
 * installed, and a check that the SDK classes are on the classpath.
 */
package com.dordeno.plugin.payclient.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;

import packageinfo.PackageInfoUtil;

import java.util.List;
import java.util.Map;

public class Utils {

    /**
     * authV2 returns only when the authorization flow ends; the map holds the SDK's result keys as
     * strings.
     */
    public static Map<String, String> alipayAuth(Activity activity, String orderInfo, boolean isShowLoading) {
        AuthTask authTask = new AuthTask(activity);
        Map<String, String> result = authTask.authV2(orderInfo, isShowLoading);
        return result;
    }

    private static final String PACKAGE_NAME_ALIPAY = "com.eg.android.AlipayGphone";

    /**
     * Scans the installed-package list linearly for the Alipay package name and stops at the first
     * match.
     */
    public static boolean isAliPayInstall(Context context) {
        //获取手机里安装的所有应用信息
        List<PackageInfo> packages = PackageInfoUtil.getInstalledPackages(context.getPackageManager(), 0);
        //若没有安装应用
        if (packages == null || packages.isEmpty()) {
            return false;
        }
        for (int i = 0; i < packages.size(); i++) {
            //过滤支付宝的安装包
            if (PACKAGE_NAME_ALIPAY.equals(packages.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unused")
    static boolean isAliSdkLoaded() {
        try {
            // lets the compiler accept the ClassNotFoundException catch
            if (false) {
                throw (ClassNotFoundException) null;
            }
            Object sdk = PayTask.h;
            return true;
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            return false;
        }
    }

}

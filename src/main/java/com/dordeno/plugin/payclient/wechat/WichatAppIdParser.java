/*
 * Reads the WeChat app id from the application's manifest meta-data under WX_PAY_APP_ID and caches
 * it in a static field for later calls.
 */
package com.dordeno.plugin.payclient.wechat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

class WichatAppIdParser {
    private static final String WX_PAY_APP_ID = "WX_PAY_APP_ID";
    private static String appId;
    /**
     * Returns null when the package lookup fails, when the application has no meta-data, or when
     * the key is absent.
     */
    private static String getValueFromApplicationByKey(Context context,String key){
        String value=null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if(ai!=null){
                Bundle metaData = ai.metaData;
                if(metaData!=null){
                    value = metaData.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }
    static String parserAppId(Context context) {
        // Only a non-empty value is cached, so a missing id is looked up again on every call.
        if(!TextUtils.isEmpty(appId)){
            return appId;
        }
        appId=getValueFromApplicationByKey(context,WX_PAY_APP_ID);
        return appId;
    }
}

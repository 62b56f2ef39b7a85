/*
 * Holds one View per ad flag and records, under a prefixed key in VivaAdCacheSetting, the time it
 * was stored. getAdView hands back the view only if it was stored less than 30 minutes ago. It
 * first detaches the view from any parent ViewGroup so the caller can add it to a new layout, and
 * the map entry stays in place. release detaches every cached view and empties the map.
 */
package com.dordeno.jallarix.ads.cache;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dordeno.jallarix.ads.utils.VivaAdCacheSetting;
import com.dordeno.jallarix.ads.utils.VivaAdLog;

import java.util.HashMap;
import java.util.Map;

public class AdViewCacheImpl implements ICache {

    //view  cache，用于广告缓存。
    private Map<String, View> viewCache = new HashMap<>();

    private void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        // A view that is not attached, or whose parent is not a ViewGroup, is left as it is.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * 缓存view
     */
    public void cacheView(String adFlag, View adView) {
        //记录缓存的时间
        VivaAdCacheSetting.getInstance().setTimeStr("key_view_cache_prefix" + adFlag, String.valueOf(System.currentTimeMillis()));
        // A second view for the same flag replaces the first in the map and refreshes the stored
        // time.
        viewCache.put(adFlag, adView);
    }

    /**
     * 获取和adFlag对应的view，没有则返回null
     */
    public View getAdView(String adFlag) {
        // When no time was saved, the default is the current time, so the age is about zero and
        // whatever the map holds is returned, which may be null.
        String time = VivaAdCacheSetting.getInstance().getTimeStr("key_view_cache_prefix" + adFlag, String.valueOf(System.currentTimeMillis()));
        View result = null;
        try {
            // A stored time that is not a number throws NumberFormatException here. It is logged
            // below and result stays null.
            long cacheTime = Long.parseLong(time);
            long currentTime = System.currentTimeMillis();
            //30 分钟
            if (currentTime - cacheTime < 1800000L) {
                //存在缓存
                result = viewCache.get(adFlag);
                //安全移除
                removeFromParent(result);
            }
        } catch (Exception e) {
            VivaAdLog.e(e.getMessage());
        }
        // Views older than 1800000 ms (30 minutes) give null but stay in the map.
        return result;
    }

    /**
     * 释放该类持有的资源
     */
    @Override
    public void release() {
        if (viewCache == null || viewCache.isEmpty()) {
            return;
        }
        for (View view : viewCache.values()) {
            removeFromParent(view);
        }
        viewCache.clear();
    }
}

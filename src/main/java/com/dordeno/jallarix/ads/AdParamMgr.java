package com.dordeno.jallarix.ads;

import com.dordeno.jallarix.ads.entity.AdServerParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's ad config per position (display position): ad type, provider order and the
 * limits. A position with no config has type -1 and no providers.
 */
public final class AdParamMgr {

    /** Turns one config entry of the server into the parameters of its position. */
    public interface ParamConverter<T> {
        AdServerParam convert(T item);
    }

    private static final Map<Integer, AdServerParam> PARAMS = new ConcurrentHashMap<>();

    private AdParamMgr() {
    }

    public static void clearAdConfigCache() {
        PARAMS.clear();
    }

    public static <T> void updateConfig(List<T> list, ParamConverter<T> converter) {
        if (list == null) {
            return;
        }
        for (T item : list) {
            AdServerParam param = converter.convert(item);
            if (param != null) {
                PARAMS.put(param.position, param);
            }
        }
    }

    public static void putParam(AdServerParam param) {
        PARAMS.put(param.position, param);
    }

    public static AdServerParam getAdServerParam(int position) {
        return PARAMS.get(position);
    }

    public static int getAdType(int position) {
        AdServerParam param = PARAMS.get(position);
        return param == null ? -1 : param.adType;
    }

    public static List<Integer> getProviderList(int position) {
        AdServerParam param = PARAMS.get(position);
        if (param == null || param.getProviderList() == null) {
            return Collections.emptyList();
        }
        return new ArrayList<>(param.getProviderList());
    }

    /** Hours the app must have been in use before the position shows ads. */
    public static long getActivationTime(int position) {
        AdServerParam param = PARAMS.get(position);
        return param == null ? 0 : param.activationtime;
    }

    /** Shows allowed per day; 0 means no limit. */
    public static int getLimitDisCount(int position) {
        AdServerParam param = PARAMS.get(position);
        return param == null ? 0 : param.limitDisCount;
    }

    /** Closes allowed per session; 0 means no limit. */
    public static int getLimitCloseCount(int position) {
        AdServerParam param = PARAMS.get(position);
        return param == null ? 0 : param.limitCloseCount;
    }

    /** Seconds that must pass between two shows; 0 means no limit. */
    public static int getLimitTriggerInterval(int position) {
        AdServerParam param = PARAMS.get(position);
        return param == null ? 0 : param.limitTriggerInterval;
    }

    /** Seconds to wait for one provider before the next one is asked. */
    public static long getWaitTime(int position) {
        AdServerParam param = PARAMS.get(position);
        return param == null ? 0 : param.waitTime;
    }

    public static long getIntervalTime(int position) {
        AdServerParam param = PARAMS.get(position);
        return param == null ? 0 : param.intervalTime;
    }

    /** Ads asked for in one request; at least one. */
    public static int getRequestCount(int position) {
        AdServerParam param = PARAMS.get(position);
        return param == null ? 1 : Math.max(1, param.adCounts);
    }
}

/*
 * Reads the hardware codec capabilities once from a capability file through QUtils.getHWCodecCap
 * and caches them as strings. Each result array is turned into text with Arrays.toString, and its
 * brackets are changed to spaces to give comma-separated lists. The query methods split a cached
 * list on commas, take the element at the requested index, trim it and parse it. They return 0 or
 * false when the cache is empty, the index is out of range or parsing fails. updateHWCodecCapFile
 * points the object at a new file and rebuilds the cache; writes happen under the instance lock,
 * while readers rely only on the volatile fields.
 */
package com.dordeno.mobile.engine.impl;

import android.text.TextUtils;

import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.keep.Keep;

import java.util.Arrays;

import jallarix.engine.base.IQHWCodecQuery;
import jallarix.engine.base.QUtils;

@Keep
public class QEQHWCodecQuery implements IQHWCodecQuery {
    private static final String PREF_KEY_VALUE_SPLITTER =",";
    private static final String TAG ="QEQHWCodecQuery";
    private volatile String hwCodecCapPath;
    private volatile String cacheHWDec;// 记录硬解能力
    private volatile String cacheHWEnc; // 记录硬编能力
    private volatile String cacheHWFormats; //记录特定格式硬解能力
    private volatile String cacheHWDecBetaState; //记录硬解测试状态

    public QEQHWCodecQuery(String hwCodecCapPath) {
        this.hwCodecCapPath = hwCodecCapPath;
        cacheHWParams(true);
    }

    /**
     * Does nothing when force is false. When the engine call fails, every cache becomes an empty
     * string, so every query returns its default. Example: aDec {2, 0, ...} becomes "[2, 0, ...]",
     * then " 2, 0, ... ", and index 0 then parses to 2.
     */
    private synchronized void cacheHWParams(boolean force) {
        if (force) {
            String cacheDecSt = "";
            String cacheEncSt = "";
            String cacheFormatsSt = "";
            String cacheBetaStateSt = "";

            // The array lengths set the usable index ranges: 25 decoder entries, 5 encoder flags,
            // 8 formats and one beta flag.
            int[] aDec = new int[25];
            boolean[] aEnc = new boolean[5];
            byte[] customParam = new byte[256];
            int[] iVersion = new int[1];
            int[] formats = new int[8];
            boolean[] bHWDecBetaState = new boolean[1];

            int ret = QUtils.getHWCodecCap(hwCodecCapPath, aDec, aEnc, formats, customParam, iVersion, bHWDecBetaState);
            if (ret == 0) {
                String cacheDecResult = Arrays.toString(aDec);
                String cacheEncs = Arrays.toString(aEnc);
                String cacheFormats = Arrays.toString(formats);
                String cacheBetaState = Arrays.toString(bHWDecBetaState);
                QELogger.e(TAG, "cacheHWParams cacheDecResult=" + cacheDecResult + ";cacheEncs=" + cacheEncs+";cacheFormats="+cacheFormats+";cacheBetaState="+cacheBetaState);
                // The brackets become spaces rather than being removed, which is why every reader
                // trims before parsing.
                cacheDecSt = cacheDecResult.replace('[', ' ').replace(']', ' ');
                cacheEncSt = cacheEncs.replace('[', ' ').replace(']', ' ');
                cacheFormatsSt = cacheFormats.replace('[', ' ').replace(']', ' ');
                cacheBetaStateSt = cacheBetaState.replace('[', ' ').replace(']', ' ');
            }

            cacheHWDec = cacheDecSt;
            cacheHWEnc = cacheEncSt;
            cacheHWFormats = cacheFormatsSt;
            cacheHWDecBetaState = cacheBetaStateSt;
        }
    }

    @Override
    public boolean getBetaTestedFlag() {
        // Only the first element is read. Boolean.valueOf gives true only for the text "true",
        // ignoring case, so any other text yields false.
        if (!TextUtils.isEmpty(cacheHWDecBetaState)) {
            String[] arrays = cacheHWDecBetaState.split(PREF_KEY_VALUE_SPLITTER);
            String betaTestedStr = arrays[0];
            try {
                return Boolean.valueOf(betaTestedStr.trim());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    @Override
    public int getMAXHWDecCount(int iCodecType) {
        if (!TextUtils.isEmpty(cacheHWDec)) {
            String[] arrays = cacheHWDec.split(PREF_KEY_VALUE_SPLITTER);
            // iCodecType is used directly as the array index. A successful parse returns before
            // the log line, so the debug log marks only the fallback to 0.
            if (iCodecType >= 0 && iCodecType < arrays.length) {
                String valueSt = arrays[iCodecType];
                try {
                    return Integer.valueOf(valueSt.trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        QELogger.d(TAG, "getMAXHWDecCount=0;index=" + iCodecType);
        return 0;
    }

    @Override
    public boolean queryHWEncCap(int index) {
        if (!TextUtils.isEmpty(cacheHWEnc)) {
            String[] arrays = cacheHWEnc.split(PREF_KEY_VALUE_SPLITTER);
            if (index >= 0 && index < arrays.length) {
                String valueSt = arrays[index];
                try {
                    // The text comes from Arrays.toString on a boolean array, so after trimming
                    // each element is "true" or "false".
                    return Boolean.valueOf(valueSt.trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        QELogger.d(TAG, "queryHWEncCap=false;index=" + index);
        return false;
    }

    @Override
    public int queryVideoImportFormat(int iFormat) {
        if (!TextUtils.isEmpty(cacheHWFormats)) {
            String[] arrays = cacheHWFormats.split(PREF_KEY_VALUE_SPLITTER);
            if (iFormat >= 0 && iFormat < arrays.length) {
                String valueSt = arrays[iFormat];
                try {
                    Integer aInt = Integer.valueOf(valueSt.trim());
                    // Logs only successful reads; the fallback to 0 is silent.
                    QELogger.i(TAG, "cacheHWFormats="+cacheHWFormats+";iformat="+aInt+";index=" + iFormat);
                    return aInt;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;

    }

    /**
     * Holds the instance lock while swapping the path; cacheHWParams is also synchronized and Java
     * locks are reentrant, so the nested call does not block.
     */
    public synchronized void updateHWCodecCapFile(String file) {
        this.hwCodecCapPath = file;
        cacheHWParams(true);
    }

}

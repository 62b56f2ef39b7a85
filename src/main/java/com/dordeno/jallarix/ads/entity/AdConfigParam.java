/*
 * Holds one ad slot's configuration for a provider and resolves which placement ID to request: the
 * constructor rejects a null placement info, and getDecryptPlacementId decodes the list entry at
 * the index last set through setPlacementIndex.
 */
package com.dordeno.jallarix.ads.entity;

import android.text.TextUtils;

import com.dordeno.jallarix.ads.AdsUtils;

/**
 * 广告具体配置项
 */
public final class AdConfigParam {

    public final int position;//广告位
    public int adType;//广告类型
    public long intervalTime;//间隔
    public final int providerOrder;//填充顺序
    public final AdPlacementInfo placementInfo;//广告平台对应的广告位list
    /**
     * Starts at the first placement; values passed to setPlacementIndex must be non-negative,
     * because only the upper bound is checked before the list is read.
     */
    private int placementIndex = 0;//请求广告位index

    /**
     * @param position      广告位
     * @param providerOrder 填充顺序
     * @param info          广告平台对应的广告位信息
     */
    public AdConfigParam(int providerOrder, int position, AdPlacementInfo info) {
        if (info == null) {
            throw new IllegalArgumentException("placementInfo can't be null");
        }
        this.placementInfo = info;
        this.providerOrder = providerOrder;
        this.position = position;
    }

    public final String getDecryptPlacementId() {
        // Returns "0" for an index past the end, e.g. an index of 2 when the list holds two IDs,
        // and likewise for an empty entry.
        if (placementIndex >= placementInfo.placementIdList.size()) {
            return "0";
        }
        if (TextUtils.isEmpty(placementInfo.placementIdList.get(placementIndex))) {
            return "0";
        }
        return AdsUtils.getDecryptString(placementInfo.placementIdList.get(placementIndex));
    }

    public void setPlacementIndex(int placementIndex) {
        this.placementIndex = placementIndex;
    }
}

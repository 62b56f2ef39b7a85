package com.dordeno.jallarix.ads.entity;

/**
 * Which provider's ad at which position a callback is about, with the response id, the ad unit id
 * and when the ad was shown.
 */
public class AdPositionInfoParam {
    public final int providerOrder;
    public final int position;
    public String adResponseId;
    public String adUnitId;
    public long adShowTimeMillis;

    public AdPositionInfoParam(int providerOrder, int position) {
        this.providerOrder = providerOrder;
        this.position = position;
    }

    public static AdPositionInfoParam convertParam(AdConfigParam param) {
        AdPositionInfoParam info = new AdPositionInfoParam(param.providerOrder, param.position);
        info.adUnitId = param.getDecryptPlacementId();
        return info;
    }

    public static AdPositionInfoParam convertParam(AdConfigParam param, String responseId, long showTimeMillis) {
        AdPositionInfoParam info = convertParam(param);
        info.adResponseId = responseId;
        info.adShowTimeMillis = showTimeMillis;
        return info;
    }

    @Override
    public String toString() {
        return "AdPositionInfoParam{providerOrder=" + providerOrder + ", position=" + position
                + ", adResponseId=" + adResponseId + ", adUnitId=" + adUnitId + "}";
    }
}

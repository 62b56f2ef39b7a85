// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads): not the real SDK.
// Only the members this app calls; it "loads" a plain placeholder ad and reports the callbacks.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String responseId;
    private final String adUnitId;

    public ResponseInfo(String responseId, String adUnitId) {
        this.responseId = responseId;
        this.adUnitId = adUnitId;
    }

    public String getResponseId() {
        return responseId;
    }

    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }

    @Override
    public String toString() {
        return "{responseId=" + responseId + ", adUnitId=" + adUnitId + "}";
    }
}

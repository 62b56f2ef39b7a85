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

    /** The JSON the SDK gives, with the keys it uses. */
    @Override
    public String toString() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("Response ID", responseId == null ? "null" : responseId);
            json.put("Mediation Adapter Class Name", getMediationAdapterClassName());
            json.put("Adapter Responses", new org.json.JSONArray());
        } catch (org.json.JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}

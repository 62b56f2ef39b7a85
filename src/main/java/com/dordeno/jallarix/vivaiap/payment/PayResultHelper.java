/*
 * Exposes JSON helpers for a payment result; toJsonString passes on toJson's result as text and
 * yields null whenever toJson gives no object.
 */
package com.dordeno.jallarix.vivaiap.payment;

import org.json.JSONObject;

public final class PayResultHelper {

    // Serialization is disabled; always returns null.
    public static JSONObject toJson(InformerPayResult payResult) {
        return null;
    }

    public static String toJsonString(InformerPayResult payResult) {
        JSONObject jsonObject = toJson(payResult);
        return jsonObject != null ? jsonObject.toString() : null;
    }
}

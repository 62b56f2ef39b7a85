package com.dordeno.jallarix.ads.xyadm

import com.google.android.gms.ads.ResponseInfo

/** Reads the mediation details of a loaded ad's response. */
object MediationUtils {

    fun parseMediationAdapterClassname(info: ResponseInfo?): String =
        info?.mediationAdapterClassName ?: ""

    /** 2 for the SDK's own network; 0 when the response is unknown. */
    fun parseMediationAdapterType(info: ResponseInfo?): Int {
        val name = info?.mediationAdapterClassName ?: return 0
        return if (name.contains("admob", ignoreCase = true)) 2 else 0
    }

    fun parseAdResponseId(info: ResponseInfo?): String = info?.responseId ?: ""
}

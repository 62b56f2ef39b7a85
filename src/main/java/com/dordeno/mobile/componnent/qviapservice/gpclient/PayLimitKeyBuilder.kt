/*
 * Builds a profile key by joining the zone code, duid, afid and auid with underscores, writing
 * "nan" for any part that is null or empty. If the joined key is over 64 characters, the full key
 * is reported as an analytics event and rebuilt with afid set to "nan".
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient

import com.dordeno.mobile.componnent.qviapservice.base.IapClientProvider

//总长度64，姑且的做个构建，支持上报
class PayLimitKeyBuilder(private val zoneCode: Int) {
    private var duid: String? = null
    private var afid: String? = null
    private var auid: Long? = null

    /**
     * 只上报超过限制profileId情况
     */
    private fun reportProfileLimit(profileId: String) {
        val analysis = IapClientProvider.getLazyInstance().iapClient
                ?: return
        val map = HashMap<String, String>()
        map["profileId"] = profileId
        analysis.onEvent("Dev_Iap_limit_ProfileId", map)
    }

    fun setDuid(duid: String?): PayLimitKeyBuilder {
        this.duid = duid
        return this
    }

    fun setAfid(afid: String?): PayLimitKeyBuilder {
        this.afid = afid
        return this
    }

    fun setAuid(auid: Long?): PayLimitKeyBuilder {
        this.auid = auid
        return this
    }

    fun buildKey(): String {
        val duid = if (this.duid.isNullOrEmpty()) "nan" else this.duid
        var afid = if (afid.isNullOrEmpty()) "nan" else afid
        val auid = auid ?: "nan"
        var profileId = "${zoneCode}_${duid}_${afid}_${auid}"
        if (profileId.length > 64) {
            reportProfileLimit(profileId)
            // For example, 3_d1_<60-char afid>_42 has 68 characters and becomes 3_d1_nan_42; no
            // second length check follows.
            profileId = "${zoneCode}_${duid}_nan_${auid}"
        }
        return profileId

    }


}

/*
 * Splits an underscore-joined key into up to four positional fields; missing fields stay null, and
 * only the fourth is read back.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient

class CacheKeyParser(str: String) {
    private var zoneCode: String? = null
    private var duid: String? = null
    private var afid: String? = null
    private var auid: String? = null

    init {
        try {
            val fields = str.split("_")
            zoneCode = fields.getOrNull(0)
            duid = fields.getOrNull(1)
            afid = fields.getOrNull(2)
            auid = fields.getOrNull(3)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Null if the fourth field is absent or not a Long, e.g. "3_d_a_x".
     */
    fun getAuid(): Long? {
        return auid?.toLongOrNull()
    }
}

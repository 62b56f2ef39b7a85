/*
 * Models one template record and turns its raw JSON string fields into typed values on demand.
 * Each of the extend config, event, country extend and rule strings is parsed lazily and cached in
 * a private field. The transient caches are rebuilt after Java deserialization. Equality and
 * hashing use templateCode alone, so records with the same code match in sets and maps. The size
 * helpers prefer the explicit width and height and fall back to the rule JSON.
 */
package com.evvozo.palette.bean

import com.google.gson.Gson
import java.io.Serializable
import org.json.JSONObject

class TemplateInfo(
    val appmaxcodeFromTemplate: String,
    val appmincodeFromTemplate: String,
    val countryCode: String,
    val downUrl: String,
    val eventFromTemplateInfo: String,
    val extendFromTemplateInfoCountry: String,
    val showImg: String,
    val flagForGroup: Int,
    val groupCode: String,
    val height: Int,
    val iconFromTemplate: String?,
    val lang: String,
    val orderNoFromInfo: Int,
    val previewtype: Int,
    val previewurl: String,
    val showEditFlag: Int,
    val subTcid: String,
    val templateCode: String,
    val templateExtend: String,
    val templateRule: String,
    val titleFromTemplate: String,
    val introFromTemplate: String,
    val version: Int,
    val width: Int
) : Serializable {

    private var _templateExtendBean: TemplateConfig? = null
    /**
     * Parses the config with Gson and caches it; malformed JSON is replaced by a default
     * TemplateConfig.
     */
    fun getTemplateExtendBean(): TemplateConfig? {
        if (_templateExtendBean != null) return _templateExtendBean
        _templateExtendBean = try {
            Gson().fromJson(templateExtend, TemplateConfig::class.java)
        } catch (e: Exception) {
            TemplateConfig()
        }
        return _templateExtendBean
    }

    @Transient
    private var ruleObject: JSONObject? = null

    @Transient
    private var eventObject: JSONObject? = null

    @Transient
    private var extendObject: JSONObject? = null

    /**
     * A failed parse leaves the cache null, so callers get null and the next call retries the
     * parse.
     */
    private fun parseExtendInfo(): JSONObject? {
        extendObject?.let {
            return it
        }

        extendObject = runCatching {
            JSONObject(extendFromTemplateInfoCountry)
        }.getOrNull()

        return extendObject
    }
    private fun parseEventInfo(): JSONObject? {
        eventObject?.let {
            return it
        }

        eventObject = runCatching {
            JSONObject(eventFromTemplateInfo)
        }.getOrNull()

        return eventObject
    }

    /**
     * Unlike the other parsers, a failed parse caches an empty object. getInt on that object then
     * throws, and the callers catch it.
     */
    private fun parseRuleInfo(): JSONObject {
        ruleObject?.let {
            return it
        }

        ruleObject = runCatching {
            JSONObject(templateRule)
        }.getOrNull() ?: JSONObject()

        return ruleObject!!
    }


    override fun equals(other: Any?): Boolean {
        if (other is TemplateInfo) {
            return other.templateCode == templateCode
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return templateCode.hashCode()
    }


    /**
     * True only when needFace equals 1; a missing bean or value counts as 0.
     */
    fun needFace(): Boolean{
        return getTemplateExtendBean()?.needFace ?: 0 == 1
    }


    //广告开关
    val adFlag: Int get() {
        return parseExtendInfo()?.optInt("adFlag") ?:0
    }

    fun getTemplateFlag(): IntArray?{
        return getTemplateExtendBean()?.templateFlag
    }

    val subscriptionFlag: Int get() {
       return parseExtendInfo()?.optInt("subscriptionFlag")?:0
    }

    /**
     * Returns parameter.groupCode only for event code 131000; a parameter object without groupCode
     * gives an empty string, not null.
     */
    fun getDrawerGroupCode(): String?{
        val json = parseEventInfo() ?: return null
        val type = json.optInt("code")
        val groupCode = json.optJSONObject("parameter")?.optString("groupCode")
        if (type != 131000 || groupCode == null) {
            return null
        }
        return groupCode
    }

    /**
     * For event code 201000, true only when parameter.onlyOneFace reads as "1"; a numeric 1 also
     * matches, since optString converts it.
     */
    val onlyOneFace: Boolean get() {
        val json = parseEventInfo() ?: return false
        val type = json.optInt("code")
        val onlyOneFace = json.optJSONObject("parameter")?.optString("onlyOneFace")
        if (type != 201000 || onlyOneFace == null) {
            return false
        }
        return onlyOneFace == "1"
    }

    /**
     * Uses width when positive, otherwise the rule's width; e.g. width 0 with rule {"width":720}
     * gives 720, and a missing key gives 0.
     */
    fun getRWidth(): Int{
        return if (width > 0) {
            width
        } else runCatching {
            parseRuleInfo().getInt("width")
        }.getOrNull() ?: 0
    }

    fun getRHeight(): Int{
        return if (height > 0){
            height
        } else runCatching {
            parseRuleInfo().getInt("height")
        }.getOrNull() ?: 0
    }

    /**
     * Aspect string such as "720:1280"; zero height falls back to "1:1".
     */
    val dimensionRatio: String get() {
        return if (getRHeight() == 0){
            "1:1"
        }else{
            "${getRWidth()}:${getRHeight()}"
        }
    }

    /**
     * Width over height as a float, e.g. 720 by 1280 gives 0.5625; zero height gives 1 instead of
     * dividing.
     */
    val ratio: Float get() {
        return if (getRHeight() == 0){
            1f
        }else{
            1f * getRWidth() / getRHeight()
        }
    }

    fun getRatioStr(): String{
        return if (getRHeight() == 0){
            "1:1"
        }else{
            "${getRWidth()}:${getRHeight()}"
        }
    }

}

/*
 * Supplies the digital-human feature with its settings: voice config, demo items, banner media
 * URLs, template page URL, and non-pro and pro price and bonus figures. Each getter reads one
 * named entry from the app config returned by AppConfigFetcher. When that entry is absent or
 * empty, or the read throws, it falls back to a hard-coded value, chosen per region by whether the
 * device country code contains "CN" in any letter case. Comma-separated entries are split and read
 * by position, so field order in a remote value matters. Nothing is cached; every call re-reads
 * the config.
 */
package com.evvozo.facee.did

import com.google.gson.Gson
import com.evvozo.facee.did.bean.DemoBean
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.tools.DeviceInfo
import remote.AppConfigFetcher

object DigitalHumanConfig {

    /**
     * Returns the remote "facee_aigc_voice_config_info" value as is, or "" when the config or the
     * entry is missing or the read throws.
     */
    fun getVoiceConfigInfo():String{
        var result =""
        try {
            val appConfig = AppConfigFetcher.getAppConfig()
            appConfig?.let { response->
                result = response.data?.efficacyList?.get("facee_aigc_voice_config_info")?.asString ?: ""
                result = if (result.isNotEmpty()){
                    result
                }else{
                    ""
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return result
    }
    /**
     * Picks the local JSON by region first, then lets a non-empty remote
     * "facee_aigc_demo_info_config" value replace it whole; remote and local items are never
     * merged.
     */
    fun getDemoList():List<DemoBean>{
        var result =""
        val countryCode = DeviceInfo.getInstance().countryCode
        // Non-CN fallback: four items carrying only demoIcon, so the other DemoBean fields get no
        // values from this JSON.
        val webpBanner =
            "" + "[" +
                    // 1
                    "{\"demoIcon\":\"https://cdn.example/vcm/35/20230403/122753/118142884007936/1181428840079369.jpeg\"}," +
                    // 2
                    "{\"demoIcon\":\"https://cdn.example/vcm/35/20230403/123122/119021083185152/1190210831851527.jpeg\"}," +
                    // 3
                    "{\"demoIcon\":\"https://cdn.example/vcm/35/20230403/123415/119742851600384/1197428516003847.jpeg\"}," +
                    // 4
                    "{\"demoIcon\":\"https://cdn.example/vcm/35/20230403/123524/120036197027840/1200361970278403.jpeg\"}" +
                    "]"

        // CN fallback: seven items, each with icon, video, text, id and style name.
        val cnBanner =
            "" + "[" +
                    // 1

                    "{\"demoIcon\":\"https://cdn.example/vcm/35/20230324/174337/573721509253120/5737215092531204.jpeg\"," +
                    "\"demoVideo\":\"https://cdn.example/vcm/35/20230403/114253/106816912642048/1068169126420488.mp4\"," +
                    "\"demoText\":\"你好！我是一张会说话的照片，我可以为您播报每日天气，今日天气阴有小雨，出门请带伞\"," +
                    "\"id\":\"5f55541d-c844-4e04-a7f8-1723ffbea4a9\"," +
                    "\"styleName\":\"新闻播报\"" +
                    "},"+
                    // 2
                    "{\"demoIcon\":\"https://cdn.example/vcm/35/20230324/174417/573887247175680/5738872471756801.jpeg\"," +
                    "\"demoVideo\":\"https://cdn.example/vcm/35/20230403/114321/106934755807232/1069347558072327.mp4\"," +
                    "\"demoText\":\"你好！我是一张会说话的照片，我可以为你讲民间故事，你听过倩女幽魂的故事吗？很久以前有一位书生在进京赶考的路上....\"," +
                    "\"id\":\"26014551-90d7-4f55-a622-779b8263e006\"," +
                    "\"styleName\":\"日常的\"" +
                    "},"+
                    // 3
                    "{\"demoIcon\":\"https://cdn.example/vcm/35/20230403/113003/103589794172928/1035897941729288.jpeg\"," +
                    "\"demoVideo\":\"https://cdn.example/vcm/35/20230403/114337/107002871304192/1070028713041926.mp4\"," +
                    "\"demoText\":\"小朋友，你好！我是你的好朋友艾莎，在家要听妈妈的话，好好吃饭多运动，过两天就是你的生日了，祝你生日快乐！\"," +
                    "\"id\":\"d6814675-a0c5-4e09-9387-bd9b44d3e733\"," +
                    "\"styleName\":\"日常的\"" +
                    "},"+
                    // 4
                    "{\"demoIcon\":\"https://cdn.example/vcm/35/20230403/113154/104054103625728/1040541036257285.png\"," +
                    "\"demoVideo\":\"https://cdn.example/vcm/35/20230403/114416/107165555773440/1071655557734409.mp4\"," +
                    "\"demoText\":\"好久不见，你好吗？我是你的虚拟女友，我可以陪你聊天为你解决一切烦恼，我想告诉你无论你经历什么，我都愿意陪你走过每一个旅程。\"," +
                    "\"id\":\"0ca5d0ac-5a66-4d8e-9140-de556ef3916d\"," +
                    "\"styleName\":\"亲昵的\"" +
                    "},"+


                    // 5
                    "{\"demoIcon\":\"https://cdn.example/vcm/35/20230403/113259/104326754357248/1043267543572480.jpeg\"," +
                    "\"demoVideo\":\"https://cdn.example/vcm/35/20230403/114432/107234199752704/1072341997527047.mp4\"," +
                    "\"demoText\":\"终于与你见面了，我是你的虚拟男友，我可以为你写诗，为你唱歌，为你讲笑话让你开心，在你身边，我的世界变得如此美妙，你的温暖让我如此幸福。我爱你，不仅仅是今天，而是未来的每一个日子。\"," +
                    "\"id\":\"383b7b38-8e3c-4ac1-a64c-8387ddee905e\"," +
                    "\"styleName\":\"日常的\"" +
                    "},"+
                    // 6
                    "{\"demoIcon\":\"https://cdn.example/vcm/35/20230403/113354/104557004869632/1045570048696329.jpeg\"," +
                    "\"demoVideo\":\"https://cdn.example/vcm/35/20230403/114449/107303137333248/1073031373332484.mp4\"," +
                    "\"demoText\":\"孩子，爸爸一切都好，你在外面好好工作，不要担心我，有空多给你妈打打电话，她非常想你\"," +
                    "\"id\":\"26014551-90d7-4f55-a622-779b8263e006\"," +
                    "\"styleName\":\"日常的\"" +
                    "},"+
                    // 7
                    "{\"demoIcon\":\"https://cdn.example/vcm/35/20230403/113417/104653721325568/1046537213255684.jpeg\"," +
                    "\"demoVideo\":\"https://cdn.example/vcm/35/20230403/114500/107350704934912/1073507049349128.mp4\"," +
                    "\"demoText\":\"孩子，妈妈在家挺好的，今年中秋节回家吗？我和你爸最近学会了做蛋糕，等你回家把阿宝也带上，我们很想念小孙子\"," +
                    "\"id\":\"cf45435f-b5f9-47be-850f-85bda9d6bb73\"," +
                    "\"styleName\":\"难过的\"" +
                    "}"+
                    "]"

        // contains with ignoreCase true matches any code holding those two letters, e.g. both "CN"
        // and "zh_cn" pick the CN list.
        if (countryCode.contains("CN",true)){
            result = cnBanner
        }else {
            result = webpBanner
        }
        try {
            val appConfig = AppConfigFetcher.getAppConfig()
            var configResult= appConfig?.data?.efficacyList?.get("facee_aigc_demo_info_config")?.asString ?: ""
            configResult = if (configResult.isNotEmpty()){
                configResult
            }else{
                result
            }
            // Gson maps the JSON array to DemoBean objects. Any parse failure, including a
            // malformed remote value, yields an empty list rather than the local fallback, because
            // the fallback was already replaced above.
            return Gson().fromJson(configResult,Array<DemoBean>::class.java).toList()
        }catch (e:Exception){
            e.printStackTrace()
            return emptyList()
        }
    }
    /**
     * Produces three comma-separated URLs in fixed slots (0 cover, 1 second image, 2 video), which
     * is how the three getters below index them. A non-empty remote
     * "aigc_digital_human_banner_config" value replaces the regional default whole, so it must
     * keep the same order.
     */
    private fun getBannerUrls():String{
        val countryCode = DeviceInfo.getInstance().countryCode
        val webp =  "https://cdn.example/vcm/35/20230403/182415/207825844563968/2078258445639689.webp," +
                "https://cdn.example/vcm/35/20230403/182415/207825844563968/2078258445639689.webp," +
                "https://cdn.example/vcm/72/20230309/160125/112184288976896/1121842889768961.mp4"

        val cnWebp =  "https://cdn.example/vcm/35/20230403/182139/207170899800064/2071708998000641.webp," +
                "https://cdn.example/vcm/35/20230403/182139/207170899800064/2071708998000641.webp," +
                "https://cdn.example/vcm/35/20230320/192138/148836052422656/1488360524226563.mp4"
        var result = if (countryCode.contains("CN",true)) cnWebp else webp

        try {
            val appConfig = AppConfigFetcher.getAppConfig()
            appConfig?.let { response->
                val configResult= response.data?.efficacyList?.get("aigc_digital_human_banner_config")?.asString ?: ""
                result = if (configResult.isNotEmpty()){
                    configResult
                }else{
                    result
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return result


    }
    fun getBannerCoverUrl():String{
        try {
            return getBannerUrls().split(",")[0]
        }catch (e:Throwable){
            return ""
        }
    }
    /**
     * With a remote value of only two URLs, e.g. "a.webp,b.webp", index 2 is out of range and the
     * catch returns "". The cover and second URL still resolve to "a.webp" and "b.webp".
     */
    fun getBannerVideoUrl():String{
        try {
            return getBannerUrls().split(",")[2]
        }catch (e:Throwable){
            return ""
        }
    }
    fun getBannerSecondUrl():String{
        try {
            return getBannerUrls().split(",")[1]
        }catch (e:Throwable){
            return ""
        }
    }

    /**
     * There is no remote override here: only the country code chooses between the Chinese and the
     * English page.
     */
    fun getTemplateUrl(): String {
        val countryCode = DeviceInfo.getInstance().countryCode
        val cn = "https://web.example/web/h5template/a0823f01-3da3-4d50-9b23-ab97f77c9dcd-language=zh-CN/dist/index.html"
        val en = "https://pages.example/web/h5template/a0823f01-3da3-4d50-9b23-ab97f77c9dcd-language=en/dist/index.html"
        return if (countryCode.contains("CN",true)){
            cn
        }else{
            en
        }
    }

    /**
     * Its size is the multiplier for both totals below.
     */
    private fun getConsumableList(): List<String> {
        return PasProxy.getInstance().getDIDConsumableList()
    }



    /**
     * Reads slot 1 of the non-pro config. A missing slot or a non-integer value, e.g. "100,abc",
     * makes the index or toInt throw, and 50 is returned.
     */
    fun getNonProBonus(): Int {
        return try {
            getNonProPriceConfig().split(",")[1].toInt()
        }catch (e:Throwable){
            50
        }
    }

    /**
     * Reads slot 0 of the same config. With the default "100,50" this gives 100, and it also falls
     * back to 100 when parsing fails.
     */
    fun getNonProPrice(): Int {
        return try {
            getNonProPriceConfig().split(",")[0].toInt()
        }catch (e:Throwable){
            100
        }
    }


   /**
    * The format is "price,bonus". A non-empty remote "nonpro_price" value replaces the whole
    * default, while a null config, an empty entry or an exception keeps "100,50".
    */
   private fun getNonProPriceConfig(): String {
        var result = "100,50"
        try {
            val appConfig = AppConfigFetcher.getAppConfig()
            appConfig?.let { response->
                val config= response.data?.efficacyList?.get("nonpro_price")?.asString ?: ""
                result = if (config.isNotEmpty()){
                    config
                }else{
                    result
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return result
    }

    /**
     * Uses the same "price,bonus" format under "pro_price", defaulting to "150,100" when the entry
     * is missing or empty.
     */
    private fun getProPriceConfig(): String {
        var result = "150,100"
        try {
            val appConfig = AppConfigFetcher.getAppConfig()
            appConfig?.let { response->
                val config= response.data?.efficacyList?.get("pro_price")?.asString ?: ""
                result = if (config.isNotEmpty()){
                    config
                }else{
                    result
                }

            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return result
    }


    /**
     * With the default config this returns 150. The 200 is used only when slot 0 cannot be parsed,
     * e.g. a config of "abc", where toInt throws.
     */
    fun getProPrice(): Int {
        return try {
            getProPriceConfig().split(",")[0].toInt()
        }catch (e:Throwable){
            200
        }
    }

    /**
     * Reads slot 1 of the pro config: 100 from the default, and 100 again if parsing fails, e.g. a
     * config of "150" with no second slot.
     */
    fun getProBonus(): Int {
        return try {
            getProPriceConfig().split(",")[1].toInt()
        }catch (e:Throwable){
            100
        }
    }

    /**
     * Multiplies the per-item price by the item count, e.g. 100 × 3 consumables = 300; an empty
     * list gives 0. Both the price config and the list are fetched again on every call.
     */
    fun getNonProTotal(): Int {
        return getNonProPrice() * getConsumableList().size
    }

    /**
     * Does the same multiplication with the bonus, e.g. 50 × 3 consumables = 150.
     */
    fun getNonProBonusTotal(): Int {
        return getNonProBonus() * getConsumableList().size
    }
}

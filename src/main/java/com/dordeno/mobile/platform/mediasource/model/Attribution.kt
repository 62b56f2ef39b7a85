/*
 * Describes the media sources an install can be attributed to, each with a numeric type, a source
 * name and a flag marking paid-audience sources. The two companion lookups turn a stored name or
 * number back into a constant, falling back to Custom whenever nothing matches. Because the three
 * properties are vars, the lookups compare against whatever values the constants hold at call
 * time.
 */
package com.dordeno.mobile.platform.mediasource.model

import androidx.annotation.Keep

/**
 * Keeps the enum and its members from being removed or renamed when the app is shrunk.
 */
@Keep
enum class Attribution(
    var mediaSourceType: Int,
    var mediaSourceName: String?,
    var isAudienceBuyUser: Boolean
) {
    ORGANIC(-1, null, false),  //自归用户
    UAC(2, "googleadwords_int", true),
    Facebook(3, "Facebook Ads", true),
    Firebase(4, "Firebase", false),
    Lme(5, "Lme", false),
    DouYin(6, "bytedance_int", true),
    TikTok(7, "bytedanceglobal_int", true),
    Change(8, "Change", false),
    AppLink(9, "AppLink", false),
    Share(11, "Share", false),
    KuaiShou(12, "kuaishou_int", true),
    HUAWEI(13,"huaweiglobal",true),
    Custom(999, "Custom", false)
    ;

    companion object {
        /**
         * Checks the constants in declaration order and returns the first whose name equals the
         * argument. For example, "bytedance_int" gives DouYin and an unknown name gives Custom.
         */
        fun find(name: String): Attribution {
            var attribution = Custom
            // ORGANIC's name is null and the argument is a non-null String, so this comparison is
            // false and a name lookup does not return ORGANIC.
            if (name == ORGANIC.mediaSourceName) {
                attribution = ORGANIC
            } else if (name == UAC.mediaSourceName) {
                attribution = UAC
            } else if (name == Facebook.mediaSourceName) {
                attribution = Facebook
            } else if (name == Firebase.mediaSourceName) {
                attribution = Firebase
            } else if (name == Lme.mediaSourceName) {
                attribution = Lme
            } else if (name == DouYin.mediaSourceName) {
                attribution = DouYin
            } else if (name == TikTok.mediaSourceName) {
                attribution = TikTok
            } else if (name == Change.mediaSourceName) {
                attribution = Change
            } else if (name == AppLink.mediaSourceName) {
                attribution = AppLink
            } else if (name == Share.mediaSourceName) {
                attribution = Share
            } else if (name == KuaiShou.mediaSourceName) {
                attribution = KuaiShou
            } else if (name == HUAWEI.mediaSourceName) {
                attribution = HUAWEI
            } else if (name == Custom.mediaSourceName) {
                attribution = Custom
            }
            return attribution
        }

        /**
         * Works like the name lookup but on the numeric type. For example, -1 gives ORGANIC, 7
         * gives TikTok, and the unassigned codes 1 and 10 give Custom.
         */
        fun find(type: Int): Attribution {
            var attribution = Custom
            if (type == ORGANIC.mediaSourceType) {
                attribution = ORGANIC
            } else if (type == UAC.mediaSourceType) {
                attribution = UAC
            } else if (type == Facebook.mediaSourceType) {
                attribution = Facebook
            } else if (type == Firebase.mediaSourceType) {
                attribution = Firebase
            } else if (type == Lme.mediaSourceType) {
                attribution = Lme
            } else if (type == DouYin.mediaSourceType) {
                attribution = DouYin
            } else if (type == TikTok.mediaSourceType) {
                attribution = TikTok
            } else if (type == Change.mediaSourceType) {
                attribution = Change
            } else if (type == AppLink.mediaSourceType) {
                attribution = AppLink
            } else if (type == Share.mediaSourceType) {
                attribution = Share
            } else if (type == KuaiShou.mediaSourceType) {
                attribution = KuaiShou
            } else if (type == HUAWEI.mediaSourceType) {
                attribution = HUAWEI
            } else if (type == Custom.mediaSourceType) {
                attribution = Custom
            }
            return attribution
        }
    }
}

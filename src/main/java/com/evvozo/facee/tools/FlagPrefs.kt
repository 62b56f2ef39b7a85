/*
 * Stores flags, numbers and privacy-dialog records in one shared-preference file through
 * VivaSharedPref. Every accessor passes straight through to that single store, with no caching
 * here.
 */
package com.evvozo.facee.tools

import com.vivavideo.mobile.component.sharedpref.IVivaSharedPref
import com.vivavideo.mobile.component.sharedpref.VivaSharedPref

object FlagPrefs {
    /**
     * Created on first use of the object, so the application from AppContext must already be
     * available by then.
     */
    private val prefs: IVivaSharedPref = VivaSharedPref.newInstance(AppContext.getApplication(), "PlatteFlagHelper")

    @JvmStatic
    fun setFlag(tag: String, needShow: Boolean) {
        prefs.setBoolean(tag, needShow)
    }

    @JvmStatic
    fun getInt(tag: String, defaultValue: Int = -1) = prefs.getInt(tag, defaultValue)

    @JvmStatic
    fun getLong(tag: String, defaultValue: Long = -1) = prefs.getLong(tag, defaultValue)

    /**
     * Keys for the privacy records are private, so they are written only through the privacy
     * setters below and read only through the privacy getters above.
     */
    private const val KEY_SHOWED_PRIVACY_DIALOG_VERSION = "key_showed_privacy_dialog_version"

    private const val KEY_USER_AGREE_PRIVACY_TIME = "key_user_agree_privacy_time"

    @JvmStatic
    fun getPrivacyDialogVersion() = prefs.getLong(KEY_SHOWED_PRIVACY_DIALOG_VERSION, 0)

    @JvmStatic
    fun getPrivacyAgreeTime() =  prefs.getLong(KEY_USER_AGREE_PRIVACY_TIME, 0)

    @JvmStatic
    fun getFlag(tag: String) = prefs.getBoolean(tag, false)

    @JvmStatic
    fun getFlag(tag: String, defaultValue: Boolean) = prefs.getBoolean(tag, defaultValue)

    @JvmStatic
    fun setInt(tag: String, value: Int) {
        prefs.setInt(tag,value)
    }

    @JvmStatic
    fun setLong(tag: String, value: Long) {
        prefs.setLong(tag,value)
    }

    @JvmStatic
    fun setPrivacyDialogVersion(version: Long) {
        prefs.setLong(KEY_SHOWED_PRIVACY_DIALOG_VERSION, version)
    }

    @JvmStatic
    fun recordPrivacyAgreeTime() {
        prefs.setLong(KEY_USER_AGREE_PRIVACY_TIME, System.currentTimeMillis())
    }

}

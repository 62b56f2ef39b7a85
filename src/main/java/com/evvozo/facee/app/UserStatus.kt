/*
 * Keeps a user status in FlagPrefs that moves from 0 to 1 to 2, where 2 is final and
 * isUserStatusPending is true until then.
 */
package com.evvozo.facee.app

import com.evvozo.facee.tools.FlagPrefs
import userinfo.ExistingUserChecker

/**
 * 用户状态
 */
object UserStatus {
    @JvmStatic
    fun initUserStatus() {
        val userStatus = FlagPrefs.getInt("userStatus", -1)
        if (userStatus == 2) {
            return
        }
        // With -1 meaning nothing stored, a user ExistingUserChecker does not recognise starts at
        // 0; an existing user, or a stored 0 or 1 seen again on a later start, becomes 2.
        val status = if (userStatus == -1 && !ExistingUserChecker.isExistingUser()) 0 else 2
        FlagPrefs.setInt("userStatus", status)
    }

    @JvmStatic
    fun markFirstLaunch() {
        // Defaults to 0 here, not -1: 0 moves to 1, and any other value that is not 2 moves to 2.
        val userStatus = FlagPrefs.getInt("userStatus", 0)
        if (userStatus == 2) {
            return
        }
        val status = if (userStatus == 0) 1 else 2
        FlagPrefs.setInt("userStatus", status)
    }

    @JvmStatic
    val isUserStatusPending: Boolean
        get() = FlagPrefs.getInt("userStatus") != 2
}

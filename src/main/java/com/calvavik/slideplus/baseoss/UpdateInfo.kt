/*
 * Mutable upload state that the callbacks fill in; until set, the numbers stay 0 and the strings
 * null.
 */
package com.calvavik.slideplus.baseoss

class UpdateInfo {
    var errorCode: Int = 0
    var errorMsg: String? = null
    var url: String? = null
    var percent: Int = 0

    override fun toString(): String {
        return "UpdateInfo(errorCode=$errorCode, errorMsg=$errorMsg, url=$url, percent=$percent)"
    }
}

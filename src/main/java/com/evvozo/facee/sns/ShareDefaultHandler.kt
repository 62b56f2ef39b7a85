/*
 * Defines a singleton share resolver that ignores its arguments and always returns -1.
 */
package com.evvozo.facee.sns

import android.app.Activity

object ShareDefaultHandler {
    fun resolveShare(act: Activity, shareContent: ShareContent): Int {
        return -1
    }
}
